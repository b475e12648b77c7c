/*
 * Reacts to a kick notice by flagging a user in the user cache. onKickEvent acts only when the
 * state's version is 2 and its flags are 0. In that case it logs the message and sets a true flag
 * for the user whose id comes from getLastSyncTime. Every other combination of version and flags
 * is ignored without logging.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.manager.UserCache;
import cn.zensaro.biz.proto.SyncState;
import core.common.util.log.Logger;

public class KickedOutHandler extends BaseKickHandler {
    private static final String message;
    private static final String logTag;

    // XOR-decodes the constant string
    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int pos = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = pos % 5;
                    // Example: position 7 gives 7 % 5 = 2, so that char is XORed with 109.
                    int key = 3;
                    if (keyIndex != 0) {
                        if (keyIndex != 1) {
                            if (keyIndex != 2) {
                                if (keyIndex != 3) {
                                    key = 36;
                                }
                            } else {
                                key = 109;
                            }
                        } else {
                            key = 98;
                        }
                    } else {
                        key = 32;
                    }
                    chars[index] = (char) (c ^ key);
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        message = new String(chars).intern();
        logTag = KickedOutHandler.class.getSimpleName();
    }

    public KickedOutHandler(SyncState state) {
        super(state);
    }

    @Override
    protected final void onKickEvent() {
        // Example: version 2 with flags 1 does nothing, while version 2 with flags 0 sets the flag
        // to true. This handler only ever sets the flag to true and never clears it.
        if (2 == state.getVersion() && state.getFlags() == 0) {
            Logger.info(logTag, message);
            UserCache.getInstance().setUserFlag(state.getLastSyncTime(), true);
        }
    }
}
