/*
 * One page of the recommendation popup, showing an entity's preview image, up to two channel
 * buttons and, for popupType "1", a looping video player inserted into videoParent. The dialog
 * hands the entity in through setInitData before any view exists. onViewCreated binds the views
 * and calls setData to fill them. onPause and onResume toggle playback by clicking the player's
 * start button. A cover tap opens the entity's applet, channel buttons open the channel URL as
 * type "1", and a dismissal request goes to the RecommendDismmisListener.
 */
package com.fenvino.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.shortvideo.RecommendPopVideo;
import com.fenvino.android.shortvideo.VideoPlayListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

public class RecommendTipFragment extends Fragment implements View.OnClickListener {
    private RecommendPopVideo videoView;
    private ImageView coverView;
    private Button yixinButton;
    private Button otherButton;
    private LiveRecommedEntity entity;
    /**
     * Set by the dialog; it may be null, and every use checks for that.
     */
    private RecommendDismmisListener dismmisListener;
    private boolean resumeOnShow = false;//暂停播放后是否需要自动播放的标志
    private RelativeLayout videoParent;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cover) {
            // A tap on the cover does nothing without an entity and its jump info.
            if (null != entity && null != entity.getJumpAppletInfo()) {
                AppNavigator.go2MyappletItem(getContext(), entity.getJumpAppletInfo());
                // "dynamicPage" closes the whole dialog. Other targets leave it open; for type "1"
                // they reload the cover and set resumeOnShow, so onResume taps videoView.startButton on
                // return.
                if ("dynamicPage".equals(entity.getJumpAppletInfo().getUrl())) {//跳到动态页面
                    if (null != dismmisListener) {
                        dismmisListener.onNeddDismiss();
                    }
                } else {
                    if ("1".equals(entity.getPopupType())) {
                        //弹层样式1：重新加载封面，返回时恢复播放
                        ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + entity.getPreviewImage(), R.drawable.shape_gray_devider, coverView, 9f);
                        resumeOnShow = true;
                    }
                }
            }
        } else if (id == R.id.btn_yixin) {
            // setData shows this button only when the channel list has one or two entries, so
            // index 0 exists whenever it can be clicked.
            if (null == entity || null == entity.getChannel()) {
                return;
            }
            LiveRecommedEntity.LiveChannel channel = entity.getChannel().get(0);
            MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
            applets.setUrl(channel.getChannelUrl());
            applets.setType("1");
            applets.setParam(channel.getParam());
            AppNavigator.go2MyappletItem(getContext(), applets);
        } else if (id == R.id.btn_other) {
            if (null == entity || null == entity.getChannel()) {
                return;
            }
            // This button stays visible only when the list has exactly two channels, which makes
            // index 1 available.
            LiveRecommedEntity.LiveChannel channel = entity.getChannel().get(1);
            MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
            applets.setUrl(channel.getChannelUrl());
            applets.setType("1");
            applets.setParam(channel.getParam());
            AppNavigator.go2MyappletItem(getContext(), applets);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_recommend_tip_pop, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the taps in onResume, which happen only when state is 6 or resumeOnShow is
        // set.
        if (null != videoView && videoView.state == Jzvd.STATE_PLAYING) {
            videoView.startButton.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeOnShow is not cleared here, so once it is set, each later resume clicks
        // startButton whenever the state is not pause.
        if (null != videoView && videoView.state == Jzvd.STATE_PAUSE) {
            videoView.startButton.performClick();
        } else if (null != videoView && resumeOnShow) {
            videoView.startButton.performClick();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found before setData runs, because it writes to all of them.
        videoParent = view.findViewById(R.id.videoViewParent);
        coverView = view.findViewById(R.id.iv_cover);
        yixinButton = view.findViewById(R.id.btn_yixin);
        otherButton = view.findViewById(R.id.btn_other);
        yixinButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        // Renders the entity stored by setInitData now that views exist.
        setData(entity);
    }

    public void setOnRecommendFragmentListener(RecommendDismmisListener dismmisListener) {
        this.dismmisListener = dismmisListener;
    }

    /**
     * Needs the views bound in onViewCreated, since it writes to videoParent, coverView and both
     * buttons.
     */
    public void setData(LiveRecommedEntity entity) {
        this.entity = entity;
        if (null != entity) {
            if ("1".equals(entity.getPopupType())) {
                // The player is created and added once; later calls only give it a new URL and
                // listener.
                if (null == videoView) {
                    videoView = new RecommendPopVideo(getContext());
                    // This is a static Jzvd setting, so it applies to every player in the process.
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                    videoView.setDetailP(true);
                    videoView.setRepeat(true);
                    // Clips the player to videoParent's outline.
                    videoParent.setClipToOutline(true);
                    // Index 0 puts the player first among videoParent's children, so later
                    // children such as the cover are drawn over it.
                    videoParent.addView(videoView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                // The base comes from the gateway.media.url system property, with a built-in
                // default, and is followed by the video path; the result goes through the
                // application's proxy before the player sees it.
                String proxyUrl = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext().getApplicationContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + this.entity.getVideoPath());
                videoView.setUp(proxyUrl, "");
                videoView.setOnListener(new VideoPlayListener() {
                    @Override
                    public void onPreparing() {
                        // Swaps the cover image for R.drawable.transport once the player starts
                        // preparing.
                        coverView.setImageResource(R.drawable.transport);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onDoubleClick() {

                    }
                });
                videoView.startVideo();
            }
            // Runs for every entity type and loads the preview with a 9f rounded clip and a grey
            // placeholder.
            ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + this.entity.getPreviewImage(), R.drawable.shape_gray_devider, coverView, 9f);
            if (null != this.entity.getChannel()) {
                // One channel shows only the first button with its name. Two channels show both,
                // with "  >" after the second name. Zero or more than two hide both, and a null
                // list leaves the buttons as laid out.
                if (this.entity.getChannel().size() == 1) {
                    yixinButton.setText(this.entity.getChannel().get(0).getChannelName());
                    otherButton.setVisibility(View.GONE);
                } else if (this.entity.getChannel().size() == 2) {
                    yixinButton.setText(this.entity.getChannel().get(0).getChannelName());
                    otherButton.setText(this.entity.getChannel().get(1).getChannelName() + "  >");
                } else {
                    yixinButton.setVisibility(View.GONE);
                    otherButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the entity only and touches no view, so the dialog can call it before the fragment
     * has a view.
     */
    public void setInitData(LiveRecommedEntity entity) {
        this.entity = entity;
    }

    /**
     * Implemented by RecommendTipDialog and called when the cover jump targets "dynamicPage".
     */
    public interface RecommendDismmisListener {
        void onNeddDismiss();
    }
}
