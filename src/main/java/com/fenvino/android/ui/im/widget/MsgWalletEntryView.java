/*
 * Fills a wallet notice card from a type "27" message with a WalletEntry body: a title, the amount
 * and three label/value rows whose wording depends on the transaction type. Type "0" is shown as
 * incoming funds with account, source and date; any other type, including null, is shown as a
 * withdrawal with destination, date and a fixed arrival notice. init caches all nine text views in
 * every constructor.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;

public class MsgWalletEntryView extends FrameLayout {

    private TextView title, desc, money;
    /**
     * Generic label/value pairs whose labels are rewritten on every message, so their meaning
     * depends on the branch taken in setMessage.
     */
    private TextView business1, business1Value, business2, business2Value, business3, business3Value;

    public MsgWalletEntryView(@NonNull Context context) {
        super(context);
        init();
    }

    public MsgWalletEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgWalletEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgWalletEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wallet_entry_share, this);
        this.title = view.findViewById(R.id.tv_title);
        this.desc = view.findViewById(R.id.tv_desc);
        this.money = view.findViewById(R.id.tv_money);
        this.business1 = view.findViewById(R.id.tv_business1);
        this.business1Value = view.findViewById(R.id.tv_business1_value);
        this.business2 = view.findViewById(R.id.tv_business2);
        this.business2Value = view.findViewById(R.id.tv_business2_value);
        this.business3 = view.findViewById(R.id.tv_business3);
        this.business3Value = view.findViewById(R.id.tv_business3_value);
    }

    public void setMessage(InnerMessage message) {

        if ("27".equals(message.getType())) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.WalletEntry) {
                InnerMessage.WalletEntry walletEntry = (InnerMessage.WalletEntry) o;
                title.setText(walletEntry.getTitle());
                if (!StringUtils.isTrimEmpty(walletEntry.getAmount())) {
                    // Every U+FFE5 character is removed from the amount before display; a blank or
                    // null amount clears the view instead of keeping the last value.
                    money.setText(walletEntry.getAmount().replace("\uffe5", ""));
                } else {
                    money.setText("");
                }

                // Only the exact string "0" selects the incoming layout; null or any other
                // tranType falls to the withdrawal layout.
                if ("0".equals(walletEntry.getTranType())) {
                    desc.setText("入账金额");
                    business1.setText("入账账户");
                    business1Value.setText(walletEntry.getWayDesc());
                    business2.setText("转账来源");
                    business2Value.setText(walletEntry.getChannel());
                    business3.setText("入账时间");
                    // Both branches set this colour because the withdrawal branch turns it red;
                    // without resetting it here an incoming entry could show its date in the
                    // colour left by an earlier message.
                    business3Value.setTextColor(Color.parseColor("#1A1A1A"));
                    business3Value.setText(walletEntry.getDate());
                } else {
                    desc.setText("提现金额");
                    business1.setText("提现至");
                    business1Value.setText(walletEntry.getWayDesc());
                    business2.setText("提现时间");
                    business2Value.setText(walletEntry.getDate());
                    business3.setText("入账时间");
                    business3Value.setTextColor(Color.parseColor("#FA5459"));
                    // This row holds a fixed text rather than a date from the entry; the
                    // withdrawal date sits in the second row instead.
                    business3Value.setText("预计24小时内到账");
                }
            }
        }

    }

}
