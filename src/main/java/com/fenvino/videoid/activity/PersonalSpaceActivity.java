/*
 * Shows one user's personal space: a profile header with avatar, name, follower count and follow
 * button above a two-column staggered grid of that user's videos. initDatas relies on views that
 * initView creates, so initView must run first. initDatas reads the userId extra, fills the list
 * request parameters and calls getMeData(true). MeInfoObserver then renders the header and calls
 * getSpaceData(1), and SpaceListObserver fills the adapter and videoList. The paging fields are
 * shared with that observer. An RxBus subscription removes deleted videos from both lists.
 */
package com.fenvino.videoid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.ui.main.space.PeronalSpaceVideoAdapter;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.videoid.api.RelationApi;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.interaction.RelationManager;
import com.fenvino.videoid.support.DynamicInfoConverter;
import com.fenvino.videoid.support.NavigationHelper;
import com.fenvino.videoid.support.PlaySourceConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

public class PersonalSpaceActivity extends BaseTitleActivity implements View.OnClickListener, OnItemClickListener {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    PeronalSpaceVideoAdapter adapter;
    private View headerView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView focusCountView;
    private TextView focusButton;
    private String userId;

    /**
     * Shared by every list request: setRequestData writes its fixed keys once, and after that only
     * onLoadMore changes it, by writing the latest pagingParam.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_dynamicList");
    /**
     * Holds the adapter rows converted to the player's item type; it is copied into
     * RecommendVideoLoader.archivedVideos when a video is opened.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<>();
    /**
     * Server cursor for the next page. It starts at "0" and SpaceListObserver replaces it with
     * each response's value; when it is blank, getSpaceData sends nothing.
     */
    String pagingParam = "0";

    private String searchTime = "";
    /**
     * pageIndex counts pages requested so far, and pageSize is both the requested page size and
     * the unit for the "was the last page full" checks.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Counts items deleted through the bus, so that the pageIndex * pageSize comparisons still
     * treat a full page as full after removals.
     */
    int removedCount = 0;

