/*
 * Shows a profile space for either a person or a school, chosen by the type field that the
 * space-info request returns. initData reads the intent extras and calls getMeData. A successful
 * response goes to initHeadData, which inflates the matching header layout once, wires its clicks
 * through init, fills names, counts and avatar, and builds one tab and fragment per supported
 * dynamic type. Scrolling fades in the top bar, using a color that Palette samples from the
 * avatar. Follow, chat, recommendation, share and school-year actions all go through onClick, and
 * picking a school year stores searchYear and fetches the whole space again.
 */
package com.fenvino.android.ui.main.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.databinding.ActivitySchoolSpaceBinding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.SchoolYearAttachPopup;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.me.CollegeInfoActivity;
import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.AnimationHelper;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ThumbnailImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarUtil;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 账号空间，个人，学校
 */
public class SchoolSpaceActivity extends BaseActivity<ActivitySchoolSpaceBinding, SchoolSpaceViewModel> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * The space owner's id, read from the "userId" extra in initData. Comparing it with
     * AppConfig.userId tells whether the viewer is looking at their own space.
     */
    private String          userId                 = null;
    /**
     * Filled from the response. In a user space it holds that user's school, which the tvCollege
     * click opens. When it is empty, the alumni screen gets userId instead.
     */
    private String          orgId                  = "";//学校机构id
    /**
     * Keeps "1" until a school response replaces it. It is only forwarded to the alumni screen.
     */
    private String          orgType                = "1";
    private Button          btnAttention;
    private Button          btnIm;
    private ImageView       bgHead;
    private ImageView       ivHead;
    private LinearLayout    listRecommend;
    private RecyclerView    recommendRecyclerView;
    private ImageView       ivArrow;
    /**
     * Raw avatar path as given to showHeader, without the media base URL. The chat intent and the
     * large image viewer use it as is. It is stored even when the activity is already being
     * destroyed.
     */
    private String          headrUrl               = "";
    private RelativeLayout  btnCommand;
    private ProgressBar     commandProgress;
    private TextView        tvName;
    //好友互动信息
    private TextView        tvDynamic;
    private TextView        tvDesc;
    private TextView        tvLike;
    private TextView        tvAttention;
    private TextView        tvFanns;
    private RelativeLayout  imInfo;

    private TextView tvUserCollege;
    private TextView tvIndentity;
    private ImageView ivIndentity;
    private ImageView ivCollegeRight;

    private LinearLayout llRenzheng;

    private String TYPE_USER = "user";
    private String TYPE_SCHOOL = "school";
    /**
     * initHeadData sets this from the response before it calls initHeader and init, because init
     * and onClick read it to pick between schoolUserId and userId.
     */
    private String spaceType = "";//user 个人，school 学校
    /**
     * Account id of the school organisation. In a school space, follow and chat requests target
     * this id rather than userId.
     */
    private String schoolUserId = "";

    /**
     * Inflated only once. Its non-null guard makes later refetches, such as a year change, reuse
     * the existing header views.
     */
    private View         mHeader                = null;
    /**
     * tabList and fragments run in parallel: index i holds both the tab title and its fragment.
     * getCommonNaviData clears and rebuilds them together.
     */
    private List<String> tabList                = new ArrayList<>();//标签
    private List<Fragment> fragments                = new ArrayList<>();//fragment

    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private LoadingDialogHelper       loadingProgress;

    private ConstraintLayout container;
    private String mDesc = "";
    private TextView tvPersonEnter;
    private AppCompatTextView tvSchoolCollege;
    private RelativeLayout    schoolInfo;
    private RelativeLayout    schoolYear;
    private TextView          tvYear;
    /**
     * Package-visible because SchoolYearCallback fills it. Empty means the years have not been
     * fetched yet. Once fetched, entry 0 is the "all years" item with an empty searchTime.
     */
    ArrayList<SchoolYearEntity> schoolYearEntities = new ArrayList<>();
    /**
     * Package-visible so that SchoolYearObserver can swap the arrow and the spinner while the year
     * request runs.
     */
    ImageView ivSchoolYearArrow;
    ProgressBar schoolYearProgress;
    /**
     * An empty value means all years. It is sent as searchTime by getMeData and handed to every
     * tab fragment in their arguments.
     */
    private String searchYear = ""; //查询年份
    /**
     * Becomes true after the first successful head data. It stops init from running twice, and it
     * makes a later getMeData failure show only a toast instead of the error page.
     */
    private boolean inited = false;
    private String businessType = null;
    private Disposable mSubscription;

    /**
     * Runs at most once, and only after initHeader, because it uses header views such as
     * btnCommand and ivHead that initHeader looks up.
     */
    private void init() {
        if (inited) return;
        // The head bar has to grow by the status bar height, because initData made the status bar
        // translucent.
        setHeightAndPadding(this, binding.headLayout);
        initRecommend();
        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);

        binding.scrollview.setOnScrollChangeListener(this);

        // Heights are still zero before layout, so the pager size is set in a posted runnable. For
        // example, a 2000px scroll view minus a 120px indicator minus a 200px head bar gives a
        // 1680px pager, which fills the viewport under the pinned indicator.
        binding.scrollview.post(()->{
            ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
            layoutParams.width = DeviceUtils2.getscreenWidth();
            layoutParams.height = binding.scrollview.getHeight() - binding.magicIndicator.getHeight() - binding.headLayout.getHeight();
            binding.viewPager.setLayoutParams(layoutParams);
        });

        // When the viewer's own id matches the space owner, the follow and recommend buttons are
        // hidden.
        if(AppConfig.userId.equals(userId)){
            //自己
            btnAttention.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        }else{
            btnAttention.setVisibility(View.VISIBLE);
            btnCommand.setVisibility(View.VISIBLE);
        }
        // A school space hides follow with INVISIBLE rather than GONE, so the button keeps its
        // layout space.
        if(TYPE_SCHOOL.equals(spaceType)){
            //学校隐藏关注按钮
            btnAttention.setVisibility(View.INVISIBLE);
        }

        requestAccount();
    }

    /**
     * Example: with a 60px status bar and a 150px bar, the height becomes 210 and the top padding
     * grows by 60, so the bar content sits below the status bar. A second call would add the
     * offset again, which is why init guards it.
     */
    private void setHeightAndPadding(Context context, @NonNull View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void initData() {
        // The status bar is made translucent with dark icons before super.initData runs.
        StatusBarUtil.translucentStatusBar(this,true);
        StatusBarUtil.changeToLightStatusBar(this);
        super.initData();
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        businessType = getIntent().getStringExtra("businessType");
        // mutate gives this view its own drawable state, so setting alpha to 0 does not fade other
        // views that share the resource. The bar starts fully transparent, and onScrollChange
        // raises the alpha.
        binding.headLayout.getBackground().mutate().setAlpha(0);

        // A screen opened from home resets the player's paused-by-user flag.
        if(from == VideoDetailActivity.Companion.getFROM_HOME()){
            VideoPlayerManager.pausedByUser = false;
        }
        // A guest-business screen ("0") without a login opens the login screen and finishes. It
        // returns before any request or bus subscription is made.
        if("0".equals(businessType) && !SpUtils.getInstance().getBoolean("IS_LOGIN")){
            //游客业务
            Intent intent = new Intent(this, MLoginActivity.class);
            startActivityForResult(intent, 1001);
            finish();
            return;
        }

        // Tapping the error page retries getMeData only when the network is available. Otherwise
        // it shows the network-error toast.
        binding.stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                    ToastUtils.showNetError(R.layout.toast_layout_net_error);
                } else {
                    getMeData();
                }
            }
        });

        getMeData();

        subscribe();
        setMaxScrollHeight();
    }

    /**
     * Returns two values: the first visible position of span 0, and the largest last visible
     * position across all spans.
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager){
        int[] out = new int[2];
        int[]  firstPos = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstPos);
        int[] lastPos =new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastPos);


        out[0] = firstPos[0];
        // The last positions are sorted so the final slot holds the maximum. For example, with 2
        // spans and last positions [9, 7], the sort gives [7, 9] and out[1] is 9.
        Arrays.sort(lastPos);
        out[1] = lastPos[layoutManager.getSpanCount()-1];

        return out;
    }


    private boolean isInVisibleItem(){
        return false;
    }

    private void subscribe() {
        // Handled on the main thread. Only the like action whose data is a SpaceEvent is handled;
        // every other payload is ignored.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActionPayload>() {
            @Override
            public void accept(ActionPayload actionPayload) throws Exception {

                if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())) {
                    if (null != actionPayload.getData() && actionPayload.getData() instanceof SpaceEvent) {
                        //取消点赞和点赞的
                        notifyLikeChange((SpaceEvent) actionPayload.getData());
                    }
                }
            }
        });
        // Registered with DisposableManager so that unSubscribe in onDestroy can remove this same
        // subscription.
        DisposableManager.add(mSubscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }


    /**
     * Changes only the item at itemClickPosition, and only when its dynamicId equals the event's.
     * Example: a likeNum of "5" with type 0 becomes "4". "0" with type 0 would give -1 and is
     * clamped to 0. Any type other than 0 or 1 writes the count back unchanged.
     */
    private void notifyLikeChange(SpaceEvent event) {
        if (null != adapter) {
            if(itemClickPosition >= 0 && itemClickPosition < adapter.getData().size()){
                SpaceEntity spaceEntity = adapter.getData().get(itemClickPosition);
                if (null != spaceEntity.getDynamicInfo() && !StringUtils.isEmpty(spaceEntity.getDynamicInfo().getDynamicId()) &&
                        spaceEntity.getDynamicInfo().getDynamicId().equals(event.getDynamicId())) {
                    int like = StringUtils.parseInt(spaceEntity.getDynamicInfo().getLikeNum());
                    if (event.getType() == 0) {
                        like--;
                        if (like < 0) {
                            like = 0;
                        }
                    } else if (event.getType() == 1) {
                        like++;
                    }
                    spaceEntity.getDynamicInfo().setLikeNum(String.valueOf(like));


                    if(isInVisibleItem()){
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + itemClickPosition);
                    }

                }
            }
        }
    }
    /**
     * Loads the avatar as a circle, with the head drawable as placeholder and error image. On
     * success Palette samples the image to color the head bar. The bar keeps alpha 0 either way,
     * so only scrolling reveals it.
     */
    private void showHeader(String url) {
        headrUrl = url;
        if (isDestroy(this)){
            return;
        }
        if (null == ivHead){
            return ;
        }
            // Example: a density of 3 asks the server for a 1200 by 1200 image.
            int width = 400 * ImageLoadUtils.density;
            int height = 400 * ImageLoadUtils.density;
            String imageUrl = ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + url, width, height);

            Glide.with(this)
                    .load(imageUrl)
                    .error(R.drawable.head)
                    .placeholder(R.drawable.head)
                    .apply(RequestOptions.circleCropTransform())
                    .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            // setBackgroundColor replaces the background drawable, so alpha has to
                            // be reset to 0 here, or the gray would show before any scroll.
                            binding.headLayout.setBackgroundColor(Color.parseColor("#A69FA1"));
                            binding.headLayout.getBackground().setAlpha(0);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                            // Only the top half of the bitmap is sampled, through an extra target
                            // capped at lightness 0.9.
                            Palette.Builder builder = new Palette.Builder(bitmap).addTarget(new Target.Builder().setMaximumLightness(0.9f).build())
                                    .setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.5));
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(@Nullable Palette palette) {
                                    int color = getPaletteColor(palette);
                                    // A result of 0 means getPaletteColor found no swatch. In that
                                    // case the head bar keeps its previous color.
                                    if(color != 0){
                                        binding.headLayout.setBackgroundColor(color);
                                        binding.headLayout.getBackground().setAlpha(0);
                                    }
                                }
                            });
                            return false;
                        }
                    })
                    .into(ivHead);

    }

    /**
     * Tries the swatches in a fixed order: dominant, light vibrant, vibrant, dark vibrant, dark
     * muted, muted, light muted. The first present swatch sets the textColor field, which
     * onScrollChange uses for the title, and its RGB value is returned.
     */
    private int getPaletteColor(@Nullable Palette palette){
        if(null != palette.getDominantSwatch()){
            textColor = palette.getDominantSwatch().getTitleTextColor();
            return palette.getDominantSwatch().getRgb();
        }else if(null != palette.getLightVibrantSwatch()){
            textColor = palette.getLightVibrantSwatch().getTitleTextColor();
            return palette.getLightVibrantSwatch().getRgb();
        }else if(null != palette.getVibrantSwatch()){
            textColor = palette.getVibrantSwatch().getTitleTextColor();
            return palette.getVibrantSwatch().getRgb();
        }else if(null != palette.getDarkVibrantSwatch()){
            textColor = palette.getDarkVibrantSwatch().getTitleTextColor();
            return palette.getDarkVibrantSwatch().getRgb();
        }else if(null != palette.getDarkMutedSwatch()){
            textColor = palette.getDarkMutedSwatch().getTitleTextColor();
            return palette.getDarkMutedSwatch().getRgb();
        }else if(null != palette.getMutedSwatch()){
            textColor = palette.getMutedSwatch().getTitleTextColor();
            return palette.getMutedSwatch().getRgb();
        }else if(null != palette.getLightMutedSwatch()){
            textColor = palette.getLightMutedSwatch().getTitleTextColor();
            return palette.getLightMutedSwatch().getRgb();
        }
        return 0;
    }

    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    //获取推荐数据
    public void getRecommendData() {
        // The arrow is swapped for a spinner while the request runs. onError and onComplete swap
        // them back.
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_pass_recommend_list");
        map.put("searchUserId", userId);
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_pass_recommend_list(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> data) {
                        super.onNext(data);
                        TokenManager.INSTANCE.dealStatus(data, SchoolSpaceActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                            }

                            @Override
                            public void onSuccess() {
                                // With null data nothing expands and the adapter stays empty, so
                                // the next btnCommand tap fetches again.
                                if (null != data.getData()) {
                                    spaceRecommendAdapter.setNewInstance(data.getData());
                                    // After the expand animation, the maximum scroll is recomputed
                                    // because the header has grown. The arrow turns from 0 to 180
                                    // degrees to mark the expanded state.
                                    AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            setMaxScrollHeight();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    AnimationHelper.rotation(ivArrow, 0, 180);
                                    if (binding.stateLayout.getErrorState() == 3) {
                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }
                });
    }

    private SpaceRecommendAdapter spaceRecommendAdapter;

    /**
     * Runs once. The list scrolls horizontally, and tapping an entry opens a new instance of this
     * activity for that user's id.
     */
    private void initRecommend() {
        if (null != spaceRecommendAdapter) {
            return;
        }
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpaceRecommendEntity recommendEntity = spaceRecommendAdapter.getData().get(position);
                if (null != recommendEntity) {
                    Intent intent = new Intent(SchoolSpaceActivity.this, SchoolSpaceActivity.class);
                    intent.putExtra("userId", recommendEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    private int from = -1;
    private SpaceVideoAdapter adapter;
    private int               itemClickPosition = -1;
    private void requestAccount() {
        AccountRepository accountRepository = new AccountRepository();
        // The listener is null, so this activity never uses the result.
        accountRepository.getMeData(userId, null);
    }

    /**
     * The layout is chosen by the space type, and the first call wins. Views that exist only in
     * the other layout stay null, so any code touching school-only or user-only fields must stay
     * behind a type check. The header stays transparent until initHeadData posts alpha 1.
     */
    private void initHeader(String type) {
        if(null != mHeader){
            return;
        }
        if(TYPE_SCHOOL.equals(type)){
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_school_space_header, null);
        }else {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_account_space_header, null);
        }
        binding.headInfo.addView(mHeader);
        mHeader.setAlpha(0);
        btnAttention = mHeader.findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        listRecommend = mHeader.findViewById(R.id.listRecommend);
        recommendRecyclerView = mHeader.findViewById(R.id.recommendRecyclerView);
        ivArrow = mHeader.findViewById(R.id.ivArrow);
        commandProgress = mHeader.findViewById(R.id.commandProgress);
        tvName = mHeader.findViewById(R.id.tvName);
        tvDynamic = mHeader.findViewById(R.id.dynamic);
        tvLike = mHeader.findViewById(R.id.like);
        tvAttention = mHeader.findViewById(R.id.attention);
        tvFanns = mHeader.findViewById(R.id.fanns);
        imInfo = mHeader.findViewById(R.id.im_info);
        btnCommand = mHeader.findViewById(R.id.btnCommand);
        container = mHeader.findViewById(R.id.container);
        if(TYPE_SCHOOL.equals(type)) {
            tvDesc = mHeader.findViewById(R.id.tvDesc);
            schoolInfo = mHeader.findViewById(R.id.rl_school_info);
            tvSchoolCollege = mHeader.findViewById(R.id.tv_school_college);
            schoolYear = mHeader.findViewById(R.id.rl_year);
            schoolYear.setClickable(true);
            ivSchoolYearArrow = mHeader.findViewById(R.id.iv_school_year_arrow);
            schoolYearProgress = mHeader.findViewById(R.id.schoolYearProgress);
            tvYear = mHeader.findViewById(R.id.tv_year);
            tvPersonEnter = mHeader.findViewById(R.id.tv_person_enter);
            tvSchoolCollege.setOnClickListener(this);
            schoolInfo.setOnClickListener(this);
            schoolYear.setOnClickListener(this);
            tvYear.setOnClickListener(this);
            tvDesc.setOnClickListener(this);
        }else {
            tvUserCollege = mHeader.findViewById(R.id.tvCollege);
            ivCollegeRight = mHeader.findViewById(R.id.iv_college_right);
            ivIndentity = mHeader.findViewById(R.id.iv_indentity);
            tvIndentity = mHeader.findViewById(R.id.tvIndentity);
            btnMore = mHeader.findViewById(R.id.btn_more);
            llRenzheng = mHeader.findViewById(R.id.ll_renzheng);
            tvUserCollege.setOnClickListener(this);
            btnMore.setOnClickListener(this);
        }
    }

    //填充标签
    private void getCommonNaviData(List<MeInfoEntity.DynamicType> list) {
        if(null == list){
            list = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("searchYear", searchYear);
        bundle.putString("businessType", businessType);
        Fragment fragment;
        fragments.clear();
        tabList.clear();
        for (MeInfoEntity.DynamicType dynamicType : list) {
            if ("video".equals(dynamicType.getDynamicType())) {
                fragment  = new AccountVideoFragment2();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabList.add(dynamicType.getName());
            } else if ("image".equals(dynamicType.getDynamicType())) {
                fragment  = new AccountImageFragment2();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabList.add(dynamicType.getName());
            } else if ("news".equals(dynamicType.getDynamicType())) {
                fragment  = new AccountNewsFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabList.add(dynamicType.getName());
            } else if ("music".equals(dynamicType.getDynamicType())) {
                fragment  = new AccountMusicTabFragment();
                if(null != dynamicType.getSonList()) {
                    ArrayList<MeInfoEntity.SonList> sonList = new ArrayList<>();
                    sonList.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", sonList);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
                tabList.add(dynamicType.getName());
            }
        }
        // The navigator is created only the first time. Its adapter reads tabList on demand.
        initMagicIndicator();
        initViewPager();
    }

    private CommonNavigator          commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    private void initMagicIndicator() {
        if (null != commonNavigator) {
            return;
        }
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new TabNavigatorAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        binding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Stays 0 until a Palette swatch is found. It then supplies the title color as the head bar
     * fades in.
     */
    int textColor = 0;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = binding.headLayout.getHeight();
        if (scrollY > 0 && scrollY < height) {
            int alpha = Math.round(255 * ((float) scrollY / (float) height));
            binding.headLayout.getBackground().setAlpha(alpha);
            binding.title.setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        } else if (scrollY >= height) {
            binding.headLayout.getBackground().setAlpha(255);
            binding.title.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        } else if (scrollY <= 0) {
            binding.headLayout.getBackground().setAlpha(0);
            binding.title.setTextColor(Color.argb(0, 0, 0, 0));
        }

    }

    @Override
    protected void onDestroy() {
        unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Tab count comes from tabList. Each title view stores its index as the tag, and a click reads
     * the tag back to jump to that page without animation.
     */
    private class TabNavigatorAdapter extends CommonNavigatorAdapter {

        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            TransitionPagerTitleView  simplePagerTitleView = new TransitionPagerTitleView(context);
            simplePagerTitleView.setText(tabList.get(index));
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.setNormalColor(normalColor);
            simplePagerTitleView.setSelectedColor(selectedColor);
            simplePagerTitleView.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                binding.viewPager.setCurrentItem(tag, false);
            });
            simplePagerTitleView.setTag(index);
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A fixed 60-unit line in the theme blue, with accelerate and decelerate interpolators
            // for the sliding motion.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5);
            indicator.setLineWidth(60f);
            indicator.setColors(context.getResources().getColor(R.color.themeblue));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }
    }


    /**
     * Keeps two pages offscreen on each side and resumes only the current fragment. Each call
     * creates a new adapter over the current fragments list, returns to the first tab, and binds
     * the indicator to the pager.
     */
    private void initViewPager() {
        binding.viewPager.setOffscreenPageLimit(2);
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        binding.viewPager.setCurrentItem(0, false);
        MagicIndicatorBinder.bind1(binding.magicIndicator, binding.viewPager);
    }

    /**
     * onClick disables the button before calling this, and every path here enables it again. With
     * no network it shows a toast and sends no request. The bus event carries the followed id.
     */
    private void addFocus(String userId) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            return;
        }
        FocusManager manager = new FocusManager();

        manager.addFocus(SchoolSpaceActivity.this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                postFocus(userId,"1");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }
        });
    }

    //关注后刷新地盘
    private void postFocus(String id,String isAttention){
        EventEntity eventEntity = new EventEntity();
        eventEntity.setUserId(id);
        eventEntity.setIsAttention(isAttention);
        ActionPayload actionPayload = new ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * Unlike addFocus, this makes no network check first. Both callbacks enable the button again.
     */
    private void cancleFocus(String userId) {
        FocusManager manager = new FocusManager();

        manager.cancleFocus(SchoolSpaceActivity.this, userId, new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(userId,"0");
                btnAttention.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                btnAttention.setEnabled(true);
            }
        });
    }

    private ImageView btnMore;

    /**
     * Handles clicks from both header layouts. Cases whose views are absent from the inflated
     * layout are never triggered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more: {
                ShareIntentEntity entity = new ShareIntentEntity();
                entity.setShareType("12");
                entity.setDynamicType("space");
                entity.setDynamicId(userId);
                AppNavigator.go2ShareMenu(this, entity);
                break;
            }
            case R.id.btnCommand: {
                // An empty adapter means recommendations were never fetched, so it fetches them,
                // and that also expands the list. Otherwise the list toggles by visibility; the
                // arrow turns 180 to 360 on collapse and 0 to 180 on expand, and the maximum
                // scroll is recomputed after each animation.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                } else {
                    int visibility = listRecommend.getVisibility();
                    if (visibility == View.VISIBLE) {
                        AnimationHelper.collapse(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        AnimationHelper.rotation(ivArrow, 180, 360);
                    } else {
                        AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMaxScrollHeight();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        AnimationHelper.rotation(ivArrow, 0, 180);
                        if (binding.stateLayout.getErrorState() != 4) {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        }
                    }
                }
                break;
            }
            case R.id.im_info:
            case R.id.btn_im: {
                // Stops when the space owner's id is blank, before the login check.
                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    // In a school space the chat goes to the organisation's account, not the space
                    // id.
                    if(TYPE_SCHOOL.equals(spaceType)){
                        intent.putExtra("chatId", ImMessageUtils.getIMUserName(schoolUserId));
                    }else {
                        intent.putExtra("chatId", ImMessageUtils.getIMUserName(userId));
                    }
                    intent.putExtra("nikeName", tvName.getText().toString());
                    intent.putExtra("headerUrl", headrUrl);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MLoginActivity.class));
                }
                break;
            }
            case R.id.btnAttention: {
                // The button is disabled until the follow request ends. The branch is chosen by
                // the label text, so the unfollowed label must stay exactly "关注" or every tap will
                // unfollow.
                btnAttention.setEnabled(false);
                if (btnAttention.getText().equals("关注")) {
                    if(TYPE_SCHOOL.equals(spaceType)){
                        addFocus(schoolUserId);
                    }else {
                        addFocus(userId);
                    }
                } else {
                    if(TYPE_SCHOOL.equals(spaceType)){
                        cancleFocus(schoolUserId);
                    }else {
                        cancleFocus(userId);
                    }
                }
                break;
            }
            case R.id.ivHead: {
                showBigHeader();
                break;
            }
            case R.id.tvDesc:
                // Shows the full school description kept in mDesc.
                BasePopupView schoolDescPop = new XPopup.Builder(this)
                        .asCustom(new SchoolDescPop(this, mDesc));
                schoolDescPop.show();
                break;
            case R.id.tvCollege:
                //跳转学校空间
                AppNavigator.go2SchoolSpace(this,orgId);
                break;

            case R.id.rl_school_info:
            case R.id.tv_school_college:{
                //跳转校友
                Intent intent = new Intent(this, CollegeAlumniActivity.class);
                // Falls back to userId when no organisation id was received.
                intent.putExtra("orgId", StringUtils.isEmpty(orgId) ? userId : orgId);
                intent.putExtra("orgType", orgType);
                intent.putExtra("searchYear", searchYear);
                startActivity(intent);
                break;
            }
            case R.id.rl_year:
            case R.id.tv_year: {
                // The first tap fetches the years; SchoolYearCallback then opens the popup. Later
                // taps open it straight from the cached list.
                if (schoolYearEntities.size() == 0) {
                    getSchoolData(v);
                } else {
                    showSchoolYearPop(v);
                }
                break;
            }
        }
    }

    /**
     * Picking an entry stores its searchTime, shows its grade label, and calls getMeData, which
     * rebuilds the tabs for that year. The arrow points up while the popup is open and turns back
     * down on dismiss.
     */
    final void showSchoolYearPop(View v) {
        SchoolYearAttachPopup schoolYearAttachPopup = new SchoolYearAttachPopup(this, schoolYearEntities);
        schoolYearAttachPopup.setOnPopItemClickListener(entity -> {
            searchYear = entity.getSearchTime();
            tvYear.setText(entity.getGrade());
            getMeData();
        });
        new XPopup.Builder(this)
                .atView(v)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        ivSchoolYearArrow.post(()->ivSchoolYearArrow.setImageResource(R.drawable.arrow_down_white));
                    }
                })
                .asCustom(schoolYearAttachPopup)
                .show();
        if(schoolYearAttachPopup.isShow()){
            ivSchoolYearArrow.setImageResource(R.drawable.arrow_up_white);
        }

    }


    public void getSchoolData(View v) {
        // SchoolYearObserver swaps the spinner back for the arrow on completion or error. The
        // tapped view goes with the request so the popup can anchor to it.
        ivSchoolYearArrow.setVisibility(View.GONE);
        schoolYearProgress.setVisibility(View.VISIBLE);

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_school_queryYear");
        map.put("orgId", orgId);
        RetrofitClient.getInstance().create(SchoolApi.class)
                .fenvino_pass_school_queryYear(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SchoolYearObserver(this, v));
    }

    /**
     * A blank userId shows a toast and sends no request. Otherwise the loading state shows until a
     * response arrives. When dealStatus calls onRequest, the same request is sent again.
     */
    private void getMeData() {
        //如果userId为空 显示错误页面
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }
        binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_getInfo");
        map.put("searchId", userId);
        map.put("version", "2.0");
        map.put("searchTime", searchYear);
        map.put("businessType",businessType);
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_space_getInfo2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> data) {
                        super.onNext(data);
                        TokenManager.INSTANCE.dealStatus(data, SchoolSpaceActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                // An outer and an inner status of "0" fill the page. Any other
                                // inner status goes to noSchool. The state layout is hidden after
                                // either outcome.
                                if ("0".equals(data.getStatus()) && data.getData() != null) {
                                    if ("0".equals(data.getData().getStatus())) {
                                        initHeadData(data.getData());
                                    } else {
                                        noSchool(data.getData(), data.getDesc());
                                    }
                                }
                                binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The avatar falls back to the cached HEADPATH for one's own space, and to
                        // the default image otherwise. Before the first success the network error
                        // page appears, with retry on tap; after it, only a toast shows and the
                        // existing content stays.
                        if(AppConfig.userId.equals(userId)){
                            showHeader(SpUtils.getInstance().getString("HEADPATH"));
                        }else {
                            showHeader("");
                        }
                        if (inited) {
                            ToastUtils.showToastText(getResources().getString(R.string.net_error));
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        } else {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Inner status "1" gives a two-button dialog whose confirm opens CollegeInfoActivity in person
     * mode. Status "2" gives a one-button dialog. Every choice in either dialog finishes this
     * screen, and any other status shows nothing. isFinishing keeps a dialog from opening on a
     * closing window.
     */
    private void noSchool(MeInfoEntity data, String desc) {
        if ("1".equals(data.getStatus())) {
            final UpdateDialog2 updateDialog2 = new UpdateDialog2(this);
            updateDialog2.setContentStr(desc);
            updateDialog2.setSureStr("确定");
            updateDialog2.setOnClickListener(new UpdateDialog2.Listener() {
                @Override
                public void onCancle(View view) {
                    finish();
                }

                @Override
                public void onSure(View view, UpdateDialog2 dialog) {
                    Intent intent = new Intent(SchoolSpaceActivity.this, CollegeInfoActivity.class);
                    intent.putExtra(CollegeInfoActivity.keys.getFROM(), CollegeInfoActivity.keys.getPerson());
                    startActivity(intent);
                    dialog.dismisss();
                    finish();
                }
            });

            if(!isFinishing()){
                updateDialog2.show();
            }
        } else if ("2".equals(data.getStatus())) {
            final UpdateDialog2 updateDialog2 = new UpdateDialog2(this);
            updateDialog2.setContentStr(desc);
            updateDialog2.setSureStr("确定");
            updateDialog2.setOneButton(true);
            updateDialog2.setOnClickListener(new UpdateDialog2.Listener() {
                @Override
                public void onCancle(View view) {
                    finish();
                }

                @Override
                public void onSure(View view, UpdateDialog2 dialog) {
                    dialog.dismisss();
                    finish();
                }
            });
            if(!isFinishing()){
                updateDialog2.show();
            }
        }
    }

    /**
     * Order matters here. spaceType must be set before init reads it to hide follow, initHeader
     * must run before init uses header views, and inited is set only after init so its guard still
     * lets the first call through.
     */
    private void initHeadData(MeInfoEntity data) {
        if(null == data) return;
        spaceType = data.getType();
        initHeader(data.getType());
        init();
        showImButton();
        inited = true;

        if (TYPE_SCHOOL.equals(data.getType())) {
            MeInfoEntity.MeInfoData school = data.getSchool();
            if (null != school) {
                if (null != school.getOrgInfo()) {
                    schoolUserId = school.getOrgInfo().getUserId();
                    orgType = school.getOrgInfo().getOrgType();
                    orgId = school.getOrgInfo().getOrgId();
                    if (StringUtils.isEmpty(school.getOrgInfo().getOrgName())) {
                        tvName.setText("");
                        binding.title.setText("");
                    } else {
                        tvName.setText(school.getOrgInfo().getOrgName());
                        // A school name scrolls only when it is longer than 5 characters; a user
                        // nickname only when it is longer than 10.
                        setMarQuee(tvName,school.getOrgInfo().getOrgName(),5);
                        binding.title.setText(school.getOrgInfo().getOrgName());
                    }
                    //人数
                    tvPersonEnter.setText(StringUtils.formatNum2W(school.getOrgInfo().getCountNum()));
                    tvDesc.setText(school.getOrgInfo().getOrgDesc());
                    mDesc = school.getOrgInfo().getOrgDesc();
                    showHeader(school.getOrgInfo().getOrgLogo());
                }

                if (null != school.getInterplayInfo()) {
                    setInterplayInfo(school.getInterplayInfo());
                }
                getCommonNaviData(school.getDynamicTypeList());
            }
        } else if (TYPE_USER.equals(data.getType())) {
            MeInfoEntity.MeInfoData user = data.getUser();
            if (null != user) {
                if (null != user.getUserInfo()) {
                    //用户名最多10个字 超出的省略 并可以滑动
                    tvName.setText(user.getUserInfo().getAccountNickName());
                    setMarQuee(tvName,user.getUserInfo().getAccountNickName(),10);

                    binding.title.setText(user.getUserInfo().getAccountNickName());

                    // Can be empty for users with no school. The school row is then hidden.
                    orgId = user.getUserInfo().getOrgId();
                    //所在学校有的人没有 orgId 是空的
                    if(StringUtils.isEmpty(user.getUserInfo().getOrgName())){
                        tvUserCollege.setVisibility(View.INVISIBLE);
                        ivCollegeRight.setVisibility(View.INVISIBLE);
                    }else{
                        tvUserCollege.setVisibility(View.VISIBLE);
                        ivCollegeRight.setVisibility(View.VISIBLE);
                        tvUserCollege.setText(user.getUserInfo().getOrgName());
                    }

                    //身份
                    if(null != user.getUserInfo().getCapacityInfo()){
                        tvIndentity.setText(user.getUserInfo().getCapacityInfo().getCapacityName());

                        ImageLoadUtils.loadCircle(getApplicationContext(),System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+user.getUserInfo().getCapacityInfo().getCapacityPath(),R.drawable.shape_transparent,ivIndentity);
                    }

                    showHeader(user.getUserInfo().getHeadAvatar());

                    //是否开放认证信息
                    if(AppUrls.showEnterPrise() && null != user.getUserInfo().getEnterpriseInfo()
                            && "1".equals(user.getUserInfo().getEnterpriseInfo().getIsCert())){
                        List<UserInfo.EnterpriseInfo> list = user.getUserInfo().getEnterpriseInfo().getEnterPrise();
                        if(null == list) {
                            list = new ArrayList<>();
                        }
                        for(UserInfo.EnterpriseInfo item : list){
                            // Certification badges are appended to llRenzheng without clearing it
                            // first.
                            llRenzheng.addView(getRenZhengView(item));
                        }
                    }
                }

                if (null != user.getInterplayInfo()) {
                    setInterplayInfo(user.getInterplayInfo());
                }
                getCommonNaviData(user.getDynamicTypeList());
            }
        }
        // The header becomes visible after the next layout pass, and the maximum scroll is
        // recomputed for its final height.
        mHeader.post(()->mHeader.setAlpha(1));
        setMaxScrollHeight();
    }

    /**
     * Builds one certification badge: the capacity icon loaded as a circle with a gray
     * placeholder, and the capacity name in white.
     */
    private View getRenZhengView(UserInfo.EnterpriseInfo info){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_qy_yi_renzheng, null);
        ImageView ivRight = view.findViewById(R.id.iv_right);
        TextView tvRenzheng = view.findViewById(R.id.tv_renzheng);
        ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+info.getCapacityPath(), R.drawable.shape_gray_devider, ivRight);
        tvRenzheng.setTextColor(getResources().getColor(R.color.white));
        tvRenzheng.setText(info.getCapacityName());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void setMarQuee(TextView textView,String name,int size){
        // The marquee state is reset first, so a short name does not keep scrolling. Example: a
        // 12-character nickname with size 10 scrolls, because a TextView runs a marquee only while
        // it is selected.
        textView.setSelected(false);
        if (!StringUtils.isTrimEmpty(name) && name.length() > size) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
        }
    }

    private void showBigHeader() {
        // Opens the raw headrUrl through ThumbnailImageLoader, without a save button or
        // placeholder.
        new XPopup.Builder(this).asImageViewer(ivHead, headrUrl, new ThumbnailImageLoader()).isShowSaveButton(false).isShowPlaceholder(false)
                .show();
    }

    private void showProgress() {
        if(null == loadingProgress){
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    private void hideProgress() {
        if (null != loadingProgress) {
            loadingProgress.dismisss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_school_space;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private void showImButton() {
        // Hidden when logged out or in one's own space. Click listeners are attached only when the
        // row is shown.
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN") || AppConfig.userId.equals(userId)) {
            imInfo.setVisibility(View.GONE);
        } else {
            imInfo.setVisibility(View.VISIBLE);
            imInfo.setOnClickListener(this);
            btnIm.setOnClickListener(this);
        }
    }

    //刷新数据
    private void setInterplayInfo(MeInfoEntity.InterplaInfo interplayInfo) {
        // Each count goes through formatNum2W. The follow button's selected state and label follow
        // isAttention, where "1" means followed.
        tvDynamic.setText(StringUtils.formatNum2W(interplayInfo.getDynamicCount()));
        tvFanns.setText(StringUtils.formatNum2W(interplayInfo.getFansCount()));
        tvAttention.setText(StringUtils.formatNum2W(interplayInfo.getAttentionCount()));
        tvLike.setText(StringUtils.formatNum2W(interplayInfo.getThumbCount()));
        if ("1".equals(interplayInfo.getIsAttention())) {
            btnAttention.setSelected(true);
            btnAttention.setText("已关注");
        } else {
            btnAttention.setSelected(false);
            btnAttention.setText("关注");
        }
    }

    private void setMaxScrollHeight() {

        // The 200ms delay lets layout and animations settle. Maximum scroll is headInfo height
        // minus head bar height; for example 900 − 200 = 700, so scrolling stops once the header
        // has passed under the pinned bar.
        binding.magicIndicator.postDelayed(() -> {
            binding.scrollview.setMaxScrollY(binding.headInfo.getHeight() - binding.headLayout.getHeight());
        }, 200);
    }
}
