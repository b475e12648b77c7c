// Stand-in for the request result callback of an unpublished SDK helper package (core.common.util.callback; not served): only the members this app calls.
package core.common.util.callback;

public abstract class ResultCallback {

    public abstract void gotResult(int responseCode, String responseDesc, Object result);
}
