// Plain stand-in for Huawei HMS Push (com.huawei.hms:push, not served): this machine has no HMS Core, so no push token is issued.
// The exception HMS calls declare; only the members this app calls.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
