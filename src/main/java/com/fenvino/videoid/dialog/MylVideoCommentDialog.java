/*
 * A bottom popup for one dynamic entry that shows its comments and likes as two pages of a
 * ViewPager2. The tab titles above the pages show the current comment and like counts. Likes are
 * optimistic: changeLikebg updates the icon and counts in dynamicInfo first, and commitLike's
 * error callback reverses that. A new comment is sent by commitComent, and the server result goes
 * to CommentAddObserver2. dealCommentData and makeCommentData then insert a locally built entry
 * into the comment page, and updateComentNum adjusts the counts, rebuilds the titles, posts
 * ACTION_COM_HOME on RxBus and tells the listener. onCreate must run before any of this, because
 * it creates the views, fragments and navigatorAdapter these methods use, and it starts the RxBus
 * subscription that onDestroy removes.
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
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.CommentsEntity.CommentInfo;
import com.fenvino.android.entity.CommentsEntity.UserInfo;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.videoid.R;
import com.fenvino.videoid.interaction.ThumbLikeRequester;
import com.fenvino.videoid.fragment.ComentFragment;
import com.fenvino.videoid.fragment.LikeFragment;
import com.fenvino.android.utils.MagicIndicatorBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * Acts as its own click listener, so the like icon and the comment-entry icon both go through
 * onClick, which branches on the view id.
 */
public class MylVideoCommentDialog extends BottomPopupView implements View.OnClickListener {


    private ViewPager2 viewPager;
    /**
     * Index 0 holds the ComentFragment and index 1 the LikeFragment; the radio group and
     * makeCommentData cast index 0 to ComentFragment, so this order must be kept.
     */
    private List<Fragment> fragments;
    private CommonNavigatorAdapter navigatorAdapter;
    private MylVideoCommentDialog.OnCommentDataChangeListener commentDataChangeListener;
    /**
     * Assigned in onCreate; onClick, the radio styling and the indicator titles read it, so they
     * only work after onCreate.
     */
    Context context;
    private ImageView commentInputView, likeView;
    /**
     * The last text passed to commitComent, kept so that an ACTION_COM_LOGIN_BACK event can resend
     * it.
     */
    private String pendingComment = "";
    private TextView noDataView;
    private RadioGroup hotTimeGroup;
    private RadioButton hotRadio, timeRadio;
    /**
     * Shared model that this dialog changes in place; like and comment counts are strings, read
     * with StringUtils.parseInt and written back with String.valueOf.
     */
    private MainRecycDataEntity.DynamicInfoBean dynamicInfo;
    private MagicIndicator magicIndicator;
    private Disposable subscription;
    /**
     * Rebuilt each time a count changes; navigatorAdapter.notifyDataSetChanged() then makes the
     * indicator read the new labels.
     */
    private String[] titles;

