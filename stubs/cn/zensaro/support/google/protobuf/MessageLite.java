// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

import java.io.IOException;

public interface MessageLite {
    int getSerializedSize();

    void writeTo(CodedOutputStream output) throws IOException;

    boolean isInitialized();

    MessageLite getDefaultInstanceForType();

    Builder newBuilderForType();

    Builder toBuilder();

    byte[] toByteArray();

    ByteString toByteString();

    interface Builder extends Cloneable {
        MessageLite build();

        MessageLite buildPartial();

        Builder clear();

        Builder clone_3();

        boolean isInitialized();

        MessageLite getDefaultInstanceForType();

        Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;
    }
}
