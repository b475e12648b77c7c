/*
 * Renders a shared music album card in chat with a cover, title, album name, singer and like
 * count. Constructors inflate the album layout into this frame and keep five child views.
 * setMessage fills them only for a message of type "12" whose body is an AlbumShare.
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

public class MsgMusicAlbumShareView extends FrameLayout {
  private ImageView coverImage;
  private TextView titleText;
  private TextView nameText;
  private TextView authorText;
  private TextView likeText;

  public MsgMusicAlbumShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    // The returned view is this frame itself, since the layout is attached to it.
    View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_music_album_share,this);
    coverImage = v.findViewById(R.id.iv_cover);
    titleText = v.findViewById(R.id.tv_title);
    nameText = v.findViewById(R.id.tv_name);
    authorText = v.findViewById(R.id.tv_author);
    likeText = v.findViewById(R.id.tv_like);

  }

  /**
   * Needs a non-null message; for any other type or body the views keep their earlier text and
   * image.
   */
  public void setMessage(InnerMessage message) {
    if ("12".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.AlbumShare) {
        InnerMessage.AlbumShare body = (InnerMessage.AlbumShare) msgBody;
        // The cover URL is the gateway.media.url property, or its default, followed by the cover
        // path, loaded with a drawable resource and the value 4f.
        ImageLoadUtils.loadRoundClipMiddle(getContext(),
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getCoverPath(),
            R.drawable.shape_gray_devider, coverImage, 4f);
        titleText.setText(body.getTitle());
        nameText.setText(body.getAlbumName());
        authorText.setText(body.getSinger());
        // The raw like number goes through StringUtils.formatNum2W before display rather than
        // being shown as is.
        likeText.setText(StringUtils.formatNum2W(body.getLikeNum()));
      }
    }
  }


  public MsgMusicAlbumShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgMusicAlbumShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgMusicAlbumShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
