/*
 * Overlay for one short-video item showing the author's avatar and name, a follow button, and
 * like, share, comment, collect and play counts bound from a DynamicInfoBean. setIsMineSpace must
 * come before setData, and setData must come before any collect, like or follow tap, because
 * onClick reads the stored bean. Those three actions change the bean and the UI first, then send a
 * request through CollectionManager, ThumbLikeRequester or RelationManager, and undo the change in
 * the error callback. Avatar, share and comment taps are only forwarded to the
 * VideoControllerListener.
 */
package com.fenvino.videoid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.entity.MainRecycDataEntity.DynamicInfoBean;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.interaction.CollectionManager;
import com.fenvino.videoid.interaction.RelationManager;
import com.fenvino.videoid.interaction.ThumbLikeRequester;

import me.fenvino.android.utils.StringUtils;

/**
 * 短视频控制条
 */
public class VidVideoControllerView extends RelativeLayout implements View.OnClickListener{
    private View collectLayout;
    private View likeLayout;
    private View shareLayout;
    private View commentLayout;
    private View headerNameLayout;
    private View playCountLayout;

    private TextView nameText;
    private TextView likeCountText;
    private TextView shareCountText;
    private TextView commentCountText;
    private TextView collectCountText;
    private TextView playCountText;
    private TextView focusButton;

    private ImageView collectIcon;
    private ImageView likeIcon;
    private ImageView headImage;
    /**
     * A value of 1 shows the play-count row in place of the avatar and name; any other value,
     * including the default 0, shows the avatar and name.
     */
    private int mineSpace = 0;
    private VideoControllerListener listener;
    /**
     * Holds the same object passed to setData, not a copy. The toggle handlers write isLike,
     * likeNum, isCollect, collectNum and isAttention into it, so the caller sees those changes.
     */
    private DynamicInfoBean dynamicInfo;
    public VidVideoControllerView(Context context) {
        super(context);
        init(context);
    }

