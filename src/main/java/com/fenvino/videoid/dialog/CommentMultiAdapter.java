/*
 * Binds a comment list that mixes two row layouts: type 0 is a header row for the top comment,
 * with up to three liker avatars and a follow button, and type 1 is a reply row. convert first
 * fills the fields both rows share (name, organisation, avatar with identity badge, content,
 * relative time, like count and icon) and then sets the click listeners for that row type. A like
 * tap goes through delLike, which starts the request in commitLike and updates the count and icon
 * locally at once. If the request fails, commitLike calls changeLikeNum with the opposite type to
 * undo the change. A follow tap flips the button at once, but isAttention on the entity changes
 * only when the relation request succeeds.
 */
package com.fenvino.videoid.dialog;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.interaction.RelationManager;
import com.fenvino.videoid.interaction.ThumbLikeRequester;

import java.util.List;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.StringUtils;

public class CommentMultiAdapter extends BaseMultiItemQuickAdapter<CommentsEntity, BaseViewHolder> {
    /**
     * Sent as the reply id with every like request from either row type.
     */
    private String currentUserId;
    public CommentMultiAdapter(List<CommentsEntity> data, String currentUserId) {
        super(data);
        // Each entity's item type picks the layout: 0 is the header layout and 1 is the reply
        // layout.
        addItemType(0, R.layout.mylvid_item_more_comment_head);
        addItemType(1, R.layout.mylvid_item_more_comment);
        this.currentUserId = currentUserId;
    }

