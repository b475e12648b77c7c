/*
 * Mutable holder pairing a handler name and a data payload with a callback id.
 */
package com.fenvino.android.js.jsbridge;

class JSRequest {
    public String callbackId;
    public String data;
    public String handlerName;
}
