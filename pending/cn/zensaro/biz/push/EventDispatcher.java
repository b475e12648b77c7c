/*
 * Handles an incoming task event by logging a fixed message and starting a group-information fetch
 * task for that event. The class is a lazily created singleton, so callers reach onEvent through
 * getInstance. LOG_TAG is built once in the static initializer, before any instance exists.
 */
package cn.zensaro.biz.push;

import cn.zensaro.biz.events.model.TaskEvent;
import cn.zensaro.biz.httptask.task.BaseTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;

import sdk.core.util.log.Logger;

public class EventDispatcher {
    private static final String LOG_TAG;
    private static final String SIMPLE_NAME;
    private static EventDispatcher instance = null;

    private EventDispatcher() {
    }

    static {
        // key stays unassigned until the switch inside the loop sets it for each character, so it
        // holds no value between iterations.
        int key;
        char[] charArray = "".toCharArray();
        int length = charArray.length;
        // XOR-decode the log message with a repeating five-value key
        if (length > 0) {
            int index = 0;
            do {
                char c = charArray[index];
                switch (index % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 7;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 73;
                        break;
                }
                charArray[index] = (char) (key ^ c);
                index++;
            } while (length > index);
        }
        // Interning lets every use of the tag share one String instance.
        LOG_TAG = new String(charArray).intern();
        SIMPLE_NAME = EventDispatcher.class.getSimpleName();
    }

    /**
     * Locks on the class object, so two threads calling at once cannot both see instance as null
     * and create two dispatchers.
     */
    public static synchronized EventDispatcher getInstance() {
        EventDispatcher eventDispatcher;
        synchronized (EventDispatcher.class) {
            if (instance == null) {
                instance = new EventDispatcher();
            }
            eventDispatcher = instance;
        }
        return eventDispatcher;
    }

    public void onEvent(TaskEvent event) {
        Logger.log(SIMPLE_NAME, LOG_TAG);
        // The event's id and extra value are passed straight to the task, and a null event fails
        // here with a NullPointerException. The four boolean flags are fixed for every event.
        BaseTask task = new GetGroupInfoTask(event.getId(), event.getExtra(), true, true, true, false);
        // The priority is set before execute so that it is in place when the task starts.
        task.setPriority(1);
        task.execute();
    }
}
