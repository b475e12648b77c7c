// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

public final class CodedInputStream {
    private final com.google.protobuf.CodedInputStream in;

    private CodedInputStream(com.google.protobuf.CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStream newInstance(byte[] data) {
        return new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(data));
    }

    public int readTag() throws InvalidProtocolBufferException {
        try {
            return in.readTag();
        } catch (java.io.IOException e) {
            // The library lets its own exception pass unchanged; this stub throws a new one that
            // carries only the message text, so the cause and the stack of the library's exception
            // are lost.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        try {
            in.checkLastTagWas(value);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public boolean skipField(int tag) throws InvalidProtocolBufferException {
        try {
            return in.skipField(tag);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public boolean readBool() throws InvalidProtocolBufferException {
        try {
            return in.readBool();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public int readInt32() throws InvalidProtocolBufferException {
        try {
            return in.readInt32();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public long readInt64() throws InvalidProtocolBufferException {
        try {
            return in.readInt64();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public int readUInt32() throws InvalidProtocolBufferException {
        try {
            return in.readUInt32();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public long readUInt64() throws InvalidProtocolBufferException {
        try {
            return in.readUInt64();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public int readRawVarint32() throws InvalidProtocolBufferException {
        try {
            return in.readRawVarint32();
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public ByteString readBytes() throws InvalidProtocolBufferException {
        try {
            return ByteString.copyFrom(in.readBytes().toByteArray());
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        try {
            // Unlike the library, this counts no nesting depth, so deeply nested messages meet no
            // recursion limit here; the byte limit is still pushed and popped around the nested
            // read.
            int length = in.readRawVarint32();
            int oldLimit = in.pushLimit(length);
            builder.mergeFrom(this, extensionRegistry);
            in.checkLastTagWas(0);
            in.popLimit(oldLimit);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        try {
            return in.pushLimit(byteLimit);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    public void popLimit(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return in.getBytesUntilLimit();
    }
}
