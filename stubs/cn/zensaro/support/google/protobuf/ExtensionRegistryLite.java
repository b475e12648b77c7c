// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

public class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
