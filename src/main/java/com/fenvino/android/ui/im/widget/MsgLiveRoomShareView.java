/*
 * Renders a chat card for a shared live room, showing a cover image and the room topic, plus the
 * anchor's avatar and nickname when anchor info is present. Each constructor inflates the card
 * layout into this frame and caches its child views. setMessage then fills those views, but only
 * from a message whose type is "30" and whose body is a LiveRoomShare.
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

public class MsgLiveRoomShareView extends FrameLayout {
  private ImageView coverImage;
  private ImageView headerImage;
  private TextView titleText;
  private TextView nameText;

  public MsgLiveRoomShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    // Inflating with this as root attaches the layout as a child and returns this frame, so the
    // lookups below search the inflated children.
    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_live_room_share,this);
    coverImage = v.findViewById(R.id.iv_cover);
    headerImage = v.findViewById(R.id.iv_header);
    titleText = v.findViewById(R.id.tv_title);
    nameText = v.findViewById(R.id.tv_name);

  }

  /**
   * Needs a non-null message, since getType is called first; any other type or body leaves the
   * views showing whatever they held before.
   */
  public void setMessage(InnerMessage message) {
    if ("30".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.LiveRoomShare) {
        InnerMessage.LiveRoomShare body = (InnerMessage.LiveRoomShare) msgBody;
        // Image URLs are the media base from the system property gateway.media.url, or its
        // built-in default, with the body's relative path appended.
        ImageLoadUtils.loadRoundClipMiddle(getContext(),
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getCover(),
            R.drawable.shape_gray_devider, coverImage,8f);
        titleText.setText(body.getRoomTopic());
        // Without anchor info the avatar and nickname are not touched, so they keep any earlier
        // content.
        if (body.getAnchorInfo() !=null){
          ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getAnchorInfo().getHeadAvatar(),R.drawable.head,headerImage);
          nameText.setText(body.getAnchorInfo().getAccountNickName());
        }
      }
    }
  }



  public MsgLiveRoomShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgLiveRoomShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgLiveRoomShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
