/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class DemoEntity implements Serializable {
}
