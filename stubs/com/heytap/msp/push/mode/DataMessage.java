// Plain stand-in for OPPO/Heytap Push (com.heytap.msp push SDK, not served): this machine has no Heytap push service, so push is not supported here.
// A data message; the app only passes it on to the base service.
package com.heytap.msp.push.mode;

public class DataMessage {
}
