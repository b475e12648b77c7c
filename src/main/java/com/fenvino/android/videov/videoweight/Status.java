/*
 * Declares four plain constants with no fields or behaviour, so callers can only compare them by
 * identity.
 */
package com.fenvino.android.videov.videoweight;

enum Status {
    START,
    PAUSE,
    RUNNING,
    DELLASTPART,
}
