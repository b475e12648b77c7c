/*
 * Bottom sheet, capped at 70% of screen height, that shows a post's comments and likes in two
 * swipeable pages under a tab strip whose labels carry the counts. onCreate builds the pages, the
 * hot/time sort toggle, the like button and the tab strip, then subscribes to RxBus comment
 * events, and onDismiss releases the first page and the subscription. A new comment goes from the
 * input sheet to commitComent, through CommentRespObserver and CommentSubmitCallback, and back
 * into dealCommentData, which adds a local copy to the comment page and updates the counts held on
 * dynamicInfo. Each count change is posted on the bus as ACTION_COM_HOME.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommentListPop extends BottomPopupView implements View.OnClickListener {

    /**
     * Kept in a field because onCreate casts it to FragmentActivity for the page adapter, so the
     * popup must be created with an activity context.
     */
    Context context;
    private RadioButton timeRadio;
    private RadioButton hotRadio;
    private RadioGroup hotTimeGroup;
    private MagicIndicator indicator;
    private CommonNavigatorAdapter indicatorAdapter;
    private ViewPager2 viewPager;

    /**
     * Labels for the two tabs; the tab-strip adapter reads them by index when it builds title
     * views, so updateComentNum replaces this array before notifying the adapter.
     */
    private String[] titles;
    /**
     * The post being shown; onCreate reads it without a null check, so it must be supplied through
     * the three-argument constructor. Its like flag, comment counts and preview comment list are
     * changed in place as the user acts.
     */
    private MainRecycDataEntity.DynamicInfoBean dynamicInfo;
    private TextView emptyView;
    private ImageView likeButton;
    /**
     * Index 0 is the ComentFragment and index 1 the LikeFragment; the sort toggle, makeCommentData
     * and onDismiss all cast or use get(0) as the comment page.
     */
    private ArrayList<Fragment> fragments;
    private Disposable subscription;
    private ImageView commentInputButton;
    /**
     * Last text passed to commitComent, kept so an ACTION_COM_LOGIN_BACK event can send it again.
     */
    private String pendingContent = "";

    public CommentListPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The fragment argument is not stored or used.
     */
    public CommentListPop(@NonNull Context context, MainRecycDataEntity.DynamicInfoBean dynamicInfo, Fragment fragment) {
        super(context);
        this.context = context;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_list;
    }

    @Override
    protected int getMaxHeight() {
        // Example: on a screen 2000 pixels tall the sheet is capped at 1400 pixels; the cast drops
        // any fraction.
        return (int) (XPopupUtils.getScreenHeight(context) * .7);
    }

    // Releases the comment fragment and the event subscription when the popup goes away.
    @Override
    protected void onDismiss() {
        super.onDismiss();
        Fragment fragment = fragments.get(0);
        fragment.onDestroy();
        fragments.clear();
        unSubscribe();
        // InputPop.clearText is static, so the text it holds is emptied when this list closes, not
        // only when an input sheet does.
        InputPop.clearText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == commentInputButton.getId()) {
            InputPop inputPop =  new InputPop(context);
            // The content is read when the input sheet is dismissed, so closing it with text in it
            // submits that text; empty content posts nothing.
            new XPopup.Builder(context).setPopupCallback(new  SimpleCallback() {
                @Override
                public  void  onDismiss(BasePopupView popupView)  {
                    String  content  =  inputPop.getContent();
                    if (!StringUtils.isEmpty(content))
                        commitComent(content);
                }
            }).moveUpToKeyboard(true).asCustom(inputPop).show();
        }else if (id == likeButton.getId()){
            // The like flag is the string "0" for not liked; any other value, null included,
            // counts as liked, so the click unlikes. The icon is switched at once, before the
            // server answers, and commitLike switches it back on error.
            if ("0".equals(dynamicInfo.getIsLike())){
                commitLike(1);
                changeLikebg(1);
            }else {
                commitLike(0);
                changeLikebg(0);
            }
        }

    }

    /**
     * Type 0 shows the not-liked icon; any other type shows the liked icon.
     */
    private void changeLikebg(int type){
        if (type == 0){
            likeButton.setBackgroundResource(R.drawable.like_white);
        }else {
            likeButton.setBackgroundResource(R.drawable.dianzan_icon);
        }
    }

    /**
     * Builds the comment-add request from the shared base parameters plus the post id, post type
     * and text, runs it on the io scheduler and delivers the result on the main thread to
     * CommentRespObserver. Package-visible so CommentSubmitCallback can send it again.
     */
    final void commitComent(String content) {
        pendingContent = content;
        Map<String, String> mBaseData = new HashMap<>();
        mBaseData = RetrofitClient.getBaseData(mBaseData, "fenvino_service_comment_add");
        mBaseData.put("version", "2.0");
        mBaseData.put("resId", dynamicInfo.getDynamicId());
        mBaseData.put("resType", dynamicInfo.getDynamicType());
        mBaseData.put("content", content);
        ChannelInteractApi clinetApi = RetrofitClient.getInstance().create(ChannelInteractApi.class);
        clinetApi.fenvino_service_comment_add(mBaseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentRespObserver(this, content));
    }

    private void commitLike(int likeType){
        // A post without author info gives a null authorId instead of throwing.
        String authorId = dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().getUserId() : null;
        new ThumbLikeService().commitLike(getContext(), likeType , dynamicInfo.getDynamicId(), dynamicInfo.getDynamicType(), authorId, new ThumbLikeService.LikeListener() {
            @Override
            public void onError() {
                // Restores the icon to its state before the click, since onClick already switched
                // it.
                changeLikebg(likeType == 0 ? 1 : 0);
            }

            @Override
            public void onSuccess() {
                // The local flag changes only after the server accepts, so the next click's
                // direction follows the confirmed state, while the icon may already show the other
                // one.
                if (likeType == 0){
                    dynamicInfo.setIsLike("0");
                }else {
                    dynamicInfo.setIsLike("1");
                }
            }
        });
    }

    /**
     * Called from CommentSubmitCallback.onSuccess. When no nickname is cached,
     * AccountRepository.getMeDataAndSave runs for the current user and the local comment is built
     * in its completion callback, so makeCommentData reads the nickname afterwards; otherwise the
     * comment is built at once.
     */
    final void dealCommentData(String content, CommentRespEntity data) {


        if (StringUtils.isTrimEmpty(SpUtils.getInstance().getString("NICKNAME"))){
            AccountRepository repository = new AccountRepository();
            repository.getMeDataAndSave(AppConfig.userId, () -> makeCommentData(content, data));
        }else {
            makeCommentData(content, data);
        }
    }

    private void initIndicator() {
        // The first title carries the total comment count and the second the like count, both
        // passed through formatNum2W here.
        titles = new String[]{"评论 " + StringUtils.formatNum2W(dynamicInfo.getTotalCommentNum()), "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum())};
        indicator = findViewById(R.id.magicIndicator);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two tabs to match the two pages in fragments.
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(90.0F);
                indicator.setLineHeight(DensityUtils.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                // MODE_EXACTLY draws the line at the fixed width set above instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set below equals index, so tapping the second tab hides the sort
                        // toggle and tapping the first shows it again; INVISIBLE keeps the
                        // toggle's space in the layout.
                        int tag = (int) v.getTag();
                        viewPager.setCurrentItem(index, true);
                        if (tag == 1) {
                            hotTimeGroup.setVisibility(View.INVISIBLE);
                        } else {
                            hotTimeGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        };

        commonNavigator.setAdapter(indicatorAdapter);
        indicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind(indicator, viewPager);

    }

    /**
     * Builds a CommentsEntity for the comment just posted from values cached in SpUtils, so the
     * comment page can show it without reloading.
     */
    private void makeCommentData(String content, CommentRespEntity data){

        InputPop.clearText();
        CommentsEntity commentsEntity = new CommentsEntity();
        CommentsEntity.UserInfo userInfo = new CommentsEntity.UserInfo();

        String name = SpUtils.getInstance().getString("NICKNAME");
        if (StringUtils.isEmpty(name)) {
            // Falls back to the IM user name when no nickname is cached.
            name =  ImMessageUtils.getUserName(AppConfig.userId);
        }
        userInfo.setAccountNickname(name);
        userInfo.setUserId(AppConfig.userId);
        userInfo.setHeadAvatar(SpUtils.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SpUtils.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SpUtils.getInstance().getString("COLLEGE_ID"));
        // A capacity entry is attached only when a non-blank identity path is cached.
        String identity = SpUtils.getInstance().getString("IDENTITYPATH");
        if (!StringUtils.isTrimEmpty(identity)){
            IdentityEntity entity = new IdentityEntity();
            entity.setCapacityPath(identity);
            userInfo.setCapacityInfo(entity);
        }
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(content);
        // Creation time is the device clock in milliseconds, written as a string.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel("1");
        commentInfo.setUserId(AppConfig.userId);
        // Without response data the comment gets no id, so removeLevel1Comment cannot later match
        // it.
        if (data != null) {
            commentInfo.setCommentId(data.getCommentId());
        }
        commentsEntity.setCommentInfo(commentInfo);
        commentsEntity.setUserInfo(userInfo);
        commentsEntity.setIsDelete("1");
        // The page is updated only when the pages exist. Passing the new comment info with a count
        // of 1 makes updateComentNum also append it to dynamicInfo's preview list.
        if (fragments.size()>0) {
            ComentFragment fragment = (ComentFragment) fragments.get(0);
            fragment.createComment(commentsEntity);
            emptyView.setVisibility(GONE);
            updateComentNum(commentInfo, 1);
        }
    }

    /**
     * Removes the first preview comment whose id matches; returning right after the remove keeps
     * the for-each loop from going on over the changed list. A blank or null id does nothing.
     */
    private void removeLevel1Comment(String commentId){
        if (StringUtils.isTrimEmpty(commentId)){
            return;
        }
        List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comments = dynamicInfo.getComment();
        if (comments != null){
            for (MainRecycDataEntity.DynamicInfoBean.CommentBean bean: comments) {
                if (commentId.equals(bean.getCommentId())){
                    comments.remove(bean);
                    return;
                }
            }
        }
    }

    private void subscribe() {
        // Events are handled on the main thread because the handler redraws the tab strip.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActionPayload>() {
            @Override
            public void accept(ActionPayload actionPayload) throws Exception {
                if ("ACTION_COM".equals(actionPayload.getAction())) {
                    // Defaults used when the event has no data: the total rises by 1 at level 0,
                    // which leaves the direct count and preview list alone.
                    int num = 1;
                    int level = 0;
                    String id = "";
                    if (actionPayload.getData() != null) {
                        // The data must be a CommentInfo or the cast throws inside the consumer.
                        CommentInfo commentInfo = (CommentInfo) actionPayload.getData();
                        num = commentInfo.getNum();
                        level = commentInfo.getLevel();
                        id = commentInfo.getCommentId();
                    }

                    // Levels 10 and 1 also lower the direct comment count by one and drop the
                    // comment from the preview list; other levels change only the total. Example:
                    // num -3 at level 1 lowers the direct count by 1 and the total by 3.
                    if (level == 10 || level == 1){
                        int total = StringUtils.parseInt(dynamicInfo.getCommentNum());
                        total = total - 1;
                        dynamicInfo.setCommentNum(String.valueOf(total));
                        removeLevel1Comment(id);
                    }
                    updateComentNum(null, num);
                }else if ("ACTION_COM_LOGIN_BACK".equals(actionPayload.getAction())){
                    // Sends the last submitted text again.
                    commitComent(pendingContent);
                }
            }
        });
        // Registering the subscription with DisposableManager lets unSubscribe remove the same one
        // on dismiss.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Adds num to the total count, rebuilds both tab titles and redraws the tab strip. Given a
     * CommentInfo, it also appends a preview comment to dynamicInfo and raises the direct count by
     * one. Example: a total of "12" with num 1 becomes "13". The num is then posted as
     * ACTION_COM_HOME for other listeners.
     */
    private void updateComentNum(CommentsEntity.CommentInfo commentInfo, int num) {

        if (dynamicInfo != null) {
            int total = StringUtils.parseInt(dynamicInfo.getTotalCommentNum());
            total = total + num;
            // Unlike initIndicator, the counts here are not passed through formatNum2W, and the
            // like count is shown as stored.
            titles = new String[]{"评论 " + total, "点赞 " + dynamicInfo.getLikeNum()};
            dynamicInfo.setTotalCommentNum(String.valueOf(total));
            indicatorAdapter.notifyDataSetChanged();
            if (commentInfo != null) {
                MainRecycDataEntity.DynamicInfoBean.CommentBean comment = new MainRecycDataEntity.DynamicInfoBean.CommentBean();
                comment.setCommentId(commentInfo.getCommentId());
                comment.setContent(commentInfo.getContent());
                comment.setUserId(AppConfig.userId);
                comment.setResId(dynamicInfo.getDynamicId());
                comment.setNickName(SpUtils.getInstance().getString("NICKNAME"));
                // Creates the preview list on first use so the add below has a list to go into.
                if (dynamicInfo.getComment() == null) {
                    dynamicInfo.setComment(new ArrayList<>());
                }
                dynamicInfo.getComment().add(comment);
                int com = StringUtils.parseInt(dynamicInfo.getCommentNum());
                com = com + 1;
                dynamicInfo.setCommentNum(String.valueOf(com));
            }
            CommentInfo actionInfo = new CommentInfo(num);
            ActionPayload data = new ActionPayload("ACTION_COM_HOME", actionInfo);
            RxBus.getDefault().post(data);
        }


    }

    @Override
    protected void onCreate() {
        super.onCreate();
        commentInputButton = findViewById(R.id.et_comment_bottom);
        commentInputButton.setOnClickListener(this);
        emptyView = findViewById(R.id.tv_nodate);
        likeButton = findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        // The starting icon follows the same rule as onClick: "0" means not liked.
        if ("0".equals(dynamicInfo.getIsLike())) {
            likeButton.setBackgroundResource(R.drawable.like_white);
        }else {
           likeButton.setBackgroundResource(R.drawable.dianzan_icon);
        }

        hotTimeGroup = findViewById(R.id.rg_hot_time);
        timeRadio = findViewById(R.id.rb_time);
        hotRadio = findViewById(R.id.rb_hot);

        // Checking hot asks the comment page to update with "0" and checking time with "1"; the
        // chosen button is drawn larger, black and bold, and the other smaller, gray and plain.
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

                    ComentFragment fragment = (ComentFragment) fragments.get(0);
                    fragment.update("0");
                } else if (checkedId == R.id.rb_time) {
                    hotRadio.setTextSize(13);
                    hotRadio.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    hotRadio.getPaint().setFakeBoldText(false);

                    timeRadio.setTextSize(16);
                    timeRadio.setTextColor(context.getResources().getColor(R.color.black));
                    timeRadio.getPaint().setFakeBoldText(true);

                    ComentFragment fragment = (ComentFragment) fragments.get(0);
                    fragment.update("1");
                }

            }
        });
        // Hot is styled as selected before any check change has happened.
        hotRadio.setTextSize(16);
        hotRadio.setTextColor(context.getResources().getColor(R.color.black));
        hotRadio.getPaint().setFakeBoldText(true);

        viewPager = findViewById(R.id.viewPager);
        Bundle bundle = new Bundle();
        bundle.putString("resid", dynamicInfo.getDynamicId());
        bundle.putString("resType", dynamicInfo.getDynamicType());
        // resUserId is added only when the post has author info; both pages get the same bundle.
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null) {
            bundle.putString("resUserId", dynamicInfo.getUserInfo().getUserId());
        }
        Fragment comentFragment = new ComentFragment();
        comentFragment.setArguments(bundle);
        Fragment likeFragment = new LikeFragment();
        likeFragment.setArguments(bundle);

        fragments = new ArrayList<>();
        fragments.add(comentFragment);
        fragments.add(likeFragment);
        // createFragment returns the instances built above, so the sort toggle and makeCommentData
        // reach the same ComentFragment the pager shows.
        viewPager.setAdapter(new FragmentStateAdapter((FragmentActivity) context) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Keeps the sort toggle in step with swipes, as the tab click handler does for taps.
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
        // initIndicator binds to viewPager, so it runs after the pager is set up; subscribe runs
        // last, once the views and counts its handler touches exist.
        initIndicator();
        subscribe();
    }
}
