package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.proto.SyncState;

/**
 * Base of the account notify handlers of this package: the event itself goes to onAccountEvent,
 * once per notification (the record of handled ones is kept by the base in sync.notify.handler).
 */
public abstract class BaseAccountHandler extends cn.zensaro.biz.sync.notify.handler.BaseAccountHandler {
    protected final SyncState state;

    protected BaseAccountHandler(SyncState state) {
        super(state);
        this.state = state;
    }

    protected abstract void onAccountEvent();

    @Override
    protected final void process() {
        onAccountEvent();
    }
}
