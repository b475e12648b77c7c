/*
 * Responds to an account sync notice by asking JMessageClient to reload the no-disturb list,
 * passing null as the callback.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.proto.SyncState;
import cn.jpush.im.android.api.JMessageClient;

public class NoDisturbListHandler extends BaseAccountHandler {

    public NoDisturbListHandler(SyncState syncState) {
        super(syncState);
    }

    @Override
    protected final void onAccountEvent() {
        JMessageClient.getNoDisturblist(null);
    }
}
