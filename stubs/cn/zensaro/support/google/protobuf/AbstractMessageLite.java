// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

import java.io.IOException;
import java.util.Collection;

public abstract class AbstractMessageLite implements MessageLite {

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    @Override
    public ByteString toByteString() {
        return ByteString.copyFrom(toByteArray());
    }

    public abstract static class Builder<BuilderType extends Builder> implements MessageLite.Builder {

        @Override
        public Object clone() {
            return clone_2();
        }

        public Builder clone_2() {
            try {
                // The library leaves Builder.clone abstract, for each builder to copy its own
                // message; this stub returns Object.clone's field-by-field copy, so both builders
                // share any list or object that a field points to.
                return (Builder) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public MessageLite.Builder clone_3() {
            return clone_2();
        }

        public Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Builder) mergeFrom(input, extensionRegistry);
        }

        public MessageLite.Builder mergeFrom(CodedInputStream input) throws IOException {
            return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        public MessageLite.Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                mergeFrom(input);
                input.checkLastTagWas(0);
                return this;
            } catch (IOException e) {
                throw new RuntimeException("Reading from a byte array threw an IOException", e);
            }
        }

        public static UninitializedMessageException newUninitializedMessageException(MessageLite message) {
            return new UninitializedMessageException(message);
        }

        // Adds every value to the list; a null value is refused before any is added.
        protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
            }
            if (values instanceof Collection) {
                list.addAll((Collection<T>) values);
            } else {
                for (T value : values) {
                    list.add(value);
                }
            }
        }
    }
}
