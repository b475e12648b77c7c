package com.fenvino.android.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.dialog.VideoDealDialog;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.service.UpFileServiceImage;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.android.ui.topic.AtPersonPop;
import com.fenvino.android.ui.topic.TopicSearchActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.FastClickUtils;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.app.amine.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.http.MResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.bus.RxBus;
import com.fenvino.android.event.ActionCode;
import qiu.niorgai.StatusBarCompat;
import me.fenvino.android.widget.textspanlib.RichEditBuilder;
import me.fenvino.android.widget.textspanlib.RichEditText;
import me.fenvino.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

public class RelesePicActivity extends RxAppCompatActivity implements View.OnClickListener {
    private PublishApi apiService;
    private ReleaseChannelAdapter mAdapter;
    private ReleaseTribeAdapter tribeAdapter;
    private RecyclerView channelList;
    private RecyclerView tribeList;

    private RichEditText richEditText;
    private ImageView atButton;
    private ImageView topicButton;
    private ImageView picButton;
    private ImageView addButton;

    private RecyclerView picRecycler;
    private RelesePicDisplayAdapter displayAdapter;

    private TextView countText; // 字数
    private TopicModel mTopicModel; // 话题model
    private ConfigEntity.ImagePublish publish; // 图文配置
    private int SYNCHRO_CODE = 110; // 同步到校园 回调码
    private RelativeLayout backLayout; // 返回键
    private RelativeLayout syncLayout; // 同步到校园
    private int maxStringCount = 1000; // 最大字符数
    private int minStringCount = 0; // 最小字数
    private int maxPicCount = 10; // 最大图片数
    private int minPicCount = 1; // 最小图片
    private List<TribeListEntity.TribeListBean> tribeListEntity = new ArrayList<>();
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>(); // 图片文件
    public static int defaultVideoFrom = 1;
    public static String defaultTopicId = "";
    public static String defaultTopicName = "";
    public static String defaultTriebId = "";
    public static String defaultTribeName = ""; // 与defaultTriebId一起传递默认部落的部落名
    public static int defaultPicCount = 6;

    private boolean mHasFM = false;
    private List<String> lableIds = new ArrayList<>(); // 选中的标签id集合

