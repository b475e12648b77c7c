package com.fenvino.android.entity;

import java.io.Serializable;

public class PayOrderEntity implements Serializable {
}
