package com.fenvino.android.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.JobIntentService;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.dialog.VideoDealDialog;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.event.ActionCode;
import com.fenvino.android.service.UpFileService2;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.topic.AtPersonPop;
import com.fenvino.android.ui.topic.TopicSearchActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.FastClickUtils;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.android.videov.CompanySelectActivity;
import com.fenvino.app.amine.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.http.MResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.widget.textspanlib.RichEditBuilder;
import me.fenvino.android.widget.textspanlib.RichEditText;
import me.fenvino.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class ReleseActivity2 extends RxAppCompatActivity implements View.OnClickListener {
    //视频
    private ConstraintLayout companyLayout;
    private TextView companyContentView;
    public  static int VIDEO_FROM_DEFAULT = 1;

    public static int VIDEO_FROM_RECORD = 0;
    private int syncRequestCode = 110;
    private String imagePath;
    private String videoPath;
    private int maxWordCount = 1000;
    private int minWordCount = 0;
    private List<TribeListEntity.TribeListBean> tribeBeans = new ArrayList<>();
    private boolean loadFailed = false;
    private List<String> selectedLabelIds = new ArrayList<>();
    private List<UserModel> atUsers = new ArrayList<>();//at的人
    private List<TopicModel> topicModels = new ArrayList<>();//话题
    private List<LinkModel> links = new ArrayList<>();//链接
    private TopicModel initialTopic;
    private String videoRotation;
    private Bitmap coverBitmap;
    private MylStateLayout stateLayout;
    private PublishApi videoApi;
    private FFmpegMediaMetadataRetriever retriever;
    private ReleaseChannelAdapter channelAdapter;
    private ReleaseTribeAdapter tribeAdapter;
    private LablesAdapter labelAdapter;
    private NestedScrollView contentScroll;//整个内容的滑动布局
    String selectedChannelId;
    int selectedChannelPosition = -1;//记录选中频道位置
    private ArrayList<SyncEduEntity.SyncEduBean> syncSchools = null;
    private VideoDealDialog dealDialog = null;
    FabuBean publishBean = new FabuBean();
    private int videoFrom = VIDEO_FROM_DEFAULT;
    private ImageView coverImage;
    private long clickIntervalMillis = 1000;
    private long lastClickTime = 0;

    private RelativeLayout backLayout;
    private RelativeLayout syncLayout;
    private TextView channelTitleView;
    private RecyclerView channelList;
    private RecyclerView labelList;
    private RecyclerView tribeList;
    private TextView videoTimeView;
    private TextView wordCounter;
    private RichEditText editText;
    private ImageView atButton;
    private ImageView topicButton;
    private TextView publishButton;

    private String durationText;
    private int durationMillis=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_relese2);
        StatusBarCompat.setStatusBarColor(ReleseActivity2.this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        imagePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "imgcache" + System.currentTimeMillis() + ".jpg";
        EventBus.getDefault().register(this);
        initview();
        getdata();
        initData();
        if (AppUrls.isZxqx()) {
            getchannel();
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }

    }



    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        if (bm==null){
            return null;
        }
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth(), (float) bm.getHeight());
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;

    }

    private void getdata() {
        videoPath = this.getIntent().getStringExtra("selectpath");
        String topicId = this.getIntent().getStringExtra("topicId");
        String topicName = this.getIntent().getStringExtra("topicName");
        videoFrom = this.getIntent().getIntExtra("video_from", VIDEO_FROM_DEFAULT);
        LogUtils.d("selectpath=" + videoPath);
        if (!StringUtils.isEmpty(topicId) && !StringUtils.isEmpty(topicName)) {
            initialTopic = new TopicModel();
            initialTopic.setTopicName(topicName);
            initialTopic.setTopicId(topicId);
            initialTopic.setStart(0);
        }
        retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (Exception ex) {
            ToastUtils.showToastText("视频资源异常！");
            loadFailed=true;
        }
        durationText = retriever.extractMetadata("duration");
        ConfigEntity.VideoPublish config = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (config != null) {
            int cfgMax = StringUtils.parseInt(config.getMaxWord());
            if (cfgMax > 0) {
                maxWordCount = cfgMax;
            }
            int cfgMin = StringUtils.parseInt(config.getMinWord());
            if (cfgMin > 0) {
                minWordCount = cfgMin;
            }
        }
    }

    private void initData() {
        videoRotation = retriever.extractMetadata("rotate");

        LogUtils.d("视频源角度" + videoRotation);
        Bitmap bitmap = retriever.getFrameAtTime(0);
        bitmap = adjustPhotoRotation(bitmap, StringUtils.parseInt(videoRotation));

        disPalyFengMian(bitmap);
        durationMillis=Integer.parseInt(durationText==null?"0":durationText);
        videoTimeView.setText(TimeFormatUtils.formatMillisecWithoutHours(durationMillis));
        wordCounter.setText(minWordCount + "/" + maxWordCount);
        initRichEdit();
        int synchFlag = SpUtils.getInstance().getInt("PUBLISH_SYNCH", 1);
        if (synchFlag == 1) {
            syncLayout.setVisibility(View.VISIBLE);
        } else {
            syncLayout.setVisibility(View.INVISIBLE);

        }
    }

    private void disPalyFengMian(Bitmap bitmap) {
        coverBitmap = bitmap;
        Glide.with(this).load(bitmap).placeholder(R.drawable.editor_img_def_video).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(getApplicationContext(), 4), 0, RoundedCornersTransformation.CornerType.ALL)).error(R.drawable.editor_img_def_video).into(coverImage);
    }

    private void initview() {
        publishButton = (TextView) findViewById(R.id.fabu);
        coverImage = (ImageView) findViewById(R.id.fengmian);
        videoTimeView = (TextView) findViewById(R.id.videotime);
        contentScroll = (NestedScrollView) findViewById(R.id.content);

        stateLayout = (MylStateLayout) findViewById(R.id.statelayout);
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        atButton = (ImageView) findViewById(R.id.btn_at);
        atButton.setOnClickListener(this);
        topicButton = (ImageView) findViewById(R.id.btn_topic);
        topicButton.setOnClickListener(this);
        editText = (RichEditText) findViewById(R.id.edit);
        companyLayout =  findViewById(R.id.cl_company);
        companyContentView = findViewById(R.id.tv_company_content);
        stateLayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getchannel();
            }

        });
        coverImage.setOnClickListener(this);
        wordCounter = (TextView) findViewById(R.id.jishuqi);
        initRichEdit();
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        syncLayout = (RelativeLayout) findViewById(R.id.rl_sync);
        syncLayout.setOnClickListener(this);
        channelTitleView = (TextView) findViewById(R.id.channelTitle);
        channelList = (RecyclerView) findViewById(R.id.channeLlist);

        if (!AppUrls.isZxqx()) {
            channelTitleView.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        }
        addEndStar("选择频道*", channelTitleView);
        tribeList = (RecyclerView) findViewById(R.id.tribeList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        //指定布局方式为横向, 默认FlexDirection.ROW
        channelList.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this, FlexDirection.ROW);
        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextView txt = view.findViewById(R.id.txt);
                if (position != selectedChannelPosition) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_blue);

                    if (selectedChannelPosition != -1) {
                        TextView txt2 = (TextView) adapter.getViewByPosition(selectedChannelPosition, R.id.txt);

                        txt2.setTextColor(getResources().getColor(R.color.black));
                        txt2.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    }
                    selectedLabelIds.clear();
                    selectedChannelId = ((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId();
                    selectedChannelPosition = position;
                } else {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelPosition = -1;
                    selectedChannelId = "";
                }
            }
        });
        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                lableentity data = ((lableentity) adapter.getData().get(position));

                TextView txt = view.findViewById(R.id.txt);
                if (selectedLabelIds.contains(data.labelId)) {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedLabelIds.remove(data.labelId);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    selectedLabelIds.add(data.labelId);
                }

            }
        });

        tribeList.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        tribeAdapter = new ReleaseTribeAdapter(this);
        tribeList.setAdapter(tribeAdapter);

        String tribeId = getIntent().getStringExtra("tribeId");
        String tribeName = getIntent().getStringExtra("tribeName");
        addTribeBundle(tribeId, tribeName);
        addTribeAdd();
        tribeAdapter.setNewInstance(tribeBeans);
        tribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("@#+#".equals(tribeBeans.get(position).getTribeName())) {//跳转到新页面
                Intent intent = new Intent(this, TribeSelectListActivity.class);
                startActivityForResult(intent, 104);

            }
        });

        publishButton.setOnClickListener(this);
        companyLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, CompanySelectActivity.class);
            intent.putStringArrayListExtra("companyIds", (ArrayList) (publishBean.getEnterpriseIds()));
            startActivity(intent);
        });

    }

    /**
     * 补齐星号
     *
     * @param orgin
     */
    private void addEndStar(String orgin, TextView view) {
        if (StringUtils.isTrimEmpty(orgin)) {
            return;
        }
        SpannableString sp = new SpannableString(orgin);
        int len = orgin.length();
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_fe)), len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(sp);

    }

    private void addTribeBundle(String id, String name) {
        if (!StringUtils.isTrimEmpty(id)) {
            TribeListEntity.TribeListBean bean = new TribeListEntity.TribeListBean();
            bean.setTribeId(id);
            bean.setTribeName(name);
            bean.setChecked(true);
            tribeBeans.add(bean);
            TribeSelectListActivity.selectedTribes.add(bean);
        }
    }

    private void addTribeAdd() {
        TribeListEntity.TribeListBean bean = new TribeListEntity.TribeListBean();
        bean.setTribeName("@#+#");
        tribeBeans.add(bean);
    }

    private void getchannel() {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_channel_queryAbelChannelList");
        videoApi = RetrofitClient.getInstance().create(PublishApi.class);
        videoApi.fenvino_pass_channel_queryAbelChannelList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {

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

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> res) {
                        channelAdapter.setNewInstance(res.getList());
                        channelList.setAdapter(channelAdapter);
                    }


                });

    }

    private void initRichEdit() {
        editText.setEditTextMaxLength(maxWordCount);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                wordCounter.setText(s.length() + "/" + maxWordCount);
            }
        });
        new RichEditBuilder()
                .setEditText(editText)
                .setUserModels(atUsers)
                .setTopicModels(topicModels)
                .setColorAtUser("#ED6DB3")
                .setColorTopic("#FF6900")
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        go2At(2);
                    }

                    @Override
                    public void notifyTopic() {
                        go2Topic(2);
                    }
                })
                .builder();
        if (initialTopic != null) {
            editText.resolveTopicResult(initialTopic);
        }
    }

    private final AtPersonPop.ResultListener atPersonCallback = new AtPersonPop.ResultListener() {
        @Override
        public void onResult(UserEntity user, int type) {
            UserModel userModel = new UserModel();
            userModel.setUser_name(user.getAccountNickname());
            userModel.setUser_id(user.getUserId());
            if (type == 1) {
                editText.resolveAtResult(userModel);
            } else {
                editText.resolveAtResultByEnterAt(userModel);
            }

        }
    };
    private final TopicSearchActivity.OnTopicResultListener topicCallback = new TopicSearchActivity.OnTopicResultListener() {
        @Override
        public void onResult(TopicEntity topic, int type) {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(topic.getTopicName());
            topicModel.setTopicId(topic.getTopicId());
            if (type == 1) {
                editText.resolveTopicResult(topicModel);
            } else {
                editText.resolveTopicResultByEnter(topicModel);
            }
        }
    };

    private void go2At(int type) {
        new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(
                new AtPersonPop(this, atPersonCallback, type))
                .show();
    }

    private void go2Topic(int type) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new TopicSearchActivity(this, topicCallback, type))
                .show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_topic:
                go2Topic(1);
                break;
            case R.id.btn_at:
                go2At(1);
                break;

            case R.id.fengmian:
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime > clickIntervalMillis && !loadFailed) {
                    intent = new Intent(this, SelectFMActivity.class);
                    intent.putExtra("PATH", videoPath);
                    startActivityForResult(intent, 119);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_sync:

                intent = new Intent(this, SynchSchoolListActivity.class);
                if (syncSchools != null) {
                    intent.putParcelableArrayListExtra("syncs", syncSchools);

                }
                startActivityForResult(intent, syncRequestCode);
                break;
            case R.id.fabu:
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                publish();
                break;

        }

    }

    private void publish() {
        //判断登录
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            Intent intent = new Intent(this, MLoginActivity.class);
            intent.putExtra("needback", "1");
            startActivityForResult(intent, 101);

        } else {
            String temp = editText.getRealText();
            temp = StringUtils.isEmpty(temp) ? "" : temp;
            if (temp.trim().length() < minWordCount) {
                ToastUtils.showShort("请输入至少" + minWordCount + "字");
            } else {
                if (AppUrls.isZxqx()) {

                    if (StringUtils.isEmpty(selectedChannelId)) {
                        ToastUtils.showShort("请选择频道");
                        return;
                    }
                }
                new UploadHolder() {
                    @Override
                    public void run() {
                        super.run();

                        try {
                            ImageUtils.saveImageToSD(ReleseActivity2.this, imagePath, coverBitmap, 100);
                            runOnUiThread(() -> {
                                getLinks();
                                publishBean.setContent(editText.getRealText());
                                publishBean.setSelectpath(videoPath);
                                publishBean.setPicname(imagePath);
                                publishBean.setLinks(links);
                                publishBean.setSelchannelid(selectedChannelId);
                                publishBean.setlabs(selectedLabelIds);
                                if (syncSchools != null) {
                                    publishBean.setSyncs(syncSchools);
                                    publishBean.setSynchronizeTo("0");
                                }
                                List<String> tribeList = new ArrayList<>();
                                for (TribeListEntity.TribeListBean bean : tribeBeans) {
                                    if (!StringUtils.isTrimEmpty(bean.getTribeId())) {
                                        tribeList.add(bean.getTribeId());
                                    }
                                }
                                publishBean.setTribeIds(tribeList);
                                publishBean.setVideoFrom(String.valueOf(videoFrom));
                                publishBean.setId(String.valueOf(System.currentTimeMillis()));
                                LogUtils.d("lins=" + links.size() + "," + "BBEAN" + publishBean.toString());
                                LogUtils.d("lins=" + new Gson().toJson(links));

                                showVideoDialog();
                                VideoCompressor compressor = new VideoCompressor();
                                compressor.setVideoPath(videoPath);
                                compressor.setOnVideoExecuteListener(new VideoUploadCallback(this));
                                compressor.start();

                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> ToastUtils.showShort("封面保存失败，请重试"));
                        }

                    }
                }.start();
            }
        }
    }

    private void getLinks() {//这里把特殊点击设置好
        links.clear();
        editText.resoveAtAndTopicStart();
        //在这里实现topic和艾特的标签设置
        for (UserModel user : atUsers) {
            LinkModel linkModel = new LinkModel();
            linkModel.setType("0");
            String name = user.getUser_name();
            name = name.replaceAll("\\u0008", "");
            linkModel.setText(name);
            linkModel.setUserId(user.getUser_id());
            linkModel.setStart(String.valueOf(user.getStart()));
            linkModel.setLength(String.valueOf(name.length()));
            LogUtils.d("link=" + linkModel.toString());
            links.add(linkModel);
        }
        for (TopicModel topic : topicModels) {
            LinkModel linkModel = new LinkModel();
            linkModel.setType("1");
            String topicContnet = topic.getTopicName();
            linkModel.setText(topicContnet);
            linkModel.setTopicId(topic.getTopicId());
            linkModel.setStart(String.valueOf(topic.getStart()));
            linkModel.setLength(String.valueOf(topicContnet.length()));
            links.add(linkModel);
        }

    }

    private void getlable(String id) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_channel_queryAbelLabelList");
        map.put("channelId", id);
        videoApi.fenvino_pass_channel_queryAbelLabelList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<lableentity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<lableentity>> res) {
                        labelAdapter.setNewInstance(res.getList());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retriever != null) {
            retriever.release();
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }

        TribeSelectListActivity.selectedTribes.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (android.app.Activity.RESULT_OK == resultCode) {
            if (requestCode == 119) {
                long sel = data.getLongExtra("sel", 0);
                try {
                    Bitmap bitmap = retriever.getFrameAtTime(sel, 2);
                    bitmap = adjustPhotoRotation(bitmap, Integer.valueOf(videoRotation));
                    disPalyFengMian(bitmap);
                } catch (NumberFormatException e) {
                    Bitmap bitmap = retriever.getFrameAtTime(sel, 2);
                    bitmap = adjustPhotoRotation(bitmap, StringUtils.parseInt(videoRotation));
                    disPalyFengMian(bitmap);
                }
            } else if (requestCode == 101) {
            } else if (requestCode == 102) {
                if (data != null) {
                    UserEntity user = data.getParcelableExtra("data");
                    UserModel userModel = new UserModel();
                    userModel.setUser_name(user.getAccountNickName());
                    userModel.setUser_id(user.getUserId());
                    editText.resolveAtResultByEnterAt(userModel);
                }

            } else if (requestCode == 103) {
                TopicEntity topic = data.getParcelableExtra("data");
                TopicModel topicModel = new TopicModel();
                topicModel.setTopicName(topic.getTopicName());
                topicModel.setTopicId(topic.getTopicId());
                editText.resolveTopicResultByEnter(topicModel);
            } else if (requestCode == syncRequestCode) {
                List<SyncEduEntity.SyncEduBean> list = data.<SyncEduEntity.SyncEduBean>getParcelableArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    syncSchools = new ArrayList<>();
                    for (SyncEduEntity.SyncEduBean bean : list) {
                        if (bean.getChecked() == 1) {
                            syncSchools.add(bean);
                        }
                    }
                }
            } else if (requestCode == 104) {
                tribeBeans.clear();
                tribeBeans.addAll(TribeSelectListActivity.selectedTribes);
                addTribeAdd();
                tribeAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * 上传视频
     */
    private void publishVideoOld() {

        try {
            ImageUtils.saveImageToSD(ReleseActivity2.this, imagePath, coverBitmap, 100);
            runOnUiThread(() -> {
                getLinks();
                FabuBean bean = new FabuBean();
                bean.setContent(editText.getRealText());
                bean.setSelectpath(videoPath);

                bean.setPicname(imagePath);
                bean.setLinks(links);
                bean.setSelchannelid(selectedChannelId);
                bean.setlabs(selectedLabelIds);

                bean.setVideoFrom(String.valueOf(videoFrom));
                bean.setId(String.valueOf(System.currentTimeMillis()));
                LogUtils.d("lins=" + links.size() + "," + "BBEAN" + bean.toString());
                LogUtils.d("lins=" + new Gson().toJson(links));
                final Intent intent = new Intent();
                intent.putExtra("bean", bean);
                PublishStore.savePublish(bean);
                PublishStore.publishQueue.add(bean);
                JobIntentService.enqueueWork(getApplicationContext(), UpFileService2.class, 1, intent);
                if (retriever != null) {
                    retriever.release();
                }
                ActionCode ce = new ActionCode(1);
                RxBus.getDefault().post(ce);

                Intent intent2 = new Intent(this, TabBarActivity.class);
                startActivity(intent2);

                finish();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void hiedVideoDialog() {
        if (dealDialog != null)
            dealDialog.dismissAllowingStateLoss();
    }

    final void setVideoDialogProgress(int progrss) {
        if (dealDialog != null)
            dealDialog.setProgress(progrss);
    }

    private void showVideoDialog() {
        if (dealDialog == null) {
            dealDialog = new VideoDealDialog();
            dealDialog.setCancelable(false);
        }
        dealDialog.show(getSupportFragmentManager(), "videopre");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectEvent(EventMsg<Object> msg) {
        if ("selectAll".equals(msg.name)) {
            publishBean.setEnterpriseView("0");
            publishBean.setEnterpriseIds(new ArrayList<>());
            companyContentView.setText("公开");
        } else if ("selectCompany".equals(msg.name)) {
            publishBean.setEnterpriseView("1");
            publishBean.setEnterpriseIds((List<String>) msg.data);
            companyContentView.setText("企业可见");
        }
    }

    /**
     * The worker thread that compresses and publishes; the compressor's callback reaches this screen through it.
     */
    abstract class UploadHolder extends Thread {
        final ReleseActivity2 activity = ReleseActivity2.this;
    }
}
