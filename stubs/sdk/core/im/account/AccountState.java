// Stand-in for the signed-in account state of an unpublished IM SDK helper package (sdk.core.im.account; not served): only the members this app calls,
// plus the setter through which the app's IM session records who is signed in (0 = nobody).
package sdk.core.im.account;

public final class AccountState {

    private static volatile long currentUid;

    private AccountState() {
    }

    public static long getCurrentUid() {
        return currentUid;
    }

    public static void setCurrentUid(long uid) {
        currentUid = uid;
    }
}
