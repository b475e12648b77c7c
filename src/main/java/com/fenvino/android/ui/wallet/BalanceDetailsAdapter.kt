/*
 * Renders balance transaction rows as a note, a formatted transaction time and an amount signed by
 * transaction type.
 */
package com.fenvino.android.ui.wallet

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.BalanceDetailEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 *
 * 余额明细列表 Adapter
 */
class BalanceDetailsAdapter : MylBaseQuickAdapter<BalanceDetailEntity.BalanceDetail, BaseViewHolder>(R.layout.item_balance_detail_list) {

    override fun convert(holder: BaseViewHolder, item: BalanceDetailEntity.BalanceDetail) {
        holder.setText(R.id.tv_detail_money_type, item.notes)
        // transactionTime arrives as a string and is parsed to a long before formatting.
        holder.setText(R.id.tv_detail_money_time, TimeFormatUtils.dataFormatAll(StringUtils.parseLong(item.transactionTime)))
        // Type "0" gets a plus prefix. Any other type strips every "-" and prefixes one, so
        // "12.50" and "-12.50" both show as "-12.50".
        if ("0" == item.transactionType) {
            holder.setText(R.id.tv_detail_money_value, "+" + item.changeValue)
        } else {
            holder.setText(R.id.tv_detail_money_value, "-" + item.changeValue.replace("-", ""))
        }
    }
}
