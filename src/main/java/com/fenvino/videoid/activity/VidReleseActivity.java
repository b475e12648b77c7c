package com.fenvino.videoid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.network.api.PublishApi;
import com.fenvino.android.event.ActionCode;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.entity.lableentity;
import com.fenvino.android.service.UpFileServiceVid;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.FastClickUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.videov.CompanySelectActivity;
import com.fenvino.android.videov.PublishCache;
import com.fenvino.android.videov.ReleaseTribeAdapter;
import com.fenvino.android.videov.SelectFMActivity;
import com.fenvino.android.videov.VideoCompressor;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.LablesAdapter;
import com.fenvino.videoid.adapter.ReleaseChannelAdapter;
import com.fenvino.videoid.dialog.VideoDealDialog;
import com.fenvino.videoid.topicpop.AtPersonPop;
import com.fenvino.videoid.topicpop.TopicSearchActivity;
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

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.http.MResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.widget.textspanlib.RichEditBuilder;
import me.fenvino.android.widget.textspanlib.RichEditText;
import me.fenvino.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class VidReleseActivity extends RxAppCompatActivity implements View.OnClickListener{

    private Bitmap coverBitmap;

    /**
     * 加载页面
     */
    private MylStateLayout stateLayout;

    /**
     * 需要加载的视图
     */
    private NestedScrollView contentScrollView;

    //发布按钮
    private TextView publishView;
    private TextView videoTimeView;
    /**
     * cl_company
     */
    private ConstraintLayout companyLayout;
    /**
     * 显示公司内容
     */
    private TextView companyContentView;

    /**
     * topicId、topicName从其他页面传入，不为空则代表有预置话题
     */
    private TopicModel presetTopic;
    private String videoRotation;
    private ImageView coverImageView;
    //输入框
    private RichEditText editText;
    //@好友
    private ImageView atButton;
    //#话题#
    private ImageView topicButton;

    private RelativeLayout backLayout;

    private TextView channelTitleView;

    private RecyclerView channelList;
    //调性列表
    private RecyclerView labelList;

    //部落列表
    private RecyclerView tribeList;

    private PublishApi  channelApi;


    //选择频道适配器
    private ReleaseChannelAdapter channelAdapter;
    private ReleaseTribeAdapter tribeAdapter;
    private LablesAdapter labelAdapter;

    //视频截帧器
    private FFmpegMediaMetadataRetriever metadataRetriever;

    //文字统计器
    private TextView wordCountView;
    //显示的封面图片路径
    private String imagePath;
    //视频路径
    private String videoPath;
    //获取到的视频时长
    private String durationText;

    //同步请求码
    private int syncEduRequestCode = 110;

    private int maxWordCount = 1000;
    private int minWordCount = 0;

    //已选部落id和名称的列表
    private  List<TribeListEntity.TribeListBean> tribeBeans = new ArrayList<>();
    //已选频道的位置
    int selectedChannelPosition = -1;

    //已选频道id
    String selectedChannelId;

    //视频是否加载失败
    private boolean videoLoadFailed = false;

    //调性
    private List<String> selectedLabelIds = new ArrayList<>();

    //@用户列表
    private List<UserModel> userModels = new ArrayList<>();
    //话题列表
    private List<TopicModel> topicModels = new ArrayList<>();
    //存储@和话题的需要上传的后台的信息
    private List<LinkModel> linkModels = new ArrayList<>();

    //默认视频来源
    public static int DEFAULT_VIDEO_FROM = 1;

    private ArrayList<SyncEduEntity.SyncEduBean> syncEdus = null;

    //视频处理对话框
    private VideoDealDialog videoDealDialog = null;

    FabuBean fabuBean = new FabuBean();

    private int videoFrom = DEFAULT_VIDEO_FROM;

    //记录上一次点击时间
    private long lastClickTime = 0L;
    private long clickIntervalMs = 1000L;

    //视频时长
    private int durationMs = 0;

    /**
     * @用户返回回调
     */
    private final AtPersonPop.PersonResultListener atPersonListener = new AtPersonPop.PersonResultListener() {
        @Override
        public void onResult(UserEntity user, int type) {
            //获取选中的人
            UserModel userModel = new UserModel();
            userModel.setUser_name(user.getAccountNickname());
            userModel.setUser_id(user.getUserId());
            if (type == 1) {
                //如果是按钮输入的，插入UserModel
                editText.resolveAtResult(userModel);
            } else {
                //如果是键盘输入的，按输入的@插入UserModel
                editText.resolveAtResultByEnterAt(userModel);
            }
        }
    };

    /**
     * 话题返回回调
     */
    private final TopicSearchActivity.TopicResultListener topicSearchListener = new TopicSearchActivity.TopicResultListener() {
        @Override
        public void onResult(TopicEntity user, int type) {
            //获取选中的话题
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(user.getTopicName());
            topicModel.setTopicId(user.getTopicId());
            if (type == 1) {
                //如果是按钮输入的，插入TopicModel
                editText.resolveTopicResult(topicModel);
            } else {
                //如果是键盘输入的，按输入的#插入TopicModel
                editText.resolveTopicResultByEnter(topicModel);
            }
        }
    };

    private void addTribeAdd(){
        TribeListEntity.TribeListBean tribeBean = new TribeListEntity.TribeListBean();
        tribeBean.setTribeName("@#+#");
        tribeBeans.add(tribeBean);
    }

    private void addTribeBundle(String tribeId, String tribeName){
        if(!StringUtils.isTrimEmpty(tribeId)) {
            TribeListEntity.TribeListBean tribeBean = new TribeListEntity.TribeListBean();
            tribeBean.setTribeId(tribeId);
            tribeBean.setTribeName(tribeName);
            tribeBean.setChecked(true);
            tribeBeans.add(tribeBean);
            TribeSelectListActivity.selectedTribes.add(tribeBean);
        }
    }

    /**
     * 根据视频角度调整封面图片
     * @param bitmap
     * @param rotation
     * @return
     */
    private Bitmap adjustPhotoRotation(Bitmap bitmap, int rotation)
    {
        if(bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation , bitmap.getWidth(), bitmap.getHeight());
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
            return null;
        }
    }

    /**
     * 显示封面图片
     * @param bitmap
     */
    private void disPalyFengMian(Bitmap bitmap) {
        coverBitmap = bitmap;
        ImageLoadUtils.loadRoundBitmap(this, bitmap, R.drawable.editor_img_def_video, coverImageView, 4.0F);
    }


    /**
     * 获取@和话题的数据，并且转成上传到后台的格式
     */
    private void getLinks() {
        //先重新计算@和话题的起始位置
        editText.resoveAtAndTopicStart();
        linkModels.clear();
        for (UserModel userModel : userModels) {
            LinkModel linkModel = new LinkModel();
            linkModel.setType("0");
            //去掉退格符
            String res=userModel.getUser_name().replaceAll("\\u0008", "");
            linkModel.setText(res);
            linkModel.setUserId(userModel.getUser_id());
            linkModel.setStart(String.valueOf(userModel.getStart()));
            linkModel.setLength(String.valueOf(res.length()));
            LogUtils.d("link="+linkModel.toString());
            linkModels.add(linkModel);
        }
        for (TopicModel topicModel : topicModels) {
            LinkModel link = new LinkModel();
            link.setType("1");
            String text = topicModel.getTopicName();
            link.setText(text);
            link.setTopicId(topicModel.getTopicId());
            link.setStart(String.valueOf(topicModel.getStart()));
            link.setLength(String.valueOf(text.length()));
            linkModels.add(link);
        }
    }

    /**
     * 获取频道列表
     */
    private void getchannel(){
        Map<String, String> mapbase = new HashMap<>();
        mapbase = RetrofitClient.getBaseData(mapbase, "fenvino_pass_channel_queryAbelChannelList");
        channelApi = RetrofitClient.getInstance().create(PublishApi.class);
        channelApi.fenvino_pass_channel_queryAbelChannelList(mapbase).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MResponse<List<ChannelEditUserEntity>> listMResponse) {
                channelAdapter.setNewInstance(listMResponse.getList());
                channelList.setAdapter(channelAdapter);
            }

            @Override
            public void onError(Throwable e) {
                //状态加载错误
                contentScrollView.setVisibility(View.GONE);
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
            }

            @Override
            public void onComplete() {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                contentScrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取传递进来的参数
     */
    private void getdata(){
        Intent data = getIntent();
        videoPath =  data.getStringExtra("selectpath");
        String topicId = data.getStringExtra("topicId");
        String topicName = data.getStringExtra("topicName");
        videoFrom = data.getIntExtra("video_from", DEFAULT_VIDEO_FROM);
        LogUtils.d("selectpath="+ videoPath);
        if(!StringUtils.isEmpty(topicId) && !StringUtils.isEmpty(topicName)) {
            presetTopic = new TopicModel();
            presetTopic.setTopicName(topicName);
            presetTopic.setTopicId(topicId);
            presetTopic.setStart(0);
        }
        metadataRetriever = new FFmpegMediaMetadataRetriever();
        try {
            //这一步如果报错就代表视频损坏
            metadataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
            ToastUtils.showToastText("视频资源异常！");
            videoLoadFailed = true;
        }
        durationText = metadataRetriever.extractMetadata("duration");
        //获取字数配置
        ConfigEntity.VideoPublish videoPublishConfig = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (videoPublishConfig != null){
            int maxWords = StringUtils.parseInt(videoPublishConfig.getMaxWord());
            if (maxWords > 0){
                maxWordCount = maxWords;
            }
            int minWords = StringUtils.parseInt(videoPublishConfig.getMinWord());
            if (minWords > 0){
                minWordCount = minWords;
            }
        }
    }

    /**
     * 获取调性（子频道）
     */
    private void getlable(String channelId){
        Map<String, String> mapbase = new HashMap<>();
        mapbase = RetrofitClient.getBaseData(mapbase, "fenvino_pass_channel_queryAbelLabelList");
        mapbase.put("channelId", channelId);
        channelApi.fenvino_pass_channel_queryAbelLabelList(mapbase).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MResponse<List<lableentity>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MResponse<List<lableentity>> listMResponse) {
                labelAdapter.setNewInstance(listMResponse.getList());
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

    /**
     * 弹出@好友选择框
     */
    private void go2At(int type) {
        new XPopup.Builder(this).moveUpToKeyboard(Boolean.FALSE).asCustom(new AtPersonPop(this, atPersonListener, type)).show();
    }

    /**
     * 弹出话题选择框
     */
    private void go2Topic(int type) {
        new XPopup.Builder(this).moveUpToKeyboard(Boolean.FALSE).asCustom(new TopicSearchActivity(this, topicSearchListener, type)).show();
    }

    private void initData() {
            //获取视频旋转角度
            videoRotation = metadataRetriever.extractMetadata("rotate");
            LogUtils.d("视频源角度"+videoRotation);
            //根据视频角度调整封面图片
            disPalyFengMian(adjustPhotoRotation(metadataRetriever.getFrameAtTime(0L), StringUtils.parseInt(videoRotation)));

            //视频时长
            durationMs = Integer.parseInt(durationText == null ? "0" : durationText);
            videoTimeView.setText(TimeFormatUtils.formatMillisecWithoutHours(durationMs));
            wordCountView.setText(editText.length() + "/" + maxWordCount);
            initRichEdit();
            SpUtils.getInstance().getInt("PUBLISH_SYNCH", 1);
    }
    /**
     * 描述：初始化视频输入框.
     */
    private void initRichEdit() {
        //设置输入最大个字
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
                //输入框变动时，数量重新计算
                wordCountView.setText(s.length() + "/" + maxWordCount);
            }
        });
        new RichEditBuilder()
                .setEditText(editText)
                .setUserModels(userModels)
                .setTopicModels(topicModels)
                .setColorAtUser("#ED6DB3")
                .setColorTopic("#FF6900")
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        //触发@的对话框
                        go2At(2);
                    }

                    @Override
                    public void notifyTopic() {
                        //触发#话题#的对话框
                        go2Topic(2);
                    }
                }).builder();
        if(null != presetTopic){
            //设置预置话题
            editText.resolveTopicResult(presetTopic);
        }
    }

    private void initview() {
        publishView = findViewById(R.id.fabu);
        coverImageView = findViewById(R.id.fengmian);
        videoTimeView = findViewById(R.id.videotime);
        contentScrollView = findViewById(R.id.content);
        stateLayout = findViewById(R.id.statelayout);
        //状态加载中
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        //at人
        atButton = findViewById(R.id.btn_at);
        atButton.setOnClickListener(this);
        //话题
        topicButton = findViewById(R.id.btn_topic);
        topicButton.setOnClickListener(this);
        //输入框
        editText = findViewById(R.id.edit);
        //选公司布局
        companyLayout = findViewById(R.id.cl_company);
        companyContentView = findViewById(R.id.tv_company_content);
        //状态页
        stateLayout.setOnLayoutClickListener(v -> {
            //先检测是否有网络
            if (!NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
                return;
            }
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);

        });
        coverImageView.setOnClickListener(this);

        //初始化wordCountTextView
        wordCountView = findViewById(R.id.jishuqi);
        //初始化RichEditText
        initRichEdit();

        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        channelTitleView = findViewById(R.id.channelTitle);
        channelList = findViewById(R.id.channeLlist);
        if (!AppUrls.isZxqx()){
            channelTitleView.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        } else {
            channelTitleView.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        }
        tribeList = findViewById(R.id.tribeList);

        //流式布局
        FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        channelList.setLayoutManager(linearLayoutManager);
        FlexboxLayoutManager labellinearLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
                TextView text = view.findViewById(R.id.txt);
                if(pos != selectedChannelPosition){
                    //选择频道
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    if( selectedChannelPosition != -1) {
                        //取消前一个填充颜色
                        TextView txtt = (TextView)baseQuickAdapter.getViewByPosition(selectedChannelPosition, R.id.txt);
                        txtt.setTextColor(getResources().getColor(R.color.black));
                        txtt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    }
                    //清空所选的调性
                    selectedLabelIds.clear();
                    selectedChannelId = ((ChannelEditUserEntity)baseQuickAdapter.getData().get(pos)).getChannelId();
                    selectedChannelPosition = pos;
                } else {
                    //取消选择频道
                    text.setTextColor(getResources().getColor(R.color.black));
                    text.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelPosition = -1;
                    selectedChannelId = "";
                }
            }
        });
        //子频道
        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int pos) {
                //获得所点击的调性
                lableentity labs = (lableentity) baseQuickAdapter.getData().get(pos);
                TextView text = view.findViewById(R.id.txt);
                if (selectedLabelIds.contains(labs.labelId)) {
                    //取消选中
                    text.setTextColor(getResources().getColor(R.color.black));
                    text.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    //移除选中的
                    selectedLabelIds.remove(labs.labelId);
                } else {
                    //选中调性
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    //添加选中的
                    selectedLabelIds.add(labs.labelId);
                }
            }
        });
        tribeList.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        tribeAdapter = new ReleaseTribeAdapter(this);
        tribeList.setAdapter(tribeAdapter);
        //从其他页面带入的部落
        String tribeId = getIntent().getStringExtra("tribeId");
        String tribeName = getIntent().getStringExtra("tribeName");
        addTribeBundle(tribeId, tribeName);
        addTribeAdd();
        tribeAdapter.setNewInstance(tribeBeans);
        tribeAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos)->{
            //是添加部落按钮
            if ("@#+#".equals(tribeBeans.get(pos).getTribeName())){
                Intent intent = new Intent(this, TribeSelectListActivity.class);
                startActivityForResult(intent, 104);
            }
        });
        publishView.setOnClickListener(this);
        companyLayout.setOnClickListener(v->{
            Intent intent = new Intent(this, CompanySelectActivity.class);
            intent.putStringArrayListExtra("companyIds", (ArrayList<String>) fabuBean.getEnterpriseIds());
            startActivity(intent);
        });
    }

    /**
     * 点击发布
     * 保存封面并拼接全部信息，然后开始压缩视频。
     */
    private void publish() {
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) return;

        String realText = editText.getRealText();
        //校验发布信息
        if (StringUtils.isEmpty(realText)){
            realText = "";
        }
        if (realText.trim().length() < minWordCount){
            ToastUtils.showShort("请输入至少" + minWordCount + "字");
            return;
        }
        new UploadListener(VidReleseActivity.this){
            @Override
            public void run() {
                super.run();
                try {
                    //将bitmap保存成图片，用于本地上传
                    ImageUtils.saveImageToSD(VidReleseActivity.this, imagePath, coverBitmap, 100);
                    runOnUiThread(() ->{
                            //获取@和话题传给后台的数据，存储到linkModels
                            getLinks();
                            fabuBean.setContent(editText.getRealText());
                            fabuBean.setSelectpath(videoPath);
                            fabuBean.setPicname(imagePath);
                            fabuBean.setLinks(linkModels);
                            fabuBean.setSelchannelid(selectedChannelId);
                            fabuBean.setlabs(selectedLabelIds);
                            if(syncEdus != null) {
                                fabuBean.setSyncs(syncEdus);
                                fabuBean.setSynchronizeTo("0");
                            }
                            List<String> tribes = new ArrayList<>();
                            for (TribeListEntity.TribeListBean tribeListBean : tribeBeans) {
                                if (!StringUtils.isTrimEmpty(tribeListBean.getTribeId())) {
                                    tribes.add(tribeListBean.getTribeId());
                                }
                            }
                            fabuBean.setTribeIds(tribes);
                            fabuBean.setVideoFrom(String.valueOf(videoFrom));
                            //发布id
                            fabuBean.setId(String.valueOf(System.currentTimeMillis()));
                            LogUtils.d("lins="+linkModels.size()+",BBEAN" +fabuBean.toString() );
                            String value = new Gson().toJson(linkModels);
                            LogUtils.d("lins="+value );

                            showVideoDialog();

                            VideoCompressor videoCompressor = new VideoCompressor();
                            videoCompressor.setVideoPath(videoPath);
                            videoCompressor.setOnVideoExecuteListener(new VideoUploadCallback(this));
                            videoCompressor.start();
                    });
                } catch (IOException e){
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.showShort("封面保存失败，请重试"));
                }
            }
        }.start();
    }

    /**
     * 旧的调动发布视频方法
     */
    private void publishVideoOld() {
        try {
            //将bitmap保存成图片，用于本地上传
            ImageUtils.saveImageToSD(this, this.imagePath, coverBitmap, 100);
            runOnUiThread(() ->{
                    //获取@和话题传给后台的数据，存储到linkModels
                    getLinks();
                    FabuBean bean = new FabuBean();
                    bean.setContent(editText.getRealText());
                    bean.setSelectpath(videoPath);
                    bean.setPicname(imagePath);
                    bean.setLinks(linkModels);
                    bean.setSelchannelid(selectedChannelId);
                    bean.setlabs(selectedLabelIds);
                    bean.setVideoFrom(String.valueOf(videoFrom));
                    //发布id
                    bean.setId(String.valueOf(System.currentTimeMillis()));
                    LogUtils.d("lins="+linkModels.size()+",BBEAN" +bean.toString() );
                    String value = new Gson().toJson(linkModels);
                    LogUtils.d("lins="+value );
                    //发布参数
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    PublishCache.savePublish(bean);
                    PublishCache.publishList.add(bean);
                    JobIntentService.enqueueWork(getApplicationContext(), UpFileServiceVid.class, 1, intent);

                    if (metadataRetriever != null) {
                        metadataRetriever.release();
                    }
                    ActionCode code = new ActionCode(1);
                    RxBus.getDefault().post(code);
                    finish();
            });
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * 视频对话框进度
     *
     */
    final void setVideoDialogProgress(int progress) {
        if (videoDealDialog != null) {
            videoDealDialog.setProgress(progress);
        }
    }

    /**
     * 显示视频对话框
     */
    private void showVideoDialog() {

        if (videoDealDialog == null) {
            videoDealDialog = new VideoDealDialog();
            videoDealDialog.setCancelable(false);
        }
        videoDealDialog.show(getSupportFragmentManager(), "videopre");
    }

    /**
     * 隐藏VideoDialog
     */
    final void hiedVideoDialog() {
        if (videoDealDialog != null) {
            videoDealDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if(requestCode == 119) {
                long time = data.getLongExtra("sel", 0L);
                try {
                    disPalyFengMian(adjustPhotoRotation(metadataRetriever.getFrameAtTime(time, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC), Integer.valueOf(videoRotation)));
                } catch (NumberFormatException e) {
                    //角度无法解析时不旋转封面
                    disPalyFengMian(adjustPhotoRotation(metadataRetriever.getFrameAtTime(time, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC), 0));
                }
            } else if (requestCode == 101) {
            } else if (requestCode == 102) {
                if (null != data) {
                    UserEntity userEntity = data.getParcelableExtra("data");
                    UserModel userModel = new UserModel();
                    userModel.setUser_name(userEntity.getAccountNickName());
                    userModel.setUser_id(userEntity.getUserId());
                    editText.resolveAtResultByEnterAt(userModel);
                }
            } else if (requestCode == 103) {
                TopicEntity topicEntity = data.getParcelableExtra("data");
                TopicModel topicModel = new TopicModel();
                topicModel.setTopicName(topicEntity.getTopicName());
                topicModel.setTopicId(topicEntity.getTopicId());
                editText.resolveTopicResultByEnter(topicModel);
            } else if (requestCode == syncEduRequestCode){
                List<SyncEduEntity.SyncEduBean> syncs = data.getParcelableArrayListExtra("data");
                if (syncs != null && syncs.size() > 0){
                    syncEdus = new ArrayList<>();
                    for (SyncEduEntity.SyncEduBean syncEdu : syncs) {
                        if (syncEdu.getChecked() == 1){
                            syncEdus.add(syncEdu);
                        }
                    }
                }
            } else if (requestCode == 104){
                //列表选择部落
                tribeBeans.clear();
                tribeBeans.addAll(TribeSelectListActivity.selectedTribes);
                addTribeAdd();
                tribeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_at) {
            go2At(1);
        } else if (id == R.id.btn_topic) {
            go2Topic(1);
        } else if (id == R.id.fabu) {
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            publish();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.fengmian) {
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }

            if (System.currentTimeMillis() - lastClickTime > clickIntervalMs) {
                if(!videoLoadFailed) {
                    //从视频中选择一个封面照片
                    Intent intent = new Intent(VidReleseActivity.this, SelectFMActivity.class);
                    intent.putExtra("PATH", videoPath);
                    startActivityForResult(intent, 119);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mylvid_activity_relese);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        imagePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "imgcache" + System.currentTimeMillis() + ".jpg";

        //注册EventBus
        EventBus.getDefault().register(this);
        initview();
        //获取传进来的数据
        getdata();
        //初始化数据
        initData();
        if (AppUrls.isZxqx()){
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        } else {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (metadataRetriever != null) {
            metadataRetriever.release();
        }
        if (coverBitmap != null){
            coverBitmap.recycle();
            coverBitmap = null;
        }
        //静态变量，需要按页面生命周期手动清空
        TribeSelectListActivity.selectedTribes.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectEvent(EventMsg<Object> msg){
        if("selectAll".equals(msg.name)){
            fabuBean.setEnterpriseView("0");
            fabuBean.setEnterpriseIds(new ArrayList<>());
            companyContentView.setText("公开");
        } else if("selectCompany".equals(msg.name)){
            fabuBean.setEnterpriseView("1");
            fabuBean.setEnterpriseIds((List<String>) msg.data);
            companyContentView.setText("企业可见");
        }
    }

}
