/*
 * Shows a bottom sheet for one dynamic with two pages, comments (ComentFragment) and likes
 * (LikeFragment), switched by a ViewPager and a MagicIndicator whose titles carry the comment and
 * like counts. initView builds the views, pager and indicator and then subscribes to RxBus;
 * onDestroyView ends that subscription. The dynamicInfo object is shared state: liking rewrites
 * its like flag, and posting and deleting rewrite its counts and comment summaries in place.
 * updateComentNum redraws the titles and posts ACTION_COM_HOME with each count change. The text of
 * the last submitted comment is kept so it can be sent again when ACTION_COM_LOGIN_BACK arrives.
 */
package com.fenvino.videoid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.interaction.ThumbLikeRequester;
import com.fenvino.videoid.fragment.ComentFragment;
import com.fenvino.videoid.fragment.LikeFragment;
import com.fenvino.android.utils.MagicIndicatorBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 评论列表弹窗
 */
public class MylVideoCommentDialog2 extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in initView and read by the click and sort listeners and by CommentAddObserver3, so those
     * handlers only work after the view is initialised.
     */
    Context context;

    /**
     * 动态信息
     */
    private MainRecycDataEntity.DynamicInfoBean dynamicInfo;

    /**
     * 打开评论输入框的按钮
     */
    private ImageView inputButton;

    /**
     * 无评论时显示的文案
     */
    private TextView emptyView;

    private MagicIndicator magicIndicator;
    private ImageView likeButton;

    /**
     * Hot/time sort switch. It applies only to the comment page, so it is shown on page 0 and made
     * invisible on page 1.
     */
    private RadioGroup sortGroup;
    private RadioButton timeButton, hotButton;

    private ViewPager viewPager;
    /**
     * Index 0 must stay the ComentFragment and index 1 the LikeFragment, because the sort listener
     * and makeCommentData cast fragments.get(0) and the indicator titles follow the same order.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Created in subscribe() and registered with DisposableManager; onDestroyView removes it there
     * and disposes it.
     */
    private Disposable disposable;

    /**
     * Text of the most recent commitComent call, kept so an ACTION_COM_LOGIN_BACK event can submit
     * it again; starts empty.
     */
    private String pendingContent = "";
    /**
     * Read by indicatorAdapter by index. updateComentNum replaces the whole array and then
     * notifies the adapter so the titles redraw.
     */
    private String[] indicatorTitles;
    private CommonNavigatorAdapter indicatorAdapter;

    /**
     * The dynamic passed here supplies the id, type, counts and like flag used by every request
     * and title in this sheet.
     */
    public MylVideoCommentDialog2(MainRecycDataEntity.DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /**
     * Used when the system recreates the sheet (rotation, process restore). The dynamic info is
     * not kept, so initView closes such a sheet.
     */
    public MylVideoCommentDialog2() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mylvid_dialog_comment_list2;

    }

    /**
     * 初始化view和数据
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        if (dynamicInfo == null) {
            dismissAllowingStateLoss();
            return;
        }

        context = getContext();
        RelativeLayout container = view.findViewById(R.id.container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Fixes the sheet to full width and 70% of the screen height, e.g. a 2000 px tall screen
        // gives a 1400 px container. New params are made only when the container has none.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (XPopupUtils.getScreenHeight(context) * 0.7);
        }
        container.setLayoutParams(layoutParams);

        inputButton = view.findViewById(R.id.et_comment_bottom);
        inputButton.setOnClickListener(this);

        emptyView = view.findViewById(R.id.tv_nodate);

        likeButton = view.findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        // Only the exact string "0" counts as not liked; any other value, including null, shows
        // the checked icon.
        if ("0".equals(dynamicInfo.getIsLike())) {
            //未被点赞，展示未被点击的图标
            likeButton.setBackgroundResource(R.drawable.mylvid_dianzan);
        } else {
            //已点赞，展示点赞的样式
            likeButton.setBackgroundResource(R.drawable.mylvid_dianzan_check);
        }

        sortGroup = view.findViewById(R.id.rg_hot_time);
        timeButton = view.findViewById(R.id.rb_time);
        hotButton = view.findViewById(R.id.rb_hot);

        magicIndicator = view.findViewById(R.id.magicIndicator);

        // Restyles the chosen sort button (16sp, bold, black) against the other (13sp, gray) and
        // reloads the comment page: hot passes "0" and time passes "1" to ComentFragment.update.
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hot) {
                    hotButton.setTextSize(16);
                    hotButton.setTextColor(context.getResources().getColor(R.color.black));
                    hotButton.getPaint().setFakeBoldText(true);
                    timeButton.setTextSize(13);
                    timeButton.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    timeButton.getPaint().setFakeBoldText(false);

                    ((ComentFragment) fragments.get(0)).update("0");
                } else if (checkedId == R.id.rb_time) {
                    hotButton.setTextSize(13);
                    hotButton.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    hotButton.getPaint().setFakeBoldText(false);
                    timeButton.setTextSize(16);
                    timeButton.setTextColor(context.getResources().getColor(R.color.black));
                    timeButton.getPaint().setFakeBoldText(true);

                    ((ComentFragment) fragments.get(0)).update("1");
                }
            }
        });
        // Shows hot as selected at start. The styling is set directly rather than through the
        // listener, so no update call is made here.
        hotButton.setTextSize(16);
        hotButton.setTextColor(context.getResources().getColor(R.color.black));
        hotButton.getPaint().setFakeBoldText(true);

        viewPager = view.findViewById(R.id.viewPager);
        // Both pages share one Bundle with the keys resid and resType; resUserId is added only
        // when the dynamic has user info.
        Bundle b = new Bundle();
        b.putString("resid", dynamicInfo.getDynamicId());
        b.putString("resType", dynamicInfo.getDynamicType());
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null) {
            b.putString("resUserId", dynamicInfo.getUserInfo().getUserId());
        }
        ComentFragment fragment = new ComentFragment();

        fragment.setArguments(b);
        LikeFragment likeFragment = new LikeFragment();
        likeFragment.setArguments(b);

        fragments = new ArrayList<>();
        fragments.add(fragment);
        fragments.add(likeFragment);

        FragmentActivity activity = (FragmentActivity) context;

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen. getItem returns
        // the instances built above instead of creating new ones.
        FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The like page uses INVISIBLE rather than GONE, so the sort switch keeps its
                // space and the layout does not shift when swiping.
                if (position == 0) {
                    sortGroup.setVisibility(View.VISIBLE);
                } else {
                    sortGroup.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The indicator is built after the pager it switches. subscribe() runs last because its
        // handler calls updateComentNum, which needs indicatorAdapter to exist.
        initIndicator();

        subscribe();
    }

    private void initIndicator() {

        // Title order must match page order. Counts are formatted by formatNum2W, here and in
        // updateComentNum.
        indicatorTitles = new String[]{"评论 " + StringUtils.formatNum2W(dynamicInfo.getTotalCommentNum()), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context);

        // Each title view stores its page index as a tag, and one shared line indicator underlines
        // the selected title.
        indicatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return indicatorTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));

                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                colorTransitionPagerTitleView.setText(indicatorTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the index stored by setTag below; the tag is set before the view
                        // is returned, so it is present when any click arrives. Tapping the like
                        // title (1) hides the sort switch at once rather than waiting for
                        // onPageSelected.
                        int t = (int) v.getTag();
                        viewPager.setCurrentItem(index, true);
                        if (t == 1) {
                            sortGroup.setVisibility(View.INVISIBLE);
                        } else {
                            sortGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });

                colorTransitionPagerTitleView.setTag(index);

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // Uses a fixed 90 px line width; the height and corner radius are converted from
                // 3dp and 2dp.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));

                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(2);

                return indicator;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind1(magicIndicator, viewPager);
    }

    /**
     * 控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Flips the like state optimistically: the request goes out and the icon changes at once.
        // dynamicInfo's flag changes only after the server reports success (see commitLike).
        if (v.getId() == R.id.iv_like) {
            if ("0".equals(dynamicInfo.getIsLike())) {
                //未被点赞，展示点赞的样式
                commitLike(1);
                changeLikebg(1);
            } else {
                commitLike(0);
                changeLikebg(0);
            }
        }  else if (v.getId() == R.id.et_comment_bottom) {
            // The popup's text is read when the popup is dismissed. Empty text is dropped;
            // anything else is submitted as a comment.
            InputPop pop = new InputPop(context);
            new XPopup.Builder(context)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            String content = pop.getContent();
                            if (!StringUtils.isEmpty(content)) {
                                commitComent(content);
                            }
                        }
                    }).moveUpToKeyboard(true).asCustom(pop).show();
        }
    }

    /**
     * 修改点赞背景
     *
     * @param like
     */
    private void changeLikebg(int like) {
        if (like == 0) {
            likeButton.setBackgroundResource(R.drawable.mylvid_dianzan);
        } else {
            likeButton.setBackgroundResource(R.drawable.mylvid_dianzan_check);
        }
    }

    /**
     * 提交评论
     */
    final void commitComent(String content) {
        // Stored before the request, so a later ACTION_COM_LOGIN_BACK event can resend the same
        // text.
        pendingContent = content;
        Map<String, String> params = new HashMap<>();
        // getBaseData fills the shared request fields for the named service before the
        // comment-specific fields are added.
        params = RetrofitClient.getBaseData(params, "fenvino_service_comment_add");
        params.put("version", "2.0");

        params.put("resId", dynamicInfo.getDynamicId());
        params.put("resType", dynamicInfo.getDynamicType());

        params.put("content", content);
        // The request runs on the IO scheduler, and its result is delivered on the main thread to
        // CommentAddObserver3, which receives this dialog and the content.
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_comment_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddObserver3(this, content));
    }

    /**
     * 提交点赞
     */
    private void commitLike(int like) {
        // The owner's user id is sent as null when the dynamic has no user info.
        new ThumbLikeRequester().commitLike(getContext(), like, dynamicInfo.getDynamicId(), dynamicInfo.getDynamicType(), dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().getUserId() : null, new ThumbLikeRequester.ThumbLikeListener() {
            // The flag is written only on success, so the next tap in onClick reads the
            // server-confirmed state.
            @Override
            public void onSuccess() {
                //点赞成功
                if (like == 0) {
                    //取消点赞
                    dynamicInfo.setIsLike("0");
                } else {
                    dynamicInfo.setIsLike("1");
                }
            }

            @Override
            public void onError() {
                // Restores the icon to its state before the tap, e.g. a failed like (1) shows the
                // unchecked icon again (0).
                changeLikebg(like == 0 ? 1 : 0);
            }
        });
    }

    /**
     * 处理评论数据
     *
     * @param content 评论内容
     * @param data    评论返回实体
     */
    final void dealCommentData(String content, CommentRespEntity data) {
        // Skips the local insert entirely when the stored nickname is null, empty or only
        // whitespace.
        if (StringUtils.isTrimEmpty(SpUtils.getInstance().getString("NICKNAME"))) {
            return;
        }
        makeCommentData(content, data);
    }

    /**
     * 获取用户名称 规则：用户id
     *
     * @param userNum
     * @return
     */
    public static String getUserName(String userNum) {
        // Prefixes 用户 to the id and keeps at most its first 10 characters: "123456789012" gives
        // "用户1234567890" and "12345" gives "用户12345". Empty input is appended unchanged.
        if (StringUtils.isEmpty(userNum)) {
            return "用户" + userNum;
        }
        int length = userNum.length();
        if (length >= 10) {
            return "用户" + userNum.substring(0, 10);
        } else {
            return "用户" + userNum;
        }
    }

    private void makeCommentData(String content, CommentRespEntity data) {
        InputPop.clearText();
        // Builds the new comment locally from stored profile values. The server reply contributes
        // only the comment id.
        CommentsEntity entity = new CommentsEntity();
        CommentsEntity.UserInfo userInfo = new CommentsEntity.UserInfo();
        String nickname = SpUtils.getInstance().getString("NICKNAME");
        // Falls back to the id-based name from getUserName when no nickname is stored.
        if (StringUtils.isEmpty(nickname)) {
            nickname = getUserName(AppConfig.userId);
        }
        userInfo.setAccountNickname(nickname);
        userInfo.setUserId(AppConfig.userId);
        userInfo.setHeadAvatar(SpUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SpUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SpUtils.getInstance().getString("COLLEGE_ID"));
        String identity = SpUtils.getInstance().getString("IDENTITYPATH");
        // Identity info is attached only when a non-blank identity path is stored.
        if (!StringUtils.isTrimEmpty(identity)) {
            IdentityEntity capacityInfo = new IdentityEntity();
            capacityInfo.setCapacityPath(identity);
            userInfo.setCapacityInfo(capacityInfo);
        }
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(content);
        // The creation time is the current epoch milliseconds as text, and level "1" marks the
        // comment as top level.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel("1");
        commentInfo.setUserId(AppConfig.userId);
        // Without a response body the entity has no comment id.
        if (data != null) {
            commentInfo.setCommentId(data.getCommentId());
        }
        entity.setCommentInfo(commentInfo);
        entity.setUserInfo(userInfo);
        entity.setIsDelete("1");
        if(fragments.size() <= 0) {
            return;
        }
        ((ComentFragment) fragments.get(0)).createComment(entity);
        // After the entity is added to the comment page, the no-comment text is hidden and the
        // totals rise by 1. Passing commentInfo also appends a summary to dynamicInfo.
        emptyView.setVisibility(View.GONE);
        updateComentNum(commentInfo, 1);
    }

    /**
     * 删除一级评论数据
     */
    private void removeLevel1Comment(String commentId) {
        // Blank ids are ignored.
        if (StringUtils.isTrimEmpty(commentId)) {
            return;
        }
        List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comment = dynamicInfo.getComment();
        if (comment != null) {
            // Removes only the first summary with a matching id and returns at once, so the
            // for-each iterator never advances after the list changes.
            for (MainRecycDataEntity.DynamicInfoBean.CommentBean commentBean : comment) {
                if (commentId.equals(commentBean.getCommentId())) {
                    comment.remove(commentBean);
                    return;
                }
            }
        }
    }

    /**
     * Receives ActionPayload events on the main thread. An ACTION_COM event without data falls
     * back to +1 at level 0.
     */
    private void subscribe() {
        disposable = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        actionPayload -> {
                            if ("ACTION_COM".equals(actionPayload.getAction())) {
                                int num = 1;
                                int level = 0;
                                String commentId = "";
                                if (actionPayload.getData() != null) {
                                    CommentInfo commentInfo = (CommentInfo) actionPayload.getData();
                                    num = commentInfo.getNum();
                                    level = commentInfo.getLevel();
                                    commentId = commentInfo.getCommentId();
                                }

                                // Levels 10 and 1 mark deletion of a top-level comment: the
                                // top-level count drops by one and its summary is removed, while
                                // the total still moves by num. E.g. num -4 at level 10 turns
                                // commentNum 5 and total 20 into 4 and 16.
                                if (level == 10 || level == 1) {
                                    //删除操作，重新统计评论的总数
                                    dynamicInfo.setCommentNum(String.valueOf(StringUtils.parseInt(dynamicInfo.getCommentNum()) - 1));
                                    removeLevel1Comment(commentId);
                                }
                                updateComentNum(null, num);

                            } else if ("ACTION_COM_LOGIN_BACK".equals(actionPayload.getAction())) {
                                // A login-completed event resubmits the text saved in
                                // pendingContent.
                                commitComent(pendingContent);
                            }

                        });
        DisposableManager.add(disposable);
    }

    private void unSubscribe() {
        DisposableManager.remove(disposable);
    }

    @Override
    public void onDestroyView() {
        // The subscription is removed from DisposableManager and then disposed if still active, so
        // no bus event reaches this dialog after its views are gone.
        unSubscribe();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void updateComentNum(CommentsEntity.CommentInfo info, int num) {
        //更新评论数
        if (dynamicInfo != null) {
            // Adds num (negative for deletions) to the total comment count, e.g. 19 + 1 = 20, then
            // rebuilds both titles with formatNum2W and tells the adapter to redraw them.
            int total = StringUtils.parseInt(dynamicInfo.getTotalCommentNum()) + num;
            indicatorTitles = new String[]{"评论 " + StringUtils.formatNum2W(String.valueOf(total)), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};

            dynamicInfo.setTotalCommentNum(String.valueOf(total));
            indicatorAdapter.notifyDataSetChanged();

            // Only a newly posted comment passes info. In that case a summary bean is appended,
            // creating the list if it is absent, and the top-level count rises by one.
            if (info != null) {
                MainRecycDataEntity.DynamicInfoBean.CommentBean commentBean = new MainRecycDataEntity.DynamicInfoBean.CommentBean();
                commentBean.setCommentId(info.getCommentId());
                commentBean.setContent(info.getContent());
                commentBean.setUserId(AppConfig.userId);
                commentBean.setResId(dynamicInfo.getDynamicId());
                commentBean.setNickName(SpUtils.getInstance().getString("NICKNAME"));
                if (dynamicInfo.getComment() == null) {
                    dynamicInfo.setComment(new ArrayList<>());
                }
                dynamicInfo.getComment().add(commentBean);
                dynamicInfo.setCommentNum(String.valueOf(StringUtils.parseInt(dynamicInfo.getCommentNum())+1));//评论数+1
            }

            // Each change is rebroadcast as ACTION_COM_HOME carrying num. This is a different
            // action from ACTION_COM, so this dialog's own subscriber ignores it.
            CommentInfo commentInfo = new CommentInfo(num);
            ActionPayload payload = new ActionPayload("ACTION_COM_HOME", commentInfo);
            RxBus.getDefault().post(payload);
        }
    }
}
