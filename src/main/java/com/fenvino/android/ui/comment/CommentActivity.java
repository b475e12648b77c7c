/*
 * Shows a button that opens a `CommentListPop` as a custom XPopup with a shadow background and no
 * upward shift for the keyboard.
 */
package com.fenvino.android.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.fenvino.app.amine.R;

/*
 * 点击按钮调出 评论列表
 * */
public class CommentActivity extends AppCompatActivity {
    private Button commentButton;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        commentButton = findViewById(R.id.btn);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new popup is built on every click, tied to this activity's context.
                CommentListPop popView = new CommentListPop(CommentActivity.this);
                new XPopup.Builder(getApplicationContext()).hasShadowBg(true).moveUpToKeyboard(false)
                        .asCustom(popView).show();
            }
        });
    }
}
