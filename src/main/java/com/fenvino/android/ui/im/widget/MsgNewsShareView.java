/*
 * Renders a shared news card with a cover, the author's avatar and nickname, a title and a read
 * count. Constructors inflate the layout into this frame and cache five views. setMessage fills
 * them only when the message type is "5" and the body is a NewsShare.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;

public class MsgNewsShareView extends FrameLayout {
  private ImageView coverImage;
  private ImageView headerImage;
  private TextView lookCountText;
  private TextView nickNameText;
  private TextView titleText;

  public MsgNewsShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_news_share, this);
    coverImage = v.findViewById(R.id.iv_cover);
    headerImage = v.findViewById(R.id.iv_header);
    lookCountText = v.findViewById(R.id.tv_look);
    nickNameText = v.findViewById(R.id.tv_nike);
    titleText = v.findViewById(R.id.tv_title);

  }

  /**
   * Needs a non-null message; other types or bodies leave all five views as they were.
   */
  public void setMessage(InnerMessage message) {
    if ("5".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.NewsShare) {
        InnerMessage.NewsShare body = (InnerMessage.NewsShare) msgBody;
        // Both cover and avatar URLs are built by prefixing the gateway.media.url property, or its
        // default, to the body's path; the avatar is loaded through loadCircle with
        // R.drawable.head.
        ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getCoverUrl(), 0, coverImage, 5f);
        ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getAvatarUrl(),R.drawable.head,headerImage);
        nickNameText.setText(body.getNickName());
        titleText.setText(body.getTitle());
        // The count passes through StringUtils.formatNum2W, with a leading bar and two spaces
        // before it and a fixed label after it, so the text is never just the number.
        lookCountText.setText("|  "+StringUtils.formatNum2W(body.getNum())+"阅读");
      }
    }
  }


  public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgNewsShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
