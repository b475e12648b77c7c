// Stand-in for the cancel check of an unpublished SDK helper package (support.common.util.cancel; not served): only the members this app calls.
package support.common.util.cancel;

public interface CancelChecker {

    boolean isCancelled();
}