    public MylVideoCommentDialog(@NonNull Context context, MainRecycDataEntity.DynamicInfoBean data) {
        super(context);
        this.dynamicInfo = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_dialog_comment_list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the screen height, for example 1400 px on a 2000 px screen;
        // onCreate gives the container the same height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Any click that is not on the like icon is only handled when it comes from the
        // comment-entry icon.
        if (id != R.id.iv_like) {
            if (id == R.id.et_comment_bottom) {
                // The text is read when the input popup closes, and only non-empty text is sent.
                final InputPop inputPop = new InputPop(context);
                new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        String content = inputPop.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            commitComent(content);
                        }
                    }
                }).moveUpToKeyboard(true).asCustom(inputPop).show();
            }

        } else {
            // Only the string "0" counts as not liked; any other value, null included, is treated
            // as liked, so the tap sends an unlike.
            if ("0".equals(dynamicInfo.getIsLike())) {
                commitLike(1);
                // The icon and count change before the request finishes; commitLike's onError
                // undoes this.
                changeLikebg(1);
            } else {
                commitLike(0);
                changeLikebg(0);
            }
        }
    }

    /**
     * 0 取消点赞
     * 1 点赞
     *
     * @param type
     */
    private void commitLike(final int type) {
        ThumbLikeRequester thumbLikeRequester = new ThumbLikeRequester();
        // The owner's user id is sent only when the dynamic has user info; otherwise null is
        // passed.
        thumbLikeRequester.commitLike(getContext(), type, dynamicInfo.getDynamicId(), dynamicInfo.getDynamicType(), dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().getUserId() : null, new ThumbLikeRequester.ThumbLikeListener() {
            @Override
            public void onError() {
                // Reverts by calling changeLikebg with the opposite type, which also restores the
                // count. For example, a like takes 5 to 6, and an error brings it back to 5.
                changeLikebg(type == 0 ? 1 : 0);
            }

            @Override
            public void onSuccess() {
                // Confirms the flag that changeLikebg already set optimistically.
                if (type == 0) {
                    dynamicInfo.setIsLike("0");
                } else {
                    dynamicInfo.setIsLike("1");
                }
            }
        });

    }

    /**
     * Type 0 shows the unliked icon and lowers the count, with a floor of 0; any other type shows
     * the liked icon and raises it. For example, unliking with count "0" gives -1, which is
     * clamped to 0.
     */
    private void changeLikebg(final int type) {
        // Stays 0 when dynamicInfo is null, so the listener then receives 0.
        int likeNum = 0;
        if (type == 0) {
            likeView.setBackgroundResource(R.drawable.mylvid_dianzan);
            if (dynamicInfo != null) {
                likeNum = StringUtils.parseInt(dynamicInfo.getLikeNum()) - 1;
                if (likeNum < 0) {
                    likeNum = 0;
                }
                dynamicInfo.setLikeNum(String.valueOf(likeNum));
                dynamicInfo.setIsLike("0");
            }
        } else {
            likeView.setBackgroundResource(R.drawable.mylvid_dianzan_check);
            if (dynamicInfo != null) {
                likeNum = StringUtils.parseInt(dynamicInfo.getLikeNum()) + 1;
                dynamicInfo.setLikeNum(String.valueOf(likeNum));
                dynamicInfo.setIsLike("1");
            }
        }
        if (dynamicInfo != null) {
            // Both titles are rebuilt so the like label shows the new count; the comment label is
            // rebuilt from the same model unchanged.
            titles = new String[]{"评论 " + StringUtils.formatNum2W(dynamicInfo.getTotalCommentNum()), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};
            navigatorAdapter.notifyDataSetChanged();

        }
        if (commentDataChangeListener != null) {
            commentDataChangeListener.onLikeChange(likeNum);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        context = getContext();
        // Sets the container to full width and 70% of the screen height; if it has no layout
        // params yet, new ones are made.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.container);
        ViewGroup.LayoutParams decorViewlp = relativeLayout.getLayoutParams();
        if (decorViewlp == null) {
            decorViewlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7));
        } else {
            decorViewlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            decorViewlp.height = (int) (XPopupUtils.getScreenHeight(context) * 0.7);
        }
        relativeLayout.setLayoutParams(decorViewlp);
        commentInputView = (ImageView) findViewById(R.id.et_comment_bottom);
        commentInputView.setOnClickListener(this);
        noDataView = (TextView) findViewById(R.id.tv_nodate);
        likeView = (ImageView) findViewById(R.id.iv_like);
        likeView.setOnClickListener(this);

        // The first icon uses the same "0" rule as onClick.
        if ("0".equals(dynamicInfo.getIsLike())) {
            likeView.setBackgroundResource(R.drawable.mylvid_dianzan);
        } else {
            likeView.setBackgroundResource(R.drawable.mylvid_dianzan_check);
        }
        hotTimeGroup = (RadioGroup) findViewById(R.id.rg_hot_time);
        timeRadio = (RadioButton) findViewById(R.id.rb_time);
        hotRadio = (RadioButton) findViewById(R.id.rb_hot);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);

        // The hot tab asks the comment fragment for ordering "0" and the time tab for "1". The
        // chosen tab is shown at 16 sp, black and bold, and the other at 13 sp, gray and regular.
        hotTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hot) {
                    hotRadio.setTextSize(16);
                    hotRadio.setTextColor(context.getResources().getColor(R.color.black));
                    hotRadio.getPaint().setFakeBoldText(true);
                    timeRadio.setTextSize(13);
                    timeRadio.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    timeRadio.getPaint().setFakeBoldText(false);
                    ((ComentFragment) fragments.get(0)).update("0");
                } else if (checkedId == R.id.rb_time) {
                    hotRadio.setTextSize(13);
                    hotRadio.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    hotRadio.getPaint().setFakeBoldText(false);
                    timeRadio.setTextSize(16);
                    timeRadio.setTextColor(context.getResources().getColor(R.color.black));
                    timeRadio.getPaint().setFakeBoldText(true);

                    ((ComentFragment) fragments.get(0)).update("1");
                }
            }
        });
        // The hot style is applied directly here, because setting the listener does not fire a
        // checked-change event, so update is not called at this point.
        hotRadio.setTextSize(16);
        hotRadio.setTextColor(context.getResources().getColor(R.color.black));
        hotRadio.getPaint().setFakeBoldText(true);

        viewPager = (ViewPager2) findViewById(R.id.viewPager);

        // One bundle carries the resource id, type and owner id, and it is given to both
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("resid", dynamicInfo.getDynamicId());
        bundle.putString("resType", dynamicInfo.getDynamicType());
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null)
            bundle.putString("resUserId", dynamicInfo.getUserInfo().getUserId());

        ComentFragment comentFragment = new ComentFragment();
        comentFragment.setArguments(bundle);
        comentFragment.setDynamicInfoBean(dynamicInfo);
        Fragment secondFragment = new LikeFragment();
        secondFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(comentFragment);
        fragments.add(secondFragment);

        // Returns the ready-made fragment instances by position; the cast means this popup must be
        // shown from a FragmentActivity.
        viewPager.setAdapter(new FragmentStateAdapter(((FragmentActivity) context)) {


            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

        });
        // The sort choice only applies to comments, so it is hidden on the likes page; INVISIBLE
        // keeps its space in the layout.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    hotTimeGroup.setVisibility(View.VISIBLE);
                } else {
                    hotTimeGroup.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs after the pager has its adapter, because initIndicator binds the indicator to
        // viewPager.
        initIndicator();
        subscribe();
    }

    private void initIndicator() {
        // Each label is a fixed prefix plus the count formatted by StringUtils.formatNum2W.
        titles = new String[]{"评论 " + StringUtils.formatNum2W(dynamicInfo.getTotalCommentNum()), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};
        CommonNavigator commonNavigator = new CommonNavigator(context);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the position, set just below, so tag 1 means the likes page
                        // and hides the sort group.
                        int tag = (int) v.getTag();
                        viewPager.setCurrentItem(position, true);
                        if (tag == 1)
                            hotTimeGroup.setVisibility(View.INVISIBLE);
                        else
                            hotTimeGroup.setVisibility(View.VISIBLE);
                    }
                });
                simplePagerTitleView.setTag(position);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline is a fixed width of 90 px, while its height and
                // corner radius are converted from dp.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator selection in step with page swipes.
        MagicIndicatorBinder.bind(magicIndicator, viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription so a closed dialog no longer reacts to events.
        unSubscribe();
    }


    /**
     * A local entry is added only when a non-blank nickname is stored; if there is none, nothing
     * is shown here.
     */
    final void dealCommentData(String content, CommentRespEntity data) {
        if (!StringUtils.isTrimEmpty(SpUtils.getInstance().getString("NICKNAME"))) {
            makeCommentData(content, data);
        }
    }

    /**
     * 制造一条评论数据，传递到评论列表
     */
    private void makeCommentData(String content, final CommentRespEntity data) {
        // Clears the input popup's text so the next comment starts empty.
        InputPop.clearText();
        CommentsEntity commentsEntity = new CommentsEntity();

        UserInfo userInfo = new UserInfo();
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        userInfo.setAccountNickname(StringUtils.isEmpty(nickName) ? getUserName(AppConfig.userId) : nickName);
        userInfo.setUserId(AppConfig.userId);
        userInfo.setHeadAvatar(SpUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SpUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SpUtils.getInstance().getString("COLLEGE_ID"));
        String capacityPath = SpUtils.getInstance().getString("IDENTITYPATH");
        // An identity badge is attached only when an identity path is stored.
        if (!StringUtils.isTrimEmpty(capacityPath)) {
            IdentityEntity identityEntity = new IdentityEntity();
            identityEntity.setCapacityPath(capacityPath);
            userInfo.setCapacityInfo(identityEntity);
        }
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setContent(content);
        // The creation time is the current time in milliseconds, as a string.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel("1");
        commentInfo.setUserId(AppConfig.userId);
        // The comment id comes from the server response when there is one; otherwise it stays
        // unset.
        if (data != null)
            commentInfo.setCommentId(data.getCommentId());
        commentsEntity.setCommentInfo(commentInfo);
        commentsEntity.setUserInfo(userInfo);
        commentsEntity.setIsDelete("1");
        // Stops without changing any count if the fragments do not exist yet.
        if (fragments.size() <= 0) {
            return;
        }
        ComentFragment fragment = (ComentFragment) fragments.get(0);
        fragment.createComment(commentsEntity);
        noDataView.setVisibility(GONE);
        // Passing commentInfo makes updateComentNum also add a summary to the dynamic's own
        // comment list.
        updateComentNum(commentInfo, 1);
    }

    /**
     * Builds a fallback display name. Ids of 10 or more characters are cut to their first 10, so
     * "12345678901234" gives "用户1234567890"; shorter ids are appended whole, and a null id gives
     * "用户null" by string concatenation.
     */
    public static String getUserName(String userId) {
        if (!StringUtils.isEmpty(userId) && userId.length() >= 10) {
            return "用户" + userId.substring(0, 10);
        } else {
            return "用户" + userId;
        }
    }

    public void setFragmentManager(Fragment fragment) {

    }


    /**
     * Stores the text first so a later login-return event can resend the same comment.
     */
    final void commitComent(final String content) {
        pendingComment = content;
        // Starts from the base request data for the comment-add service, then adds the version,
        // resource and content fields.
        Map<String, String> map = me.fenvino.android.http.RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_add");
        map.put("version", "2.0");
        map.put("resId", dynamicInfo.getDynamicId());
        map.put("resType", dynamicInfo.getDynamicType());
        map.put("content", content);

        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // CommentAddObserver2, together with this dialog and the text.
        RetrofitClient.getInstance().create(ChannelInteractApi.class).fenvino_service_comment_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentAddObserver2(MylVideoCommentDialog.this, content));

    }

    public void setOnCommnetDataChangeListener(OnCommentDataChangeListener listener) {
        commentDataChangeListener = listener;
    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    // If the event has no payload, num defaults to 1, level to 0 and commentId to
                    // empty, so only the total count changes.
                    if ("ACTION_COM".equals(actionPayload.getAction())) {
                        String commentId = "";
                        int num = 1;
                        int level = 0;
                        if (actionPayload.getData() != null) {
                            com.fenvino.android.event.CommentInfo changeData = (com.fenvino.android.event.CommentInfo) actionPayload.getData();
                            num = changeData.getNum();
                            level = changeData.getLevel();
                            commentId = changeData.getCommentId();
                        }
                        //评论一级删除
                        if (level == 10 || level == 1) {
                            // 评论数减一
                            int comentNum = StringUtils.parseInt(dynamicInfo.getCommentNum()) - 1;
                            // For level 10 or 1, the first-level count drops by one and the
                            // matching summary is removed from the dynamic's list.
                            dynamicInfo.setCommentNum(String.valueOf(comentNum));
                            //一级评论列表删除该条评论
                            removeLevel1Comment(commentId);
                        }
                        // Adds num to the total exactly as it came in the event; no commentInfo is
                        // passed, so no summary is added.
                        updateComentNum(null, num);
                    } else if ("ACTION_COM_LOGIN_BACK".equals(actionPayload.getAction())) {
                        // 登录返回，提交评论
                        commitComent(pendingComment);
                    }
                });
        // Registered with DisposableManager so that unSubscribe can later remove this same
        // subscription.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Does nothing if dynamicInfo is null. Otherwise num is added to the total: for example, a
     * total of "12" and num 1 give 13. A non-null commentInfo also adds a summary and raises the
     * first-level count by one.
     */
    private void updateComentNum(CommentInfo commentInfo, int num) {
        if (dynamicInfo != null) {
            int commentedN = StringUtils.parseInt(dynamicInfo.getTotalCommentNum()) + num;
            // The label is built from the new total before it is written back to the model.
            titles = new String[]{"评论 " + StringUtils.formatNum2W(String.valueOf(commentedN)), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};
            dynamicInfo.setTotalCommentNum(String.valueOf(commentedN));
            navigatorAdapter.notifyDataSetChanged();
            if (commentInfo != null) {
                //添加一级评论
                MainRecycDataEntity.DynamicInfoBean.CommentBean commentBean = new MainRecycDataEntity.DynamicInfoBean.CommentBean();
                commentBean.setCommentId(commentInfo.getCommentId());
                commentBean.setContent(commentInfo.getContent());
                commentBean.setUserId(AppConfig.userId);
                commentBean.setResId(dynamicInfo.getDynamicId());
                commentBean.setNickName(SpUtils.getInstance().getString("NICKNAME"));
                // Creates the list when the dynamic has none, so the add below always has a list
                // to use.
                if (dynamicInfo.getComment() == null) {
                    dynamicInfo.setComment(new ArrayList<>());
                }
                dynamicInfo.getComment().add(commentBean);
                int comentNum = StringUtils.parseInt(dynamicInfo.getCommentNum()) + 1;
                dynamicInfo.setCommentNum(String.valueOf(comentNum));
            }

            // Broadcasts the change as ACTION_COM_HOME with the same num, so other screens can
            // update their counts.
            com.fenvino.android.event.CommentInfo changeData = new com.fenvino.android.event.CommentInfo(num);
            ActionPayload actionPayload = new ActionPayload("ACTION_COM_HOME", changeData);
            RxBus.getDefault().post(actionPayload);
            if (commentDataChangeListener != null) {
                commentDataChangeListener.onComment(num);
            }
        }
    }

    /**
     * 评论改动，ui 数据源改动
     */
    public interface OnCommentDataChangeListener {
        /**
         * Receives the comment-count change exactly as it was applied to the total.
         */
        void onComment(int num);

        /**
         * Receives the new like count after a like or unlike, or 0 if there was no model.
         */
        void onLikeChange(int likeNum);
    }

    /**
     * 从动态的一级评论列表中移除指定评论
     *
     * @param commentId
     */
    private void removeLevel1Comment(String commentId) {
        // A blank id matches nothing, so the method returns at once.
        if (StringUtils.isTrimEmpty(commentId)) {
            return;
        }
        List<MainRecycDataEntity.DynamicInfoBean.CommentBean> dataList = dynamicInfo.getComment();
        if (dataList != null) {
            Iterator<MainRecycDataEntity.DynamicInfoBean.CommentBean> it = dataList.iterator();
            while (it.hasNext()) {
                MainRecycDataEntity.DynamicInfoBean.CommentBean bean = it.next();
                // Only the first match is removed. Breaking right after the removal means the
                // iterator is never advanced on the changed list, which standard list iterators
                // would reject.
                if (commentId.equals(bean.getCommentId())) {
                    dataList.remove(bean);
                    break;
                }
            }
        }
    }
}
