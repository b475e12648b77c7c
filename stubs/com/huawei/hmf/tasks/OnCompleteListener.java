// Plain stand-in for Huawei HMS Push (com.huawei.hms:push, not served): this machine has no HMS Core, so no push token is issued.
// The completion listener of an HMS task; only the members this app calls.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
