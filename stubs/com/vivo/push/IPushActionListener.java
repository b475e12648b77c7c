// Plain stand-in for vivo Push (vivo push SDK, not served): this machine has no vivo push service, so turning push on fails and no regId is issued.
package com.vivo.push;

public interface IPushActionListener {

    /** state 0 = success, any other value = failure. */
    void onStateChanged(int state);
}
