/*
 * Renders the chat card announcing a live start, showing a title and a nickname from a message of
 * type "31" with a LiveStart body. Constructors inflate the layout into this frame and cache both
 * text views before setMessage can fill them.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgLiveStartView extends FrameLayout {
  private TextView titleText;
  private TextView nicknameText;

  public MsgLiveStartView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    View v = LayoutInflater.from(getContext()).inflate( R.layout.layout_im_live_start,this);
    titleText = v.findViewById(R.id.tv_title);
    nicknameText = v.findViewById(R.id.tv_nike);

  }

  /**
   * Needs a non-null message; other types or bodies leave the text unchanged.
   */
  public void setMessage(InnerMessage message) {
    if ("31".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.LiveStart) {
        InnerMessage.LiveStart body = (InnerMessage.LiveStart) msgBody;
        // The room topic from room info wins over the body's own title, which is used only when
        // room info is null.
        if (body.getRoomInfo() != null){
          titleText.setText(body.getRoomInfo().getRoomTopic());
        }else{
          titleText.setText(body.getTitle());
        }

        nicknameText.setText(body.getNickname());
      }
    }
  }

  /**
   * Every constructor calls init after super, so each instance inflates the layout exactly once.
   */
  public MsgLiveStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgLiveStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgLiveStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
