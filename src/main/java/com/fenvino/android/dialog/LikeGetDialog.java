/*
 * Centered dialog that shows a name and a like count, with the count colored inside a short
 * sentence, and closes from its one button. The values come from the constructor or from the
 * chaining like and name setters, which only take effect if called before onCreate.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.app.amine.R;

public class LikeGetDialog extends CenterPopupView {
    private TextView likeText,nameText;
    private String likeCount,name;
    private Button okButton;

    public LikeGetDialog(@NonNull Context context, String name,String likeCount) {
        super(context);
        this.likeCount=likeCount;
        this.name=name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_like_get;
    }

    /**
     * Returns this so calls can be chained before show; changes made after onCreate are not
     * displayed, because the text is set only there.
     */
    public LikeGetDialog like(String like){
        this.likeCount=like;
        return this;
    }

    public LikeGetDialog name(String name){
        this.name=name;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        likeText=findViewById(R.id.like);
        nameText=findViewById(R.id.name);
        okButton=findViewById(R.id.btnok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        nameText.setText(name);
        // Html.fromHtml renders the font tag so only the count is colored; for example, likeCount
        // "12" puts a colored 12 between the fixed words.
        String text="共获得<font color='#1519FF'>"+likeCount+"</font>个赞";
        likeText.setText(Html.fromHtml(text));
    }
}
