/*
 * Declares one yes-or-no query, isCancelled, for whether work was cancelled.
 */
package app.network.task;

public interface CancelChecker {
    boolean isCancelled();
}
