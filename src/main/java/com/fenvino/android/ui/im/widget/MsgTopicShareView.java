/*
 * Renders a shared topic card with a cover, topic name and formatted member count. It is filled
 * from a type "19" message whose body is a TopicShare. Constructors inflate the topic layout into
 * this frame and keep the three views that setMessage writes to.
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

public class MsgTopicShareView extends FrameLayout {
  private ImageView coverImage;
  private TextView topicNameText;
  private TextView memberCountText;

  public MsgTopicShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_topic_share,this);
    coverImage = v.findViewById(R.id.iv_cover);
    TextView titlrText =  v.findViewById(R.id.tv_title);
    topicNameText = v.findViewById(R.id.tv_name);
    memberCountText = v.findViewById(R.id.tv_member);
    TextView labelsText =  v.findViewById(R.id.tv_lables);

  }

  /**
   * Needs a non-null message; other types or bodies leave the cover and texts as they were.
   */
  public void setMessage(InnerMessage message) {
    if ("19".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.TopicShare) {
        InnerMessage.TopicShare body = (InnerMessage.TopicShare) msgBody;
        // The cover URL is the gateway.media.url property value, or its default, plus the cover
        // path, loaded with R.drawable.topic_holder and 4F.
        ImageLoadUtils.loadRoundClipMiddle(getContext(),
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getCoverPath(),
            R.drawable.topic_holder, coverImage, 4F);
        topicNameText.setText(body.getTopicName());
        // The join number is shown through StringUtils.formatNum2W rather than raw.
        memberCountText.setText(StringUtils.formatNum2W(body.getJoinNumber()));
      }
    }
  }



  /**
   * Each constructor calls init after super, so the layout is inflated once per instance whichever
   * constructor is used.
   */
  public MsgTopicShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgTopicShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgTopicShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
