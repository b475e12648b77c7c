// Stand-in for the session lookup of an unpublished IM SDK helper package (sdk.base.service.session; not served): only the members this app calls.
package sdk.base.service.session;

import sdk.core.im.account.AccountState;

public final class SessionProvider {

    private SessionProvider() {
    }

    public static long getUid() {
        return AccountState.getCurrentUid();
    }
}
