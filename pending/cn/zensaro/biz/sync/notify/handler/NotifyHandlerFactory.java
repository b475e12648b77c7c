/*
 * Maps a sync state's getPlatform code to the handler subclass that processes it. create is a pure
 * dispatch in which each known code builds one new handler around the given SyncState. Any code
 * not mapped to a handler, including the explicitly grouped 3, 4 and 13 through 36, is logged as
 * an error and routed to UnknownEventHandler. Every branch therefore returns a newly built,
 * non-null handler.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.proto.SyncState;
import common.core.util.log.Logger;

public class NotifyHandlerFactory {

    private static final String TAG = NotifyHandlerFactory.class.getSimpleName();
    /**
     * Prefix of the error logged for unmapped codes. The static block builds it by XORing each
     * character with a key chosen by its index modulo 5.
     */
    private static final String WARN_PREFIX;
    static {
        // Decode the XOR-obfuscated log prefix
        char ac[] = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            char c = ac[i];
            switch (i % 5) {
                case 0:
                    ac[i] = (char) (c ^ 0x35);
                    break;

                case 1:
                    ac[i] = (char) (c ^ 0x27);
                    break;

                case 2:
                    ac[i] = (char) (c ^ 0x71);
                    break;

                case 3:
                    ac[i] = (char) (c ^ 0x22);
                    break;

                default:
                    ac[i] = (char) (c ^ 0x69);
                    break;
            }
        }
        WARN_PREFIX = new String(ac).intern();
    }

    public NotifyHandlerFactory() {
    }

    /**
     * Each call builds a fresh handler, so no handler is reused across notifications. Every case
     * returns directly, so the order of the cases does not matter.
     */
    public static BaseAccountHandler create(SyncState syncstate) {
        switch (syncstate.getPlatform()) {
            case 5: // '\005'
                BaseAccountHandler accountnotifyhandler6 = new KickedOutHandler(syncstate);
                return accountnotifyhandler6;

            case 6: // '\006'
                BaseAccountHandler accountnotifyhandler5 = new GroupInfoHandler(syncstate);
                return accountnotifyhandler5;
            case 7: // '\007'
                BaseAccountHandler accountnotifyhandler4 = new ContactSyncHandler(syncstate);
                return accountnotifyhandler4;

            case 80: // 'P'
                BaseAccountHandler accountnotifyhandler3 = new DeviceHandler(syncstate);
                return accountnotifyhandler3;

            // Code 8 goes to EmptyGroupNotifyHandler, which still fetches members and records the
            // notification but does nothing with the result.
            case 8: // '\b'
                BaseAccountHandler accountnotifyhandler2 = new EmptyGroupNotifyHandler(syncstate);
                return accountnotifyhandler2;

            case 1: // '\001'
                BaseAccountHandler accountnotifyhandler1 = new AccountStateHandler(syncstate);
                return accountnotifyhandler1;

            case 2: // '\002'
                BaseAccountHandler accountnotifyhandler =
                        new PasswordChangedHandler(syncstate);
                return accountnotifyhandler;

            // Codes 9 and 11 both use BaseGroupHandler subclasses. The exit handler also treats a
            // zero getLastSyncTime as a dissolution, while the removal handler does not.
            case 9: // '\t'
                BaseAccountHandler accountnotifyhandler7 =
                        new GroupMemberExitHandler(syncstate);
                return accountnotifyhandler7;

            case 10: // '\n'
                BaseAccountHandler accountnotifyhandler8 = new FriendHandler(syncstate);
                return accountnotifyhandler8;
            case 11:
                BaseAccountHandler accountnotifyhandler9 = new GroupMemberRemovedHandler(syncstate);
                return accountnotifyhandler9;

            case 12: // '\f'
                BaseAccountHandler accountnotifyhandler10 = new ContactAddHandler(syncstate);
                return accountnotifyhandler10;

            case 37: // '%'
                BaseAccountHandler accountnotifyhandler11 = new NoDisturbListHandler(syncstate);
                return accountnotifyhandler11;

            case 38: // '&'
                BaseAccountHandler accountnotifyhandler12 = new MessageReadHandler(syncstate);
                return accountnotifyhandler12;

            case 39: // '\''
                BaseAccountHandler accountnotifyhandler13 = new GroupEventHandler(syncstate);
                return accountnotifyhandler13;

            case 40:
                BaseAccountHandler accountnotifyhandler14 = new ConversationHandler(syncstate);
                return accountnotifyhandler14;

            case 55: // '7'
                BaseAccountHandler accountnotifyhandler15 = new MessageRetractHandler(syncstate);
                return accountnotifyhandler15;

            case 65: // 'A'
                BaseAccountHandler accountnotifyhandler16 = new GroupSilenceHandler(syncstate);
                return accountnotifyhandler16;

            case 82: // 'R'
                BaseAccountHandler accountnotifyhandler17 = new SyncHandler(syncstate);
                return accountnotifyhandler17;

            case 85: // 'U'
                BaseAccountHandler accountnotifyhandler18 = new GroupNoticeHandler(syncstate);
                return accountnotifyhandler18;

            case 86: // 'V'
                BaseAccountHandler accountnotifyhandler19 = new GroupAnnouncementHandler(syncstate);
                return accountnotifyhandler19;

            // Code 87 goes to GroupAnnouncementDeleteHandler, whose duplicate check keys on group
            // and session together rather than on session alone.
            case 87: // 'W'
                BaseAccountHandler accountnotifyhandler20 = new GroupAnnouncementDeleteHandler(syncstate);
                return accountnotifyhandler20;

            case 88: // 'X'
                BaseAccountHandler accountnotifyhandler21 = new TagHandler(syncstate);
                return accountnotifyhandler21;

            case 89: // 'Y'
                BaseAccountHandler accountnotifyhandler22 = new BlackListChangedHandler(syncstate);
                return accountnotifyhandler22;

            // The explicit labels 3, 4 and 13 to 36 behave exactly like default. Codes not listed
            // anywhere also land here, such as 0, 41 to 54, 56 to 64, 66 to 79, 81, 83, 84 and
            // anything above 89.
            case 3: // '\003'
            case 4: // '\004'
            case 13: // '\r'
            case 14: // '\016'
            case 15: // '\017'
            case 16: // '\020'
            case 17: // '\021'
            case 18: // '\022'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            case 24: // '\030'
            case 25: // '\031'
            case 26: // '\032'
            case 27: // '\033'
            case 28: // '\034'
            case 29: // '\035'
            case 30: // '\036'
            case 31: // '\037'
            case 32: // ' '
            case 33: // '!'
            case 34: // '"'
            case 35: // '#'
            case 36: // '$'
            default:
                // The code is logged at error level, and a handler is still returned, so an
                // unknown code yields a handler instead of null or an exception.
                Logger.error(TAG, (new StringBuilder()).append(WARN_PREFIX).append(syncstate.getPlatform()).toString());
                BaseAccountHandler accountnotifyhandler23 = new UnknownEventHandler(syncstate);
                return accountnotifyhandler23;
        }
    }
}
