package com.fenvino.android.ui.certificate;

/**
 * 证书数量变化监听
 */
public interface CertificateCountListener {
    /**
     * 改变证书数量
     */
    void uplaodCount(int count);
}
