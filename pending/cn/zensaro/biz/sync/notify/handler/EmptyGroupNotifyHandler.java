/*
 * Group notification handler whose member step does nothing, so only the base member fetch, its
 * logging and the recording take place.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.proto.SyncState;

import java.util.List;

public final class EmptyGroupNotifyHandler extends BaseGroupHandler {
    public EmptyGroupNotifyHandler(SyncState syncState) {
        super(syncState);
    }

    @Override
    protected final void handleMembers(List<String> list) {
    }
}
