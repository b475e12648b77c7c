/*
 * Screen for publishing a picked video: it reads the path from the "selectpath" extra, shows the
 * duration and a rotated first frame as the cover, and loads channels from the server. Picking a
 * channel loads its labels and clears earlier label picks, and tapping a label toggles it in
 * selectedLabelIds. The publish button requires a login, a channel and at least one label before
 * it starts ReleaseSaveThread. getdata must run before initview because the cover and rotation
 * come from the shared retriever, and getchannel must run before any getlable call because it
 * creates channelService.
 */
package com.fenvino.android.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 视频发布界面
 */
public class ReleseActivity extends RxAppCompatActivity {
    /**
     * Id of the channel last tapped; it stays empty until a tap, and publishing is refused while
     * it is empty.
     */
    String selectedChannelId;
    PublishApi channelService;
    RecyclerView channelList;
    ReleaseChannelAdapter channelAdapter;
    private TextView publishView;
    RecyclerView labelList;
    ImageView coverImage;
    LablesAdapter labelAdapter;
    private RelativeLayout backLayout;
    /**
     * Ids of the labels currently picked; cleared whenever a different channel is chosen.
     */
    List<String> selectedLabelIds = new ArrayList<>();
    private TextView videoTimeView;
    String videoPath;
    EditText editText;
    private String durationText;
    /**
     * Duration in milliseconds, set in initview from the metadata string.
     */
    int videoDuration = 0;
    MylStateLayout stateLayout;
    NestedScrollView contentScroll;
    // 当前选中的频道位置，-1 表示未选择
    int selectedChannelPosition = -1;


    /**
     * Opened in getdata on videoPath and kept open so that onActivityResult can grab later frames;
     * released in onDestroy.
     */
    FFmpegMediaMetadataRetriever retriever;