    /**
     * Set to 1 when the shown user is AppConfig.userId. That enables the follower-list link, hides
     * the follow button and marks every video as revealed.
     */
    private int isMine = 0;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_personal_space;
    }

    /**
     * loadType 1 replaces the list and 2 appends to it, as handled by SpaceListObserver. The
     * request is skipped when userId is empty or pagingParam is blank, so the cursor from the last
     * response decides whether more can load.
     */
    public void getSpaceData(int loadType){
        if (StringUtils.isEmpty(userId)||StringUtils.isTrimEmpty(pagingParam)) {
            return;
        }
        RetrofitClient.getInstance().create(RelationApi.class).fenvino_service_space_dynamicList2(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceListObserver(this,loadType));
    }

    @Override
    public void initDatas(Bundle bundle) {
        userId = getIntent().getStringExtra("userId");
        rightTextView.setText("");
        rightTextView.setTextColor(Color.parseColor("#0F2AEA"));
        // Viewing one's own space turns on the title-bar text and the follower-count link and
        // hides the follow button.
        if(StringUtils.equals(userId, AppConfig.userId)){
            isMine = 1;
            rightTextView.setVisibility(View.VISIBLE);
            if(focusButton!=null)
                focusButton.setVisibility(View.INVISIBLE);
            focusCountView.setOnClickListener(this);
        }
        rightTextView.setOnClickListener(this);
        adapter = new PeronalSpaceVideoAdapter(this, R.layout.mylvid_item_space_video,0);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Keeps the 20-unit spacing decoration from being added twice if initDatas runs again on
        // the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addHeaderView(headerView);
        // Order matters: the list parameters must be filled before getMeData(true), because its
        // observer calls getSpaceData(1) with them.
        setRequestData();
        getMeData(true);
        initSmart();
        subscribe();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        initHeader();
    }

    private void initHeader(){
        headerView = LayoutInflater.from(this).inflate(R.layout.mylvid_layout_personal_header,null);
        avatarView =  headerView.findViewById(R.id.iv_header);
        nameView = headerView.findViewById(R.id.tv_name);
        focusCountView = headerView.findViewById(R.id.tv_focus_count);
        focusButton = headerView.findViewById(R.id.btn_focus);
        ConstraintLayout clHeader = headerView.findViewById(R.id.cl_header);
        focusButton.setOnClickListener(this);
        clHeader.setOnClickListener(this);
        // Stays invisible until dealMeData handles the first profile response.
        headerView.setVisibility(View.INVISIBLE);

        // Long-pressing the avatar toggles NavigationHelper.isEnabled and saves the new value
        // under "VID_VIDEO_TEST". Returning false leaves the long press unconsumed.
        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(NavigationHelper.isEnabled){
                    ToastUtils.showToastText("推荐信息已关闭");
                    SpUtils.getInstance().put("VID_VIDEO_TEST",false);
                    NavigationHelper.isEnabled = false;
                } else {
                    ToastUtils.showToastText("推荐信息已开启");
                    SpUtils.getInstance().put("VID_VIDEO_TEST",true);
                    NavigationHelper.isEnabled = true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open PersonalInfoActivity from the header. Whatever
        // the result code, the profile is reloaded with refresh false, so the video list is not
        // fetched again.
        if(requestCode==1){
            getMeData(false);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_focus_count){
            if(isMine==1){
                Intent intent = new Intent(this, VidAttentionActivity.class);
                intent.putExtra("from",1);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_right) {
            // the right title button has no action here
        } else if (v.getId() == R.id.cl_header) {
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            startActivityForResult(intent,1);
        } else if (v.getId() == R.id.btn_focus) {
            // The button's label carries the follow state: "关注" means not yet following, so a tap
            // follows, and any other label makes the tap cancel.
            if("关注".equals(focusButton.getText().toString())){
                addFocus(userId);
            }else{
                cacelFocus(userId);
            }
        }
    }

    /**
     * Makes the header visible even when the response has no user block. The nickname goes to both
     * the header and the title bar. The avatar path is appended to a base read from the
     * gateway.media.url system property, with a built-in fallback.
     */
    final void dealMeData(MeInfoEntity meInfoEntity){
        if(headerView!=null)
            headerView.setVisibility(View.VISIBLE);
        if (meInfoEntity.getUser() == null) {
            return;
        }
        if (meInfoEntity.getUser().getUserInfo() != null) {
            nameView.setText(meInfoEntity.getUser().getUserInfo().getAccountNickName());
            titleView.setText(meInfoEntity.getUser().getUserInfo().getAccountNickName());
            // Avoids starting an image load when the response arrives after the activity has begun
            // finishing.
            if (!isFinishing())
                ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + meInfoEntity.getUser().getUserInfo().getHeadAvatar(), R.drawable.head, avatarView);
        }
        if (meInfoEntity.getUser().getInterplayInfo() != null) {
            String fansCount = StringUtils.formatNum2W(meInfoEntity.getUser().getInterplayInfo().getFansCount());
            focusCountView.setText(fansCount + "人关注");
            // isAttention "1" means the viewer already follows. In the other branch only the label
            // is reset and the selected state is left as it was.
            if ("1".equals(meInfoEntity.getUser().getInterplayInfo().getIsAttention())) {
                focusButton.setText("已关注");
                focusButton.setSelected(true);
            } else
                focusButton.setText("关注");
        }
    }

    /**
     * isFirst becomes MeInfoObserver's refresh flag: true also loads page one of the list after
     * the profile. With no userId it shows an error toast and hides the overlay instead of sending
     * a request.
     */
    final void getMeData(boolean isFirst) {
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        // A fresh map is built on each call, kept apart from the list's shared requestParams.
        Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_space_getInfo");
        requestParams.put("searchId", userId);
        requestParams.put("version", "4.0");
        RetrofitClient.getInstance().create(RelationApi.class).fenvino_service_space_getInfo4(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MeInfoObserver(this,isFirst));
    }

    /**
     * Resets the cursor to "0" and writes the fixed list query: video type, this user's id as
     * searchId, sort and version, pageSize as a string and the empty searchTime.
     */
    private void setRequestData() {
        pagingParam = "0";
        requestParams.put("dataListType", "0");
        requestParams.put("searchId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("version", "2.0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchTime);
    }

    // 增加数据到Videos中。
    final void addData2Videos(List<SpaceEntity.SpaceBean> rows, int loadType) {
        if (loadType == 1) {
            videoList.clear();
        }
        if (rows != null) {
            for (SpaceEntity.SpaceBean row : rows) {
                MainRecycDataEntity.DynamicInfoBean dynamicInfoBeanSpace = DynamicInfoConverter.getDynamicInfoBeanSpace(row);
                if(isMine==1){
                    dynamicInfoBeanSpace.setIsReveal("1");
                }
                videoList.add(dynamicInfoBeanSpace);
            }
        }
    }
    /**
     * Only load-more needs finishing, because initSmart disables pull-to-refresh.
     */
    final void finishLoadMoreAndRefresh(){
        refreshLayout.finishLoadMore();
    }

    private void initSmart(){
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Skips the request when the last page came back short. With pageIndex 1 and
                // pageSize 20, 12 shown plus 3 removed gives 15, which is less than 20, so no
                // further page is expected.
                if (adapter.getData().size() + removedCount < (pageIndex * pageSize)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // pageIndex is advanced before the request, so SpaceListObserver.onComplete
                // compares against the new page count.
                pageIndex++;
                int size = adapter.getData().size();
                if(size>0) {
                    if (adapter.getData().get(size - 1) != null) {
                        // Sends the cursor from the last response; when the adapter is empty the
                        // spinner is simply stopped instead.
                        requestParams.put("pagingParam", pagingParam);
                        getSpaceData(2);
                    }
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Finds the first adapter row with this dynamicId and removes the same index from videoList,
     * keeping the two lists aligned. An unknown id changes nothing, and removedCount grows only
     * when a row is actually removed.
     */
    private void deleteData(String dynamicId) {
        List<SpaceEntity.SpaceBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.equals(dynamicId, data.get(i).getDynamicId())) {
                videoList.remove(i);
                adapter.removeAt(i);
                removedCount++;
                break;
            }
        }
    }

    private Disposable subscription;

    private void subscribe() {
        // Reacts on the main thread only to ACTION_VID_VIDEO_DEL events whose data is a String
        // dynamic id. The subscription is registered with DisposableManager so that onDestroy can
        // hand it back through unSubscribe.
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_VID_VIDEO_DEL".equals(actionPayload.getAction())) {
                        if (actionPayload.getData() != null && actionPayload.getData() instanceof String) {
                            deleteData((String) actionPayload.getData());
                        }
                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    /**
     * With no network it only shows a toast and makes no RelationManager call. On success the
     * button is selected and relabelled, so the next tap cancels.
     */
    private void addFocus(String userId) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        new RelationManager().addFocus(this, userId, new RelationManager.RelationListener() {
            @Override
            public void onError(String errMsg) {
                focusButton.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                focusButton.setSelected(true);
                focusButton.setText("已关注");
                focusButton.setEnabled(true);
            }
        });

    }

    /**
     * Mirrors addFocus: on success the button is deselected and relabelled "关注", so the next tap
     * follows again.
     */
    private void cacelFocus(String userId) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        new RelationManager().cancleFocus(this, userId, new RelationManager.RelationListener() {
            @Override
            public void onError(String errMsg) {
                focusButton.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                focusButton.setSelected(false);
                focusButton.setText("关注");
                focusButton.setEnabled(true);
            }
        });

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // Replaces the shared archivedVideos with this screen's videoList so that the player opens
        // on the same items. The adapter's position and isMine go along as extras.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videoList);
        Intent intent = new Intent(this, VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_FEED);
        intent.putExtra("position", position);
        intent.putExtra("isMineSpace", isMine);
        startActivity(intent);
    }
}
