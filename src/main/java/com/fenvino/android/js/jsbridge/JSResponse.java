/*
 * Mutable holder of response data tagged with a response id.
 */
package com.fenvino.android.js.jsbridge;

class JSResponse {
    public String responseId;
    public String responseData;
}
