// Plain stand-in for vivo Push (vivo push SDK, not served): this machine has no vivo push service, so turning push on fails and no regId is issued.
// A clicked notification; the app only logs it.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
