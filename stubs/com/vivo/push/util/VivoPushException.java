// Plain stand-in for vivo Push (vivo push SDK, not served): this machine has no vivo push service, so turning push on fails and no regId is issued.
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
