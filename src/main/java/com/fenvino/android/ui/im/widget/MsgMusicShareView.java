/*
 * Renders a shared song card in chat with a cover, singer name and song title. setMessage fills
 * these from a type "6" message whose body is a MusicShare. Constructors inflate the layout into
 * this frame and cache the three views.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

public class MsgMusicShareView extends FrameLayout {
  private ImageView coverImage;
  private TextView singerNameText;
  private TextView songTitleText;

  public MsgMusicShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    // The inflate result is ignored here; because the layout is attached to this frame,
    // findViewById on the frame reaches the same children.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_im_music_share,this);
    coverImage = findViewById(R.id.iv_cover);
    singerNameText = findViewById(R.id.tv_nike);
    songTitleText = findViewById(R.id.tv_title);
  }

  /**
   * Needs a non-null message; other types or bodies leave the card unchanged.
   */
  public void setMessage(InnerMessage message) {
    if ("6".equals(message.getType())) {
      Object body = message.getBody();
      if (body instanceof InnerMessage.MusicShare) {
        InnerMessage.MusicShare musicShare = (InnerMessage.MusicShare) body;
        // The cover URL prefix comes from the gateway.media.url system property, falling back to a
        // built-in default, with 0 as the drawable argument and 5f as the last.
        ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+musicShare.getCoverPath(), 0, coverImage, 5f);
        singerNameText.setText(musicShare.getSingerName());
        songTitleText.setText(musicShare.getSongName());
      }
    }
  }


  public MsgMusicShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgMusicShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgMusicShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