    private final int RESULTCODE_SELECT_COVER = 119;
    /**
     * With lastClickTime, debounces the cover tap: a tap within 1000 ms of the last launch of the
     * cover picker is ignored.
     */
    long clickIntervalMs = 1000; // 设置点击间隔时间，单位为毫秒
    long lastClickTime = 0;
    /**
     * A path under the external cache dir, made unique per onCreate by a millisecond timestamp.
     */
    String imageCachePath;
    /**
     * The video's rotate metadata, "0" when absent, parsed as whole degrees for every cover
     * bitmap.
     */
    String rotation;
    private TextView counterView;
    /**
     * Used only as the counter's denominator, as in "12/1000".
     */
    private int maxTextLength = 1000;
    private void getchannel() {

        // Fetches channels on an IO thread and handles the result on the main thread. onNext fills
        // and attaches the channel adapter. onError hides the form and shows the network-error
        // state, whose click handler retries. onComplete hides the state layout and shows the
        // form.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_channel_queryAbelChannelList");
        //根据my定义的接口文件动态代理生成Api
        channelService = RetrofitClient.getInstance().create(PublishApi.class);
        channelService.fenvino_pass_channel_queryAbelChannelList(params).subscribeOn(Schedulers.io())//在IO线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {//订阅

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> mResponse) {
                        channelAdapter.setNewInstance(mResponse.getList());
                        channelList.setAdapter(channelAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        contentScroll.setVisibility(View.GONE);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        contentScroll.setVisibility(View.VISIBLE);
                    }
                });


    }

    private void getdata() {
        videoPath = getIntent().getStringExtra("selectpath");
        LogUtils.d("mmmmmmmm    "+videoPath);
        retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The value may be null, which initview treats as 0 before parsing it as milliseconds.
        durationText = retriever.extractMetadata("duration");

    }

    private void getlable(String channelId) {

        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_channel_queryAbelLabelList");
        // Labels for the given channel replace the label adapter's data on success; on error only
        // a toast appears and the adapter keeps its previous labels.
        params.put("channelId", channelId);
        channelService.fenvino_pass_channel_queryAbelLabelList(params).subscribeOn(Schedulers.io())//在IO线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Observer<MResponse<List<lableentity>>>() {//订阅
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<lableentity>> mResponse) {
                        labelAdapter.setNewInstance(mResponse.getList());
                        labelList.setAdapter(labelAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络较差，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void initview() {
        publishView = findViewById(R.id.fabu);
        coverImage = findViewById(R.id.fengmian);
        videoTimeView = findViewById(R.id.videotime);
        contentScroll = findViewById(R.id.content);
        stateLayout = findViewById(R.id.statelayout);
        // Starts in the loading state; getchannel's callbacks later switch it to error or hidden.
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        stateLayout.setOnLayoutClickListener(v->{
            // A retry happens only when the network is available; otherwise a toast shows and the
            // error state stays.
            if (!NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
                return;
            }
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            getchannel();
        });
        rotation = retriever.extractMetadata("rotate");
        if (rotation == null) {
            rotation = "0";
        }
        LogUtils.d("视频源角度"+rotation);
        // The frame at time 0 is rotated by the metadata angle before display; a rotate value of
        // 90 swaps the frame's width and height.
        Bitmap bitmap = retriever.getFrameAtTime(0);
        coverImage.setImageBitmap(adjustPhotoRotation(bitmap, Integer.valueOf(rotation)));
        coverImage.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime > clickIntervalMs) {
                // SelectFMActivity gets the video path, and its result comes back in
                // onActivityResult under RESULTCODE_SELECT_COVER.
                Intent intent1 = new Intent(this, SelectFMActivity.class);
                intent1.putExtra("PATH", videoPath);
                startActivityForResult(intent1, RESULTCODE_SELECT_COVER);
                lastClickTime = System.currentTimeMillis();
            }
        });
        // A missing duration becomes "0"; any other value must parse as an int number of
        // milliseconds, such as "65000".
        String durationValue = durationText != null ? durationText : "0";
        int durationMs = Integer.parseInt(durationValue);
        videoDuration = durationMs;
        String formatTime = TimeFormatUtils.formatMillisecWithoutHours(durationMs);
        videoTimeView.setText(formatTime);
        editText = findViewById(R.id.edit);
        counterView = (TextView) findViewById(R.id.jishuqi);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {



                // After each edit, the counter shows the current length over maxTextLength.
                counterView.setText(s.length() + "/" + maxTextLength);
            }
        });
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(view -> {
            finish();
        });
        channelList = findViewById(R.id.channeLlist);
        labelList = findViewById(R.id.labelList);
        // 创建 FlexboxLayoutManager 并设置给 RecyclerView
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        // Each list gets its own Flexbox manager that wraps items into rows, since a layout
        // manager can be attached to only one RecyclerView.
        channelList.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager labelFlexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        labelList.setLayoutManager(labelFlexboxLayoutManager);

        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the channel that is already selected does nothing. Otherwise the tapped
                // item turns blue, the previous one returns to gray, labels for the new channel
                // are requested and old label picks are cleared, then the id and position are
                // stored. Example: tapping 2 then 0 highlights 0, grays 2 and leaves
                // selectedChannelPosition at 0.
                if (position != selectedChannelPosition) {
                    TextView textView = (TextView) view.findViewById(R.id.txt);

                    // 设置新片段的背景和文字颜色
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_blue);

                    if (selectedChannelPosition != -1) {
                        // 获取之前选中片段的 TextView 并重置背景和文字颜色
                        TextView previousTextView = (TextView) adapter.getViewByPosition(selectedChannelPosition, R.id.txt);
                        previousTextView.setTextColor(getResources().getColor(R.color.black));
                        previousTextView.setBackgroundResource(R.drawable.yuanjiao_5_gray);
                    }
                    getlable(((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId());
                    selectedLabelIds.clear();
                    selectedChannelId = ((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId();
                    // 更新 selectedChannelPosition
                    selectedChannelPosition = position;
                }
            }
        });
        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {


                // Each tap toggles the label: a picked id is removed and its item grayed, an
                // unpicked one is added and shown in blue, so the same id is never added twice.
                lableentity selectedLabel = (lableentity) adapter.getData().get(position);
                TextView textView = (TextView) view.findViewById(R.id.txt);
                // 检查标签是否已经被选中
                if (selectedLabelIds.contains(selectedLabel.labelId)) {
                    // 标签已被选中，将其从列表中删除
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_gray);
                    selectedLabelIds.remove((selectedLabel.labelId));
                } else {
                    // 标签未被选中，将其添加到列表中
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    selectedLabelIds.add(selectedLabel.labelId);
                }
            }


        });
        publishView.setOnClickListener(v -> {
            // Without a login flag, opens the login screen with request code 101 and the extra
            // "needback" set to "1", then stops.
            if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                Intent intent = new Intent(this, MLoginActivity.class);
                intent.putExtra("needback", "1");
                //跳转到登录界面
                startActivityForResult(intent, 101);
                return;
            }
            // The channel check comes before the label check, each with its own toast.
            if (TextUtils.isEmpty(selectedChannelId)) {
                ToastUtils.showShort("未选择频道");
                return;
            }

            if (selectedLabelIds.size() < 1) {
                ToastUtils.showShort("未选择标签");
                return;
            }
            // Publishing continues on ReleaseSaveThread, which is handed this activity.
            ReleaseSaveThread publishImageThread = new ReleaseSaveThread(this);
            publishImageThread.start();
        });

    }

    Bitmap adjustPhotoRotation(Bitmap bitmap, int orientationDegree) {
        // Bitmap.createBitmap with a matrix moves the rotated bounds back to the origin, so the
        // pivot given here does not change the output. On OutOfMemoryError the method returns
        // null, and setImageBitmap then shows no image.
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, bitmap.getWidth(), bitmap.getHeight());
        try {
            Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULTCODE_SELECT_COVER && resultCode == Activity.RESULT_OK) {
            // The picked cover time "sel", 0 when the extra is absent, selects the frame, which
            // gets the same rotation as the first cover.
            long sel = data.getLongExtra("sel", 0);
            try {
                Bitmap bitmap = retriever.getFrameAtTime(sel, 2);
                coverImage.setImageBitmap(adjustPhotoRotation(bitmap, Integer.valueOf(rotation)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Bitmap bitmap = retriever.getFrameAtTime(sel, 2);
                bitmap = adjustPhotoRotation(bitmap, Integer.valueOf(rotation));
                Glide.with(this)
                        .load(bitmap)
                        .placeholder(R.drawable.editor_img_def_video)
                        .error(R.drawable.editor_img_def_video)
                        .into(coverImage);

            }

        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relese);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        imageCachePath = getExternalCacheDir().getAbsolutePath() + File.separator + "imgcache" + System.currentTimeMillis() + ".jpg";
        getdata();
        initview();
        // initview must also run before this, since the request's callbacks use the adapters,
        // lists and state layout it creates.
        getchannel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the retriever opened in getdata, which stays in use for cover picks until now.
        if (retriever != null) {
            retriever.release();
        }
    }
}
