/*
 * Base of the sync tasks: it holds the batch of sync states and leaves collecting (sync) and
 * applying (handleResult) to subclasses. finish() records the states in the notify store before
 * sending the response.
 */
package cn.zensaro.biz.messaging.sync.tasks;

import sdk.api.im.callback.ExtraInfo;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.biz.store.NotifyRecordStore;

import java.util.List;

public abstract class SyncTask {
    List<SyncState> states;

    public abstract void handleResult(ExtraInfo extraInfo);

    public abstract void sync();

    SyncTask(List<SyncState> list) {
        this.states = list;
    }

    public final void finish(ExtraInfo extraInfo, int i, String str) {
        NotifyRecordStore.getInstance().update(0L, this.states);
        ResponseHelper.respond(extraInfo, i, str);
    }
}
