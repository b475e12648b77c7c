/*
 * Runnable posted by TgtObserver that repeats the ticket request with "0", which schedules no
 * further retry.
 */
package com.fenvino.android.api2;

class TgtRetryTask implements Runnable {
    final TgtObserver observer;
    TgtRetryTask(TgtObserver observer){
        this.observer = observer;
    }
    @Override
    public void run() {
        observer.manager.getGtg("0");
    }
}