    public VidVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VidVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches its children. Click handling goes to the
     * avatar, the follow button and the share, comment, like and collect rows; the name and
     * play-count rows get no listener.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.mylvid_view_video_controller,this);
        headImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        focusButton = findViewById(R.id.btn_focus);
        likeCountText = findViewById(R.id.tv_dianzan_count);
        collectCountText = findViewById(R.id.tv_shoucang_count);
        commentCountText = findViewById(R.id.tv_pinglun_count);
        shareCountText = findViewById(R.id.tv_share_count);
        playCountText = findViewById(R.id.tv_play_count);

        collectIcon = findViewById(R.id.iv_shoucang);
        likeIcon = findViewById(R.id.iv_dianzan);

        shareLayout = findViewById(R.id.ll_share);
        commentLayout =findViewById(R.id.ll_pinglun);
        collectLayout =findViewById(R.id.ll_shoucang);
        likeLayout =findViewById(R.id.ll_dianzan);


        headerNameLayout = findViewById(R.id.ll_header_name);
        playCountLayout = findViewById(R.id.ll_play_count);

        headImage.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id.
        int id = v.getId();
        if(id == R.id.iv_header){
            if(listener!= null){
                listener.onHeadClick(v);
            }
        }else if(id == R.id.ll_share){
            if(listener!= null){
                listener.onShareClick(v);
            }
        }else if(id == R.id.ll_pinglun){
            if(listener!= null){
                listener.onCommentClick(v);
            }
        }else if(id == R.id.ll_shoucang){
            if(listener!= null){
                listener.onCollectionClick(v);
                // A stored "1" means already collected, so 0 asks to remove it; any other value,
                // including null, gives 1. Collect and like toggle only when a listener is set.
                int collected = "1".equals(dynamicInfo.getIsCollect())?0:1;
                onCollection(v,collected);
            }
        }else if(id == R.id.ll_dianzan){
            if(listener!= null){
                listener.onLikeClick(v);
                int like = "1".equals(dynamicInfo.getIsLike())?0:1;
                onLike(v,like);
            }
        }else if(id == R.id.btn_focus){
            // Unlike collect and like, follow toggles even with no listener; the listener is told
            // after the optimistic change.
            int attention = "1".equals(dynamicInfo.getIsAttention())?0:1;
            onAttention(v,attention);
            if(listener!= null){
                listener.onAttention(v);
            }
        }
    }

    /**
     * Any value other than "1", including null, shows the not-followed label.
     */
    public void setAttention(String isAttention){
        if("1".equals(isAttention)){
            focusButton.setText("已关注");
        }else {
            focusButton.setText("+关注");
        }
    }


    public void setOnVidVideoControllerListener(VideoControllerListener listener){
        this.listener = listener;
    }

    /**
     * Counts that parse to 0 or less show the action label at 11sp instead of a number; positive
     * counts are formatted by formatNum2W at 12sp. For example, a like count of "0" shows the like
     * label rather than 0.
     */
    private void setCountInDif(TextView textView,String counted,String type){
        if(StringUtils.parseFloat(counted)<=0){
            textView.setTextSize(11);
            textView.setText(type);
        }else {
            textView.setTextSize(12);
            textView.setText(StringUtils.formatNum2W(counted));
        }
    }

    public void setData(DynamicInfoBean dynamicInfoBean){
        dynamicInfo = dynamicInfoBean;
        // The avatar and name are set only when user info exists; otherwise those views keep what
        // they showed before.
        if(dynamicInfo.getUserInfo()!=null) {
            // The avatar URL joins a base taken from the "gateway.media.url" system property (with
            // a built-in fallback) and the avatar path; R.drawable.head is the placeholder.
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_your_account_id/") + dynamicInfoBean.getUserInfo().getHeadAvatar(), R.drawable.head, headImage);
            nameText.setText(dynamicInfoBean.getUserInfo().getAccountNickName());
        }
        // INVISIBLE hides the avatar and name row but keeps its space, while GONE removes the
        // play-count row from the layout.
        if(mineSpace==1){
            headerNameLayout.setVisibility(INVISIBLE);
            playCountLayout.setVisibility(VISIBLE);
        }else{
            headerNameLayout.setVisibility(VISIBLE);
            playCountLayout.setVisibility(GONE);
        }

        setCountInDif(likeCountText,dynamicInfoBean.getLikeNum(),"点赞");
        setCountInDif(shareCountText,dynamicInfoBean.getShareNum(),"分享");
        setCountInDif(commentCountText,dynamicInfoBean.getTotalCommentNum(),"评论");
        setCountInDif(collectCountText,dynamicInfoBean.getCollectNum(),"收藏");
        setCountInDif(playCountText,dynamicInfoBean.getBrowseNum(),"播放");
        if("1".equals(dynamicInfoBean.getIsCollect())){
            collectIcon.setImageResource(R.drawable.mylvid_shoucang_check);
        }else {
            collectIcon.setImageResource(R.drawable.mylvid_shoucang);
        }
        if("1".equals(dynamicInfoBean.getIsLike())){
            likeIcon.setImageResource(R.drawable.mylvid_dianzan_check);
        }else {
            likeIcon.setImageResource(R.drawable.mylvid_dianzan);
        }
        setAttention(dynamicInfoBean.getIsAttention());
        // setAttention has already set the label; the button is then hidden if the author is
        // followed or isReveal is "1".
        if("1".equals(dynamicInfoBean.getIsAttention())||"1".equals(dynamicInfoBean.getIsReveal())){
            focusButton.setVisibility(GONE);
        }else {
            focusButton.setVisibility(VISIBLE);
        }
        if(dynamicInfoBean.getUserInfo()!= null) {
            Log.e("info", "attention===" + dynamicInfoBean.getIsAttention() + ",uname=" + dynamicInfoBean.getUserInfo().getAccountNickName());
        }
    }

    /**
     * Refreshes the like icon and count from a bean updated elsewhere. The count skips
     * setCountInDif, so a zero count is not swapped for the label.
     */
    public void setOnLike(DynamicInfoBean dynamic){

        if(dynamic!=null){
            if("1".equals(dynamic.getIsLike())){
                likeIcon.setImageResource(R.drawable.mylvid_dianzan_check);
            }else {
                likeIcon.setImageResource(R.drawable.mylvid_dianzan);
            }
        }
        likeCountText.setText(StringUtils.formatNum2W(dynamic.getLikeNum()));
    }

    /**
     * Sets the comment count through formatNum2W directly, without setCountInDif's label fallback.
     */
    public void setOnComment(DynamicInfoBean dynamic){
        commentCountText.setText(StringUtils.formatNum2W(dynamic.getTotalCommentNum()));
    }

    /**
     * Takes effect only on the next setData call.
     */
    public void setIsMineSpace(int isMine){
        this.mineSpace = isMine;
    }

    /**
     * Type 0 removes a collect: the count goes down, with a floor of 0. Any other type adds one.
     * Both the optimistic change and its rollback use this method. Example: "1" with type 0
     * becomes "0", so the label is shown.
     */
    private void changeCollectionNum(int type){
        int newNum = StringUtils.parseInt(dynamicInfo.getCollectNum());
        if(type == 0){
            newNum--;
            if(newNum<0){
                newNum = 0;
            }
            dynamicInfo.setCollectNum( String.valueOf(newNum));
            collectIcon.setImageResource(R.drawable.mylvid_shoucang);
            dynamicInfo.setIsCollect("0");
        }else {
            newNum++;
            dynamicInfo.setCollectNum( String.valueOf(newNum));
            collectIcon.setImageResource(R.drawable.mylvid_shoucang_check);
            dynamicInfo.setIsCollect("1");
        }
        setCountInDif(collectCountText,dynamicInfo.getCollectNum(),"收藏");
    }

    /**
     * Same pattern as changeCollectionNum for likes. The final setCountInDif call decides the
     * shown text and font size.
     */
    private void changeLikeNum(int type){
        int newNum = StringUtils.parseInt(dynamicInfo.getLikeNum());
        if(type == 0){
            newNum--;
            if(newNum<0){
                newNum = 0;
            }
            dynamicInfo.setLikeNum( String.valueOf(newNum));
            likeIcon.setImageResource(R.drawable.mylvid_dianzan);
            dynamicInfo.setIsLike("0");
        }else {
            newNum++;
            dynamicInfo.setLikeNum( String.valueOf(newNum));
            likeIcon.setImageResource(R.drawable.mylvid_dianzan_check);
            dynamicInfo.setIsLike("1");
        }
        likeCountText.setText(StringUtils.formatNum2W(dynamicInfo.getLikeNum()));
        setCountInDif(likeCountText,dynamicInfo.getLikeNum(),"点赞");
    }


    /**
     * Does nothing if there is no bean or no user info. The count and icon change before the
     * request so the tap responds at once. On error the opposite type is applied to undo it, for
     * example collected=1 then changeCollectionNum(0). Success keeps the optimistic state.
     */
    private void onCollection(View v,int collected){
        if(dynamicInfo==null||dynamicInfo.getUserInfo() == null){
            return;
        }
        changeCollectionNum(collected);
        CollectionManager collectionManager = new CollectionManager();
        // Sends the dynamic's id and type and the author's userId from the bound bean.
        collectionManager.commitCollection(getContext(), collected, dynamicInfo.getDynamicId(),dynamicInfo.getDynamicType(), dynamicInfo.getUserInfo().getUserId(), new CollectionManager.CollectionListener() {
            @Override
            public void onError(String err) {
                changeCollectionNum(collected==0?1:0);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Public counterpart of onCollection for likes. It follows the same steps: guard, optimistic
     * change, request, and rollback on error.
     */
    public void onLike(View v,int liked){
        if(dynamicInfo==null||dynamicInfo.getUserInfo() == null){
            return;
        }

        changeLikeNum(liked);
        ThumbLikeRequester thumbLikeRequester = new ThumbLikeRequester();
        thumbLikeRequester.commitLike(getContext(), liked, dynamicInfo.getDynamicId(), dynamicInfo.getDynamicType(), dynamicInfo.getUserInfo().getUserId(), new ThumbLikeRequester.ThumbLikeListener() {
            @Override
            public void onError() {
                changeLikeNum(liked==0?1:0);
                
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Type 1 marks the author followed and hides the button; any other value marks them unfollowed
     * and shows it again.
     */
    private void changeAttention(int type){
        if(type == 1){
            dynamicInfo.setIsAttention("1");
            focusButton.setText("已关注");
            focusButton.setVisibility(GONE);
        }else {
            focusButton.setText("+关注");
            dynamicInfo.setIsAttention("0");
            focusButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 1 calls addFocus and any other value calls cancleFocus. Each call first shows the target
     * state and reverts to the opposite one if the request reports an error.
     */
    private void onAttention(View v,int attentioned){
        if(dynamicInfo==null||dynamicInfo.getUserInfo() == null){
            return;
        }
        RelationManager relationManager = new RelationManager();
        if(attentioned == 1) {
            changeAttention(1);
            relationManager.addFocus(getContext(), dynamicInfo.getUserInfo().getUserId(), new RelationManager.RelationListener() {
                @Override
                public void onError(String err) {
                    changeAttention(0);
                }

                @Override
                public void onSuccess() {
                    
                }
            });
        } else {
            changeAttention(0);
            relationManager.cancleFocus(getContext(), dynamicInfo.getUserInfo().getUserId(), new RelationManager.RelationListener() {
                @Override
                public void onError(String err) {
                    changeAttention(1);
                }

                @Override
                public void onSuccess() {
                    
                }
            });
        }
    }
}