    private List<UserModel> atList = new ArrayList<>(); // @的用户集合
    private List<TopicModel> topicsList = new ArrayList<>(); // #的话题集合
    private List<LinkModel> linkS = new ArrayList<>(); // 链接的集合模型
    private List<PublishImageEntity> imgList = new ArrayList<>();
    private ArrayList<SyncEduEntity.SyncEduBean> syncList = null;
    private VideoDealDialog videoDialog = null;
    private FabuBean bean = new FabuBean();
    private int videoFrom = defaultVideoFrom;
    private long pre_interval = 1000;
    private long lastPreTime = 0;
    private boolean original = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_relese_pic);
        // 沉浸式
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        initview();
        getdata();
        initMatrials();
        initData();
        if (AppUrls.isZxqx()) {
            getchannel();
        } else {
            mStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }
    }

    private void initMatrials() {
        addPicAdd();
        displayAdapter = new RelesePicDisplayAdapter(mAlbumFiles);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        picRecycler.setLayoutManager(layoutManager);
        picRecycler.setAdapter(displayAdapter);
        displayAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_close, R.id.iv_image);
        displayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_image:
                case R.id.ivmask:
                    // 预览时不包含最后的添加按钮项
                    List<Object> pic = new ArrayList<>();
                    for (int i = 0; i < mAlbumFiles.size() - 1; i++) {
                        pic.add(mAlbumFiles.get(i));
                    }
                    AppNavigator.showPreviewImage(RelesePicActivity.this, null, pic, position, false);
                    break;
                case R.id.iv_add:
                    album();
                    break;
                case R.id.iv_close:
                    deletePic(position);
                    break;
                default:
                    break;
            }
        });
        buildAlbum();
    }

    private void deletePic(int position) {
        if (position < mAlbumFiles.size()) {
            mAlbumFiles.remove(position);
        }
        displayAdapter.notifyDataSetChanged();
    }


    private void initData() {

        countText.setText(minStringCount + "/" + maxStringCount);
        initRichEdit();
        if (SpUtils.getInstance().getInt("PUBLISH_SYNCH", 1) == 1) {
            syncLayout.setVisibility(View.VISIBLE);
        } else {
            syncLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initRichEdit() {
        richEditText.setEditTextMaxLength(maxStringCount);
        richEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(s.length() + "/" + maxStringCount);
            }
        });
        RichEditBuilder builder = new RichEditBuilder();
        builder.setEditText(richEditText)
                .setUserModels(atList)
                .setTopicModels(topicsList)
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
        if (mTopicModel != null) {
            richEditText.resolveTopicResult(mTopicModel);
        }
    }


    /**
     * 打开相册选择图片
     */
    private void album() {
        Album.image(this)
                .multipleChoice()
                .widget(
                        Widget.newDarkBuilder(this)
                                .build()
                )
                .camera(true)
                .columnCount(4)
                .selectCount(maxPicCount)
                .checkedList(new ArrayList<>(mAlbumFiles.subList(0, mAlbumFiles.size() - 1)))
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        mAlbumFiles.clear();
                        mAlbumFiles.addAll(result);
                        addPicAdd();
                        displayAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    private void buildAlbum() {
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumMediaLoader())
                .build();
        Album.initialize(albumConfig);
    }

    private TextView publishText;
    private TextView mChannelTitle;
    private NestedScrollView mContent;
    private MylStateLayout mStateLayout;

    private void initview() {
        publishText = findViewById(R.id.fabu);
        mContent = findViewById(R.id.content);
        mStateLayout = findViewById(R.id.statelayout);
        mStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        picRecycler = findViewById(R.id.recyclerView_pic);
        atButton = (ImageView) findViewById(R.id.btn_at);
        atButton.setOnClickListener(this);
        topicButton = (ImageView) findViewById(R.id.btn_topic);
        topicButton.setOnClickListener(this);
        picButton = (ImageView) findViewById(R.id.btn_pic);
        picButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        richEditText = findViewById(R.id.edit);
        mStateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
                return;
            }
            mStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            getchannel();
        });
        countText = (TextView) findViewById(R.id.jishuqi);
        initRichEdit();
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        // 同步到校园初始化
        syncLayout = findViewById(R.id.rl_sync);
        syncLayout.setOnClickListener(this);
        mChannelTitle = findViewById(R.id.channelTitle);
        channelList = findViewById(R.id.channeLlist);
        if (!(AppUrls.isZxqx())) {
            mChannelTitle.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        }
        addEndStar("选择频道*", mChannelTitle);
        tribeList = findViewById(R.id.tribeList);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        channelList.setLayoutManager(flexboxLayoutManager);
        mAdapter = new ReleaseChannelAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextView l = view.findViewById(R.id.txt);
                if (position != selectedChannelPosition) {
                    l.setTextColor(getResources().getColor(R.color.white));
                    l.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    if (selectedChannelPosition != -1) {
                        TextView last = (TextView) adapter.getViewByPosition(selectedChannelPosition, R.id.txt);
                        last.setTextColor(getResources().getColor(R.color.black));
                        last.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    }
                    lableIds.clear();
                    channelId = ((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId();
                    selectedChannelPosition = position;
                } else {
                    l.setTextColor(getResources().getColor(R.color.black));
                    l.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelPosition = -1;
                    channelId = "";
                }
            }
        });

        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                lableentity label = (lableentity) adapter.getData().get(position);
                TextView txt = view.findViewById(R.id.txt);
                if (lableIds.contains(label.labelId)) {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    lableIds.remove(label.labelId);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    lableIds.add(label.labelId);
                }
            }
        });

        tribeList.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        tribeAdapter = new ReleaseTribeAdapter(this);
        tribeList.setAdapter(tribeAdapter);

        addTribeBundle();
        addTribeAdd();
        tribeAdapter.setNewInstance(tribeListEntity);
        tribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("@#+#".equals(tribeListEntity.get(position).getTribeName())) {
                startActivityForResult(new Intent(this, TribeSelectListActivity.class), 104);
            }
        });
        publishText.setOnClickListener(this);


    }

    private void addTribeAdd() {
        TribeListEntity.TribeListBean tribeListBean = new TribeListEntity.TribeListBean();
        tribeListBean.setTribeName("@#+#");
        tribeListEntity.add(tribeListBean);
    }

    private void addTribeBundle() {
        if (!StringUtils.isTrimEmpty(defaultTriebId)) {
            TribeListEntity.TribeListBean tribeListBean = new TribeListEntity.TribeListBean();
            tribeListBean.setTribeId(defaultTriebId);
            tribeListBean.setTribeName(defaultTribeName);
            tribeListBean.setChecked(true);
            tribeListEntity.add(tribeListBean);
            TribeSelectListActivity.selectedTribes.add(tribeListBean);
        }
    }

    String channelId; // 频道的id
    private LablesAdapter labelAdapter;
    int selectedChannelPosition = -1;

    private void getchannel() {
        Map<String, String> datas = new HashMap<>();
        datas = RetrofitClient.getBaseData(datas, "fenvino_pass_channel_queryAbelChannelList");
        apiService = RetrofitClient.getInstance().create(PublishApi.class);
        apiService.fenvino_pass_channel_queryAbelChannelList(datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> value) {

                        if (value != null) {
                            if (value.getList() != null) {
                                mAdapter.setNewInstance(value.getList());
                                channelList.setAdapter(mAdapter);
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContent.setVisibility(View.GONE);
                        mStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        mStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        mContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getLinks() {
        richEditText.resoveAtAndTopicStart();
        for (UserModel m : atList) {
            LinkModel model = new LinkModel();
            model.setType("0");
            String content = m.getUser_name().replaceAll("\\u0008", "");
            model.setText(content);
            model.setUserId(m.getUser_id());
            model.setStart(String.valueOf(m.getStart()));
            model.setLength(String.valueOf(content.length()));
            LogUtils.d("link=" + model.toString());
            linkS.add(model);
        }
        for (TopicModel m : topicsList) {
            LinkModel model = new LinkModel();
            model.setType("1");
            String content = m.getTopicName();
            model.setText(content);
            model.setTopicId(m.getTopicId());
            model.setStart(String.valueOf(m.getStart()));
            model.setLength(String.valueOf(content.length()));
            linkS.add(model);
        }

    }

    private void addEndStar(String msg, TextView textView) {
        if (StringUtils.isTrimEmpty(msg)) {
            return;
        }
        SpannableString spannableString = new SpannableString(msg);
        int len = msg.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_fe));
        spannableString.setSpan(span, len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void getdata() {
        String topicId = getIntent().getStringExtra("topicId");
        String topicName = getIntent().getStringExtra("topicName");
        if (!StringUtils.isEmpty(defaultTopicId)) {
            topicId = defaultTopicId;
        }
        if (!StringUtils.isEmpty(defaultTopicName)) {
            topicName = defaultTopicName;
        }
        ArrayList<AlbumFile> data = getIntent().getParcelableArrayListExtra("pic");

        if (data != null) {
            mAlbumFiles.addAll(data);
        }

        if (!StringUtils.isEmpty(topicId) && !StringUtils.isEmpty(topicName)) {
            mTopicModel = new TopicModel();
            mTopicModel.setTopicName(topicName);
            mTopicModel.setTopicId(topicId);
            mTopicModel.setStart(0);
        }
        // 读取图文发布配置
        publish = AppConfigManager.INSTANCE.getConfigImagePublish();
        if (publish != null) {
            int mMax = StringUtils.parseInt(publish.getMaxWord());
            if (mMax > 0) {
                maxStringCount = mMax;
            }
            int mMinMax = StringUtils.parseInt(publish.getMinWord());
            if (mMinMax > 0) {
                minStringCount = mMinMax;
            }
            int localMax = StringUtils.parseInt(publish.getMaxNum());
            if (localMax > 0) {
                maxPicCount = localMax;
            }
            int locMax = StringUtils.parseInt(publish.getMinNum());
            if (locMax > 0) {
                minPicCount = locMax;
            }
        }
        original = AlbumActivity.isOriginal;
    }

    private void addPicAdd() {
        AlbumFile mAlbumFile = new AlbumFile();
        mAlbumFile.itemType = 0;
        mAlbumFiles.add(mAlbumFile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_at:
                go2At(1);
                break;
            case R.id.btn_topic:
                go2Topic(1);
                break;
            case R.id.btn_pic:
                album();
                break;
            case R.id.back:
                finish();
                break;

            case R.id.btn_add:
                album();
                break;
            case R.id.rl_sync:
                Intent intent = new Intent(RelesePicActivity.this, SynchSchoolListActivity.class);
                if (syncList != null) {
                    intent.putParcelableArrayListExtra("syncs", syncList);
                }
                startActivityForResult(intent, SYNCHRO_CODE);
                break;
            case R.id.fabu:
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                publish();
                break;
            case R.id.fengmian:
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if ((System.currentTimeMillis() - lastPreTime) > pre_interval && !mHasFM) {
                    startActivityForResult(new Intent(this, SelectFMActivity.class), 119);
                    lastPreTime = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }
    }

    final void go2Publish() {
        Intent it = new Intent();
        it.putExtra("bean", bean);
        PublishStore.savePublish(bean);
        PublishStore.publishQueue.add(bean);
        JobIntentService.enqueueWork(this.getApplicationContext(), UpFileServiceImage.class, 1, it);
        ActionCode tmp = new ActionCode(1);
        RxBus.getDefault().post(tmp);
        finish();
    }

    private VideoDealDialog getVideoDialog() {
        return videoDialog;
    }

    private void publish() {
        //判断登录状态
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            Intent intent = new Intent(this, MLoginActivity.class);
            intent.putExtra("needback", "1");
            startActivityForResult(intent, 101);
            return;
        }

        String realText = richEditText.getRealText();
        String text = StringUtils.isEmpty(realText) ? "" : realText;
        if (text.trim().length() < minStringCount) {
            ToastUtils.showShort("请输入至少" + minStringCount + "字");
            return;
        }
        if (mAlbumFiles.size() - 1 < minPicCount) {  // 图片列表末尾默认有一条添加项，所以要减一
            ToastUtils.showShort("请选择至少" + minPicCount + "张图片");
            return;
        }
        if (AppUrls.isZxqx()) {
            if (StringUtils.isEmpty(channelId)) {
                ToastUtils.showShort("请选择频道");
                return;
            }
        }
        original = AlbumActivity.isOriginal;
        Thread thread = new PublishHolder() {
            @Override
            public void run() {
                super.run();
                try {
                    runOnUiThread(() -> {
                        getLinks();
                        bean.setContent(richEditText.getRealText());
                        bean.setLinks(linkS);
                        bean.setSelchannelid(channelId);
                        bean.setlabs(lableIds);
                        if (syncList != null) {
                            bean.setSyncs(syncList);
                            bean.setSynchronizeTo("0");
                        }
                        //选择部落
                        List<String> tribeIds = new ArrayList<>();
                        for (TribeListEntity.TribeListBean temp :
                                tribeListEntity) {
                            if (!StringUtils.isTrimEmpty(temp.getTribeId())) {
                                tribeIds.add(temp.getTribeId());
                            }
                        }
                        bean.setTribeIds(tribeIds);
                        bean.setVideoFrom(String.valueOf(videoFrom));
                        bean.setId(String.valueOf(System.currentTimeMillis()));
                        String content = new Gson().toJson(linkS);
                        LogUtils.d("lins=" + content);
                        //去掉末尾的添加项
                        mAlbumFiles.remove(mAlbumFiles.size() - 1);
                        for (AlbumFile mm : mAlbumFiles) {
                            PublishImageEntity temp = new PublishImageEntity();
                            temp.setLocalPath(mm.getPath());
                            temp.setSize(String.valueOf(mm.getSize()));
                            temp.setImgWidth(String.valueOf(mm.getmWidth()));
                            temp.setImgHeight(String.valueOf(mm.getmHeight()));
                            temp.setMimeType(mm.getMimeType());
                            imgList.add(temp);
                        }
                        if (imgList.size() > 0) {
                            bean.setSelectpath(imgList.get(0).getLocalPath());
                        }

                        bean.setImages(imgList);
                        bean.setResType("image");
                        LogUtils.d("lins=" + linkS.size() + ",BBEAN" + bean.toString());
                        if (!original) {
                            showVideoDialog();
                            ImageCompressor imageCompressor = new ImageCompressor();
                            imageCompressor.setImage(imgList);
                            imageCompressor.setOnImageExecuteListener(new PicPublishCallback(this));
                            imageCompressor.start();
                        } else {
                            // 原图直接发布，只校验宽高
                            ImageCompressor.checkPicWidthAndHeight(imgList);
                            go2Publish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private void go2Topic(int tmp) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(Boolean.FALSE)
                .asCustom(new TopicSearchActivity(this, topicSearchListener, tmp))
                .show();
    }

    /**
     * at人事件
     */
    private void go2At(int tmp) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(Boolean.FALSE)
                .asCustom(new AtPersonPop(this, atPersonListener, tmp))
                .show();
    }

    private final TopicSearchActivity.OnTopicResultListener topicSearchListener = new TopicSearchActivity.OnTopicResultListener() {
        @Override
        public void onResult(TopicEntity topicEntity, int type) {
            // 1 点击话题按钮  2 输入#号
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(topicEntity.getTopicName());
            topicModel.setTopicId(topicEntity.getTopicId());
            if (type == 1) {
                richEditText.resolveTopicResult(topicModel);
            } else {
                richEditText.resolveTopicResultByEnter(topicModel);
            }

        }
    };
    private final AtPersonPop.ResultListener atPersonListener = new AtPersonPop.ResultListener() {
        @Override
        public void onResult(UserEntity userEntity, int type) {
            // type 1 点击@按钮  2 输入@
            UserModel user = new UserModel();
            user.setUser_name(userEntity.getAccountNickname());
            user.setUser_id(userEntity.getUserId());
            if (type == 1) {
                richEditText.resolveAtResult(user);
            } else {
                richEditText.resolveAtResultByEnterAt(user);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 119) { // 选择封面的返回
                return;
            }
            if (requestCode == 101) { // 登录界面回来的结果
                return;
            }
            if (requestCode == 102) { // at 成功的返回
                if (data != null) {
                    UserEntity userEntity = data.getParcelableExtra("data");
                    UserModel user = new UserModel();
                    user.setUser_name(userEntity.getAccountNickName());
                    user.setUser_id(userEntity.getUserId());
                    richEditText.resolveAtResultByEnterAt(user);
                }
            }


            if (requestCode == 103) { // #号话题 成功返回
                TopicEntity topicEntity = data.getParcelableExtra("data");
                TopicModel topicModel = new TopicModel();
                topicModel.setTopicName(topicEntity.getTopicName());
                topicModel.setTopicId(topicEntity.getTopicId());
                richEditText.resolveTopicResultByEnter(topicModel);
            }
            if (requestCode == SYNCHRO_CODE) {
                ArrayList<SyncEduEntity.SyncEduBean> temp = data.getParcelableArrayListExtra("data");
                if (temp != null && temp.size() > 0) {
                    syncList = new ArrayList<>();
                    for (SyncEduEntity.SyncEduBean tmp : temp) {
                        if (tmp.getChecked() == 1) {
                            syncList.add(tmp);
                        }
                    }
                }
            }
            if (requestCode == 104) {
                tribeListEntity.clear();
                tribeListEntity.addAll(TribeSelectListActivity.selectedTribes);
                addTribeAdd();
                tribeAdapter.notifyDataSetChanged();
            }
        }

    }

    final void setVideoDialogProgress(int progress) {
        if (videoDialog != null) {
            videoDialog.setProgress(progress);
        }
    }

    /**
     * 显示等待弹框
     */
    private void showVideoDialog() {
        if (videoDialog == null) {
            videoDialog = new VideoDealDialog();
            videoDialog.setTitle("图片压缩中..");
            videoDialog.setCancelable(false);
        }
        videoDialog.show(getSupportFragmentManager(), "videopre");
    }

    final void hiedVideoDialog() {
        if (videoDialog != null) {
            videoDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ffmpegRetriever != null) {
            ffmpegRetriever.release();
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        defaultTopicId = null;
        defaultTopicName = null;
        defaultTriebId = "";
        defaultTribeName = "";
        AlbumActivity.isOriginal = false;
        TribeSelectListActivity.selectedTribes.clear();
    }

    private Bitmap adjustPhotoRotation(Bitmap bm, int orientationDegree) {
        if (bm == null) {
            return null;
        }

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bm.getWidth(), bm.getHeight());

        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bm1;

        } catch (OutOfMemoryError ex) {
        }
        return null;
    }

    private FFmpegMediaMetadataRetriever ffmpegRetriever;
    private Bitmap coverBitmap;

    /**
     * The worker thread that compresses and publishes; the compressor's callback reaches this screen through it.
     */
    abstract class PublishHolder extends Thread {
        final RelesePicActivity activity = RelesePicActivity.this;
    }
}
