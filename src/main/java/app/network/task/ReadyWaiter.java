/*
 * Declares one call, waitReady, taking no arguments and returning nothing.
 */
package app.network.task;

public interface ReadyWaiter {
    void waitReady();
}
