// Stand-in for the database transaction context of an unpublished SDK helper package (sdk.core.db.transaction; not served): only the members this app calls.
// The app names the same class from several packages; its callers import this one.
package sdk.core.db.transaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TransactionContext {

    /** Runs database transactions one at a time, in the order they are queued. */
    public static final ExecutorService executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /** Drops the transactions that are queued and have not started yet. */
    public static void cancelPending() {
        ((ThreadPoolExecutor) executor).getQueue().clear();
    }
}
