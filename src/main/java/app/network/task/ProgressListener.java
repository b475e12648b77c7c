/*
 * Receives progress reports as a text message plus a numeric step.
 */
package app.network.task;

public interface ProgressListener {
    void progress(String str, double step);
}
