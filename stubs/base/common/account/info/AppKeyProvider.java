// Stand-in for the account info holder of an unpublished IM SDK helper package (base.common.account.info; not served): only the members this app calls.
package base.common.account.info;

import sdk.core.im.account.AccountState;

public final class AppKeyProvider {

    private AppKeyProvider() {
    }

    public static long getUid() {
        return AccountState.getCurrentUid();
    }
}