    /**
     * 添加关注
     */
    private void addFocus(String userId,CommentsEntity commentsEntity) {
        // Only success writes the new state back. Errors are ignored, so the button the click
        // listener already switched stays switched while the entity keeps its old isAttention
        // value.
        new RelationManager().addFocus(getContext(), userId, new RelationManager.RelationListener() {
            @Override
            public void onSuccess() {
                commentsEntity.setIsAttention("1");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Type 0 removes the current user's like and any other type adds one. Both branches update the
     * entity and the row together. The count never drops below zero: "5" becomes "4", and "1" or
     * "0" both become "0".
     */
    private void changeLikeNum(int type, CommentsEntity comment, BaseViewHolder holder){
        if (comment.getCommentInfo()==null){
            return;
        }
        int likeNum = StringUtils.parseInt(comment.getCommentInfo().getThumbNum());
        if (type == 0){
            comment.getCommentInfo().setThumbNum(likeNum>1?String.valueOf(likeNum-1):"0");
            comment.getCommentInfo().setIsThumb("0");
            // This writes the raw count. convert instead shows a zero count as blank and formats
            // other values with formatNum2W.
            holder.setText(R.id.tv_likenum, comment.getCommentInfo().getThumbNum());
            holder.setBackgroundResource(R.id.iv_like, R.drawable.mylvid_dianzan);
        }else {
            comment.getCommentInfo().setThumbNum(String.valueOf(likeNum+1));
            comment.getCommentInfo().setIsThumb("1");
            holder.setText(R.id.tv_likenum, comment.getCommentInfo().getThumbNum());
            holder.setBackgroundResource(R.id.iv_like, R.drawable.mylvid_dianzan_check);
        }
    }

    /**
     * Sends a like (type 1) or unlike (type 0). Needs non-null comment info; a missing user info
     * sends an empty user id. On failure, the local change made by the caller is rolled back.
     */
    private void commitLike(int type,CommentsEntity comment,String thumbLevel,String replyId,
                            BaseViewHolder holder){
        // The request targets the comment's id with the type "comment". The author's user id is
        // sent too, or an empty string if there is no user info.
        new ThumbLikeRequester().commitLike(getContext(), type, comment.getCommentInfo().getCommentId(), "comment",
                comment.getUserInfo()==null?"":comment.getUserInfo().getUserId(), replyId, thumbLevel, new ThumbLikeRequester.ThumbLikeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // Passes the opposite type so changeLikeNum reverses the local update delLike
                // made.
                changeLikeNum(type==0?1:0,comment,holder);
            }
        });
    }

    /**
     * Toggles the like based on isThumb: "0" or empty means not yet liked, so it likes; any other
     * value unlikes.
     */
    private void delLike(CommentsEntity comment,BaseViewHolder holder,String level,String replId) {
        // commitLike reads getCommentInfo() without a check, so this guard must come before either
        // call.
        if (comment.getCommentInfo() == null) return;
        if ("0".equals(comment.getCommentInfo().getIsThumb()) || StringUtils.isEmpty(comment.getCommentInfo().getIsThumb())) {
            commitLike(1,comment,level,replId,holder);
            changeLikeNum(1,comment,holder);
        }else {
            commitLike(0,comment,level,replId,holder);
            changeLikeNum(0,comment,holder);
        }
    }


    /**
     * 取消关注
     */
    private void deleteFocus(String userId,CommentsEntity commentsEntity) {
        // Mirrors addFocus. Only success stores "0"; a failed request leaves isAttention
        // unchanged.
        new RelationManager().cancleFocus(getContext(), userId, new RelationManager.RelationListener() {
            @Override
            public void onSuccess() {
                commentsEntity.setIsAttention("0");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Makes the view visible first, because convert hides head2 and head3 when there are fewer
     * likers and a recycled row may still have them gone.
     */
    private void diplayImage(String avatar,ImageView iv){
        iv.setVisibility(View.VISIBLE);
        // The avatar path is appended to the media base read from the "gateway.media.url" system
        // property, with a built-in default. The head drawable is the placeholder.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_YOUR_ACCOUNT_ID/")+avatar, R.drawable.head, iv);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsEntity item) {
        // With no user info, the name and college views keep whatever a recycled row last showed.
        if (item.getUserInfo() != null) {
            String name = item.getUserInfo().getAccountNickname();
            holder.setText(R.id.tv_nike, StringUtils.isEmpty(name) ? "" : name);
            //大学
            if (StringUtils.isEmpty(item.getUserInfo().getOrgName())) {
                holder.setVisible(R.id.tv_college, false);
                holder.setText(R.id.tv_college, "");
            } else {
                holder.setVisible(R.id.tv_college, true);
                holder.setText(R.id.tv_college, item.getUserInfo().getOrgName());
            }
        }
        // A missing user gives an empty avatar path, so only the base address is requested.
        String avatar = item.getUserInfo()==null?"":item.getUserInfo().getHeadAvatar();
        MylHeadImageView head = holder.getView(R.id.iv_header);
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_YOUR_ACCOUNT_ID/")+avatar, R.drawable.head, head.getHeadImageView());
        if (item.getUserInfo()!=null){
            head.setIdentityInfo(item.getUserInfo().getCapacityInfo());
        }else {
            head.setIdentityInfo(null);
        }

        if (item.getCommentInfo() != null) {
            // Level "0" marks a reply to another user. The content is prefixed with the reply
            // marker and, when present, "@name": a reply to "Amy" saying "hi" shows 回复@Amy：hi, and
            // with no target user it shows 回复：hi.
            if ("0".equals(item.getCommentInfo().getLevel())){
                StringBuilder fake = new StringBuilder();
                fake.append("回复");
                if (item.getToUserInfo()!=null){
                    String replyName = item.getToUserInfo().getAccountNickname();
                    fake.append("@").
                            append(StringUtils.isEmpty(replyName)?"":replyName);
                }
                fake.append("：").
                        append(item.getCommentInfo().getContent());
                holder.setText(R.id.tv_content, fake.toString());
            }else {
                holder.setText(R.id.tv_content, item.getCommentInfo().getContent());
            }
            // createTime is parsed as epoch milliseconds and shown as a span relative to the
            // current time.
            String time = TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(item.getCommentInfo().getCreateTime()));
            holder.setText(R.id.tv_time, time);
            // An empty count counts as "0" and is shown as blank. Other counts go through
            // formatNum2W.
            String thumbNum = StringUtils.isEmpty(item.getCommentInfo().getThumbNum())?"0":item.getCommentInfo().getThumbNum();
            if ("0".equals(thumbNum)){
                holder.setText(R.id.tv_likenum, "");
            }else {
                holder.setText(R.id.tv_likenum, StringUtils.formatNum2W(thumbNum));
            }
            // Only "1" counts as liked. Null, empty or any other value shows the plain icon.
            if ("1".equals(item.getCommentInfo().getIsThumb())){
                holder.setBackgroundResource(R.id.iv_like, R.drawable.mylvid_dianzan_check);
            }else {
                holder.setBackgroundResource(R.id.iv_like, R.drawable.mylvid_dianzan);
            }
        }
        switch (holder.getItemViewType()) {
            case 0:
                // Only lists of one, two or three likers change the avatars. An empty or longer
                // list leaves the avatar views as the recycled row had them.
                if (item.getLikes() != null) {
                    if (item.getLikes().size() == 1) {
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), holder.getView(R.id.head1));
                        holder.setGone(R.id.head2, true);
                        holder.setGone(R.id.head3, true);
                    } else if (item.getLikes().size() == 2) {
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), holder.getView(R.id.head1));
                        diplayImage(item.getLikes().get(1).getHeadAvatar(), holder.getView(R.id.head2));
                        holder.setGone(R.id.head3, true);
                    }else if (item.getLikes().size() == 3){
                        diplayImage(item.getLikes().get(0).getHeadAvatar(), holder.getView(R.id.head1));
                        diplayImage(item.getLikes().get(1).getHeadAvatar(), holder.getView(R.id.head2));
                        diplayImage(item.getLikes().get(2).getHeadAvatar(), holder.getView(R.id.head3));
                    }
                }
                if ("1".equals(item.getIsAttention())) {
                    holder.getView(R.id.btn_look).setSelected(true);
                    holder.setText(R.id.btn_look, "已关注");
                } else {
                    holder.getView(R.id.btn_look).setSelected(false);
                    holder.setText(R.id.btn_look, "关注");
                }
                // The listener reads item at click time and updates the button at once, whatever
                // the request's outcome. With no user info, no request is sent but the button
                // still changes.
                holder.getView(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(item.getIsAttention())) {
                            if (item.getUserInfo()!=null){
                                deleteFocus(item.getUserInfo().getUserId(), item);
                            }
                            holder.getView(R.id.btn_look).setSelected(false);
                            holder.setText(R.id.btn_look, "关注");
                        } else {
                            if (item.getUserInfo()!=null){
                                addFocus(item.getUserInfo().getUserId(), item);
                            }
                            holder.getView(R.id.btn_look).setSelected(true);
                            holder.setText(R.id.btn_look, "已关注");
                        }

                    }
                });

                // The header like always sends thumb level "1". After it, a like event goes on the
                // RxBus for subscribers outside this adapter.
                holder.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        delLike(item, holder, "1",currentUserId);
                        if (item.getItemType()==0){
                            RxBus.getDefault().post(new ActionPayload("ACTION_LIKE",
                                    new CommentInfo(1)));
                        }
                    }
                });

                break;
            case 1:
                // Reply rows send thumb level "0" for level-"0" comments and "2" for all others.
                holder.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        String level = item.getCommentInfo().getLevel();
                        if ("0".equals(level)){
                            delLike(item, holder,"0",currentUserId);
                        }else {
                            delLike(item, holder,"2",currentUserId);
                        }
                        // The bus event is posted only when the entity itself reports item type 0.
                        if (item.getItemType()==0){
                            RxBus.getDefault().post(new ActionPayload("ACTION_LIKE",
                                    new CommentInfo(1)));
                        }
                    }
                });
                break;
        }

    }
}
