/*
 * Renders a shared music ranking card with a cover, title, rank name and a number shown in the
 * journal field. setMessage accepts only type "13" messages carrying a RankShare body. Every
 * constructor inflates and caches the views before that call.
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

public class MsgMusicRankShareView extends FrameLayout {
  private ImageView coverImage;
  private TextView titleText;
  private TextView nameText;
  private TextView journalText;

  public MsgMusicRankShareView(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    View v =  LayoutInflater.from(getContext()).inflate(R.layout.layout_im_music_rank_share,this);
    coverImage = v.findViewById(R.id.iv_cover);
    titleText = v.findViewById(R.id.tv_title);
    nameText = v.findViewById(R.id.tv_name);
    journalText = v.findViewById(R.id.tv_journal);

  }

  /**
   * A null message throws at getType; mismatched types or bodies change nothing on screen.
   */
  public void setMessage(InnerMessage message) {
    if ("13".equals(message.getType())) {
      Object msgBody = message.getBody();
      if (msgBody instanceof InnerMessage.RankShare) {
        InnerMessage.RankShare body = (InnerMessage.RankShare) msgBody;
        // Unlike the album card this passes 0 where a drawable resource goes, with the media base
        // URL from gateway.media.url prefixed to the cover path.
        ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+body.getCoverPath(), 0, coverImage, 4f);
        titleText.setText(body.getTitle());
        nameText.setText(body.getRankName());
        journalText.setText(body.getNumber());
      }
    }
  }


  /**
   * All four constructors end in init, so the child view fields are set no matter how the view is
   * built.
   */
  public MsgMusicRankShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MsgMusicRankShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public MsgMusicRankShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }
}
