// Plain stand-in for Huawei HMS Push (com.huawei.hms:push, not served): this machine has no HMS Core, so no push token is issued.
// An HMS task that is already complete when it is returned; only the members this app calls.
package com.huawei.hmf.tasks;

public class Task<T> {

    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
