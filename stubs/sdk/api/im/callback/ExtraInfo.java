// Stand-in for the result callback of an unpublished IM SDK helper package (sdk.api.im.callback; not served): only the members this app calls.
// The app names the same callback from several packages; its callers import this one.
package sdk.api.im.callback;

public abstract class ExtraInfo {

    private final boolean runInUIThread;

    public ExtraInfo() {
        this(true);
    }

    public ExtraInfo(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    public boolean isRunInUIThread() {
        return runInUIThread;
    }

    public abstract void gotResult(int status, String desc);
}
