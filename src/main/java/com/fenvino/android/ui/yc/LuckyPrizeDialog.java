/*
 * Shows the result of a lucky draw in a non-cancellable dialog whose look depends on a string
 * result type. Callers stage the type, texts and an image path through chained setters, register a
 * PrizeClickListener and call show(). show() first fills the views from the staged texts and then
 * lets a type-specific branch override colours, icon, visibility and button text. The single
 * confirm button passes the staged type back to the listener and then closes the dialog, so the
 * caller can branch on the same type the dialog displayed.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

public class LuckyPrizeDialog {

    private Dialog dialog = null;
    private View dialogView = null;

    private TextView sureButton, contentView, descView, titleView, tipView;
    private ImageView imageView;
    private String contentText, descText;
    /**
     * Must be set before show(), because setText() switches on it and a null value throws
     * NullPointerException there.
     */
    private String type;
    private String imagePath;
    private Context context;


    private String sureText;

    private PrizeClickListener clickListener;

    public interface PrizeClickListener {
        void onSure(View v, String type);
    }

    public LuckyPrizeDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = inflater.inflate(R.layout.dialog_lucky_prize, null);
        dialog.setContentView(dialogView);

        initView();
    }

    private void initView() {
        sureButton = dialogView.findViewById(R.id.sure);
        imageView = dialogView.findViewById(R.id.image);
        tipView = dialogView.findViewById(R.id.tv_tip);
        contentView = dialogView.findViewById(R.id.content);
        titleView = dialogView.findViewById(R.id.tv_title);
        descView = dialogView.findViewById(R.id.tv_desc);

        // The listener gets the current value of type at click time, followed by dismisss(); a
        // null listener still lets the button close the dialog.
        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, type);
            }
            dismisss();
        });


    }

    /**
     * The image address is the base read from the gateway.media.url system property (with a
     * built-in fallback) followed by imagePath. yc_goods is the placeholder drawable, and 4.0F is
     * passed as the rounding argument of ImageLoadUtils.loadRound.
     */
    private void loadImage() {
        ImageLoadUtils.loadRound(context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + imagePath
            , R.drawable.yc_goods, imageView, 4.0F);

    }

    private void setText() {
        // Every listed type later overwrites the button text, so sureText only shows for a type
        // outside the switch.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        }

        // Branches are chosen by exact string match. A type not listed here keeps whatever the
        // generic text step above left, with no icon or visibility change.
        switch (type) {
            case "1":
                descView.setTextColor(context.getResources().getColor(R.color.yc_got_prize_desc));
                imageView.setImageResource(R.drawable.prize_icon_again);
                tipView.setVisibility(View.INVISIBLE);
                // Re-applies descText after the generic step, so for type 1 a null or empty
                // descText clears the description instead of keeping the layout text.
                descView.setText(descText);
                sureButton.setText("确认");
                break;
            case "101":
                descView.setTextColor(context.getResources().getColor(R.color.yc_got_prize_desc));
                imageView.setImageResource(R.drawable.prize_icon_no);
                tipView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                // Types 100 and 101 ignore descText and show a fixed message. 101 differs from 100
                // only in the white text on a red gradient button.
                descView.setText("网络或连接错误，请重新抽奖");
                sureButton.setText("确认");
                sureButton.setTextColor(context.getResources().getColor(R.color.white));
                sureButton.setBackgroundResource(R.drawable.lx_gradient_red_t2b);
                break;
            case "100":
                descView.setTextColor(context.getResources().getColor(R.color.yc_got_prize_desc));
                imageView.setImageResource(R.drawable.prize_icon_no);
                tipView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                descView.setText("网络或连接错误，请重新抽奖");
                sureButton.setText("确认");
                break;
            case "2":
                descView.setTextColor(context.getResources().getColor(R.color.textcolor));
                // Only this branch loads the remote prize image and leaves the tip visible, so
                // imagePath matters only for type 2.
                sureButton.setText("去填信息");

                loadImage();
                break;
            case "0":
                descView.setTextColor(context.getResources().getColor(R.color.yc_got_prize_desc));
                imageView.setImageResource(R.drawable.prize_icon_no);
                tipView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                // Like 100, type 0 hides the title and tip and replaces descText with a fixed
                // message.
                descView.setText("很遗憾，未中奖");
                sureButton.setText("确认");
                break;
        }
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public LuckyPrizeDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public LuckyPrizeDialog setDescStr(String descText) {
        this.descText = descText;
        return this;
    }

    public LuckyPrizeDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public void setOnClickListener(PrizeClickListener listener) {
        this.clickListener = listener;
    }

    public LuckyPrizeDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public LuckyPrizeDialog setType(String type) {
        this.type = type;
        return this;
    }
}
