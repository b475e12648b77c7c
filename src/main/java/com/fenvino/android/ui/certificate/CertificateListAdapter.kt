/*
 * Lists certificate names from CertificateEntity.CertificateBean items. The searchType fixed at
 * construction decides whether each row shows its more button: "1" shows it, and any other value
 * collapses it with setGone.
 */
package com.fenvino.android.ui.certificate

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CertificateEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

/**
 * 我的证书 证书列表 adapter
 */
class CertificateListAdapter(var searchType: String) :
    MylBaseQuickAdapter<CertificateEntity.CertificateBean, BaseViewHolder>(R.layout.item_my_certificate) {
    override fun convert(holder: BaseViewHolder, item: CertificateEntity.CertificateBean) {
        holder.setText(R.id.tv_name, item.certificateName)
        if (searchType == "1") {
            holder.setGone(R.id.btn_more, false)
        } else {
            holder.setGone(R.id.btn_more, true)
        }
    }
}
