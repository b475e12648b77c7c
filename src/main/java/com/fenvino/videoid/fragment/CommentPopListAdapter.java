/*
 * Binds each CommentsEntity to a comment row: nickname, organisation label, avatar with identity
 * badge, content, relative time, like count and icon, and a reply-count label. Tapping the like
 * icon or the count goes through delLike, which sends the request through commitLike and updates
 * the row at once through changeLikeNum. A failed request calls changeLikeNum with the opposite
 * type to undo the change.
 */
package com.fenvino.videoid.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.interaction.ThumbLikeRequester;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class CommentPopListAdapter extends MylBaseQuickAdapter<CommentsEntity, BaseViewHolder> {

  /**
   * Sent with every like request; it stays null when the list-only constructor is used.
   */
  private String resId;

  public CommentPopListAdapter(List<CommentsEntity> data, String resId) {
    super(R.layout.mylvid_item_detail_comment, data);
    this.resId = resId;
  }

  public CommentPopListAdapter(List<CommentsEntity> data) {
    super(R.layout.mylvid_item_detail_comment, data);
  }

  public CommentPopListAdapter(String resId) {
    super(R.layout.mylvid_item_detail_comment);
    this.resId = resId;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, CommentsEntity commentsEntity) {
    // The nickname falls back to blank. The organisation label is hidden when there is no user
    // info or no organisation name.
    if (commentsEntity.getUserInfo() != null) {
      baseViewHolder.setText(R.id.tv_nike,
          StringUtils.isEmpty(commentsEntity.getUserInfo().getAccountNickname()) ? "" : commentsEntity
              .getUserInfo().getAccountNickname());
      if (StringUtils.isEmpty(commentsEntity.getUserInfo().getOrgName())) {
        baseViewHolder.setVisible(R.id.tv_college,false);
      } else {
        baseViewHolder.setText(R.id.tv_college, commentsEntity.getUserInfo().getOrgName());
        baseViewHolder.setVisible(R.id.tv_college,true);
      }
    } else {
      baseViewHolder.setVisible(R.id.tv_college,false);
    }
    // The avatar is always loaded; with no user info the path is empty, so only the media base is
    // requested.
    String imgUrl = commentsEntity.getUserInfo() == null ? "" : commentsEntity
            .getUserInfo().getHeadAvatar();
    MylHeadImageView mylHeadImageView = baseViewHolder.getView(R.id.iv_header);
    ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_ACCOUNT_ID/") + imgUrl,
            R.drawable.head, mylHeadImageView.getHeadImageView());
    if (commentsEntity.getUserInfo() != null) {
      mylHeadImageView.setIdentityInfo(commentsEntity.getUserInfo().getCapacityInfo());
    } else {
      mylHeadImageView.setIdentityInfo(null);
    }
    if (commentsEntity.getCommentInfo() != null) {
      baseViewHolder.setText(R.id.tv_content, commentsEntity.getCommentInfo().getContent());
      String mintue = TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(commentsEntity
          .getCommentInfo().getCreateTime()));
      baseViewHolder.setText(R.id.tv_time, mintue);
      // An empty or "0" count shows no text; other counts are shortened by formatNum2W.
      if (!StringUtils.isEmpty(commentsEntity.getCommentInfo().getThumbNum())
              && !TextUtils.equals("0", commentsEntity.getCommentInfo().getThumbNum())) {
        String num = commentsEntity.getCommentInfo().getThumbNum();
        baseViewHolder.setText(R.id.tv_likenum, StringUtils.formatNum2W(num));
      } else {
        baseViewHolder.setText(R.id.tv_likenum, "");
      }

      // A missing reply count counts as "0", and a "0" removes the label from the layout instead
      // of leaving a blank line.
      String replyNum = StringUtils.isEmpty(commentsEntity.getCommentInfo().getReplayNum()) ? "0" : commentsEntity
          .getCommentInfo().getReplayNum();
      if (TextUtils.equals("0", replyNum)) {
        baseViewHolder.setGone(R.id.replayNum, true);
      } else {
        baseViewHolder.setGone(R.id.replayNum, false);
        baseViewHolder
            .setText(R.id.replayNum, "一 查看" + StringUtils.formatNum2W(replyNum) + "条回复");
      }

      if ("1".equals(commentsEntity.getCommentInfo().getIsThumb())) {
        baseViewHolder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan_check);
      } else {
        baseViewHolder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan);
      }
    }

    // The listeners are set on every bind, so a recycled holder always acts on the entity it
    // currently shows.
    baseViewHolder.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        delLike(commentsEntity, baseViewHolder);
      }
    });
    baseViewHolder.getView(R.id.tv_likenum).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        delLike(commentsEntity, baseViewHolder);
      }


    });

  }

  private void delLike(CommentsEntity commentsEntity, BaseViewHolder baseViewHolder) {
    if (commentsEntity.getCommentInfo() != null) {
      if (commentsEntity.getUserInfo() != null) {
        // User info is required because commitLike reads its userId. An isThumb of "0" or empty
        // means like; any other value means unlike.
        if ("0".equals(commentsEntity.getCommentInfo().getIsThumb())
            || StringUtils.isEmpty(commentsEntity.getCommentInfo().getIsThumb())) {
          // 没有点赞
          commitLike(1, commentsEntity, baseViewHolder);
          changeLikeNum(1, commentsEntity, baseViewHolder);
        } else {
          commitLike(0, commentsEntity, baseViewHolder);
          changeLikeNum(0, commentsEntity, baseViewHolder);
        }
      }

    }

  }

  private void commitLike(final int type, final CommentsEntity commentsEntity, final BaseViewHolder baseViewHolder) {
    new ThumbLikeRequester()
        .commitLike(getContext(), type, commentsEntity.getCommentInfo().getCommentId(), "comment",
            commentsEntity.getUserInfo().getUserId(), resId, "1", new ThumbLikeRequester.ThumbLikeListener() {
              @Override
              public void onSuccess() {

              }

              @Override
              public void onError() {
                // The opposite type undoes the optimistic change: a failed like (type 1) applies
                // type 0.
                changeLikeNum(type == 0 ? 1 : 0, commentsEntity, baseViewHolder);
              }
            });
  }

  /**
   * Type 0 decrements with a floor of zero ("4" to "3", "1" to "0") and type 1 increments. Each
   * path sets isThumb and the icon and writes the raw count, not the formatNum2W form, into the
   * row.
   */
  private void changeLikeNum(int type, CommentsEntity commentsEntity, BaseViewHolder baseViewHolder) {
    // 点赞
    if (commentsEntity.getCommentInfo() != null) {
      int likeNum = StringUtils.parseInt(commentsEntity.getCommentInfo().getThumbNum());
      if (type == 0) {
        if (likeNum > 1) {
          commentsEntity.getCommentInfo().setThumbNum(String.valueOf(likeNum - 1));
        } else {
          commentsEntity.getCommentInfo().setThumbNum("0");
        }
        commentsEntity.getCommentInfo().setIsThumb("0");
        baseViewHolder.setText(R.id.tv_likenum, commentsEntity.getCommentInfo().getThumbNum());
        baseViewHolder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan);
      } else {
        commentsEntity.getCommentInfo().setThumbNum(String.valueOf(likeNum + 1));
        commentsEntity.getCommentInfo().setIsThumb("1");
        baseViewHolder.setText(R.id.tv_likenum, commentsEntity.getCommentInfo().getThumbNum());
        baseViewHolder.setImageResource(R.id.iv_like, R.drawable.mylvid_dianzan_check);
      }
    }
  }


}
