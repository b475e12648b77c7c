// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

import java.io.Serializable;

public abstract class GeneratedMessageLite extends AbstractMessageLite implements Serializable {

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(Builder builder) {
    }

    protected Object writeReplace() {
        return this;
    }

    public abstract static class Builder<MessageType extends GeneratedMessageLite, BuilderType extends Builder>
            extends AbstractMessageLite.Builder<BuilderType> {

        protected Builder() {
        }

        @Override
        public MessageLite.Builder clear() {
            return clear_2();
        }

        public Builder clear_2() {
            return this;
        }

        public Builder clone_4() {
            return (Builder) clone_2();
        }

        public GeneratedMessageLite getDefaultInstanceForType_2() {
            return (GeneratedMessageLite) getDefaultInstanceForType();
        }

        public abstract Builder mergeFrom(MessageType message);

        // Skips a field this message does not know; false at an end-group tag.
        protected boolean parseUnknownField(CodedInputStream input, ExtensionRegistryLite extensionRegistry, int tag) {
            return input.skipField(tag);
        }
    }
}
