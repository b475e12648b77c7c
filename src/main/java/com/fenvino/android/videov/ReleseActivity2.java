package com.fenvino.android.videov;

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
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.event.ActionCode;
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
import com.fenvino.android.service.UpFileServiceVid;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.android.ui.tribe.TribeSelectListActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.FastClickUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.videov.topic.AtPersonPop;
import com.fenvino.android.videov.topic.TopicSearchActivity;
import com.fenvino.common.R;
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

public  class ReleseActivity2 extends RxAppCompatActivity implements View.OnClickListener{
    public static int videoFromOther;
    public static int videoFromDefault = 1;
    private RelativeLayout back;
    private RelativeLayout rlSync;  //同时发表
    private TextView fabubtn;
    private String selectpath;

    private ImageView bt_at;
    private ImageView bt_topic;
    private RichEditText et;
    private TextView jishuqi;
    private TextView videotime;
    private ImageView iv;
    private FFmpegMediaMetadataRetriever retriever;
    private String rotation;
    private Bitmap bmp;
    private String duration;

    //字数
    private int maxcount=1000;
    private int mincount = 0;
    //文章机构
    private List<TribeListEntity.TribeListBean> tribelist = new ArrayList<>();

    String selchannelid;
    int selectedChannelPosition = -1;
    private ReleaseChannelAdapter channelAdapter;
    private ReleaseTribeAdapter tribeAdapter;
    private LablesAdapter labelAdapter;
    private RecyclerView channelList;
    private RecyclerView tribeList;
    private RecyclerView labelList;
    private TextView channelTitle;  //频道标题
    private PublishApi channelService;
    private MylStateLayout statelayout;
    private NestedScrollView nsv;

    private boolean loadFail = false;

    private List<String> selids = new ArrayList<>();
    private List<UserModel> list = new ArrayList<UserModel>();
    private List<TopicModel> topiclist = new ArrayList<TopicModel>();
    private TopicModel topicModelBundle;  //通过参数设置的主题数据
    private List<LinkModel> linklist = new ArrayList<LinkModel>();

    //同时发表
    private int SELECT_EDU_CODE = 110;
    private ArrayList<SyncEduEntity.SyncEduBean> syncEduBeans = null;
    private VideoDealDialog videoDealDialog = null;
    FabuBean bean1 = new FabuBean();
    private int videoFrom = videoFromDefault;

    private ConstraintLayout company;
    private TextView tv_company_content;

    //------------------------------------------此处覆写方法----------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK==resultCode)
        {
            switch (requestCode)
            {
                case 102:  //at
                    if (data!=null)
                    {
                        UserEntity entity = data.getParcelableExtra("data");
                        UserModel adModel = new UserModel();
                        adModel.setUser_name(entity.getAccountNickName());
                        adModel.setUser_id(entity.getUserId());
                        et.resolveAtResultByEnterAt(adModel);
                    }
                    break;
                case 103:  //topic
                    TopicEntity topicDTO = data.getParcelableExtra("data");
                    TopicModel topicModel = new TopicModel();
                    topicModel.setTopicName(topicDTO.getTopicName());
                    topicModel.setTopicId(topicDTO.getTopicId());
                    et.resolveTopicResultByEnter(topicModel);

                    break;
                case 110:
                    List<SyncEduEntity.SyncEduBean> list = data.getParcelableArrayListExtra("data");
                    if (list != null) {
                        if (list.size() > 0) {
                            syncEduBeans = new ArrayList<>();
                            for (SyncEduEntity.SyncEduBean bean : list) {
                                if (bean.getChecked() == 1)
                                    syncEduBeans.add(bean);
                            }
                        }
                    }
                    break;
                case 119:  //封面
                    long sel = data.getLongExtra("sel", 0);
                    try {
                        disPalyFengMian(adjustPhotoRotation(retriever.getFrameAtTime(sel, 2), Integer.valueOf(rotation)));
                    } catch (NumberFormatException ex) {
                        // 无旋转角度信息时按 0 度处理
                        disPalyFengMian(adjustPhotoRotation(retriever.getFrameAtTime(sel, 2), 0));
                    }
                    break;
                case 104://机构
                    tribelist.clear();
                    tribelist.addAll(TribeSelectListActivity.selectedTribes);
                    addTribeAdd();
                    tribeAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(com.fenvino.common.R.layout.activity_relese2);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(com.fenvino.common.R.color.white));//设置白色状态
        StatusBarCompat.changeToLightStatusBar(this);
        fetureimgpath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "imgcache" + System.currentTimeMillis() + ".jpg";
        EventBus.getDefault().register(this);
        initview();
        getdata();
        initData();
        //获取频道
        if (AppUrls.isZxqx())
        {
            getchannel();
        }else{
            statelayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retriever != null) {
            retriever.release();
        }
        if(bmp!=null)
        {
            bmp.recycle();
            bmp=null;
        }
        TribeSelectListActivity.selectedTribes.clear();
        EventBus.getDefault().unregister(this);
    }

    //    ---------------------------初始化完显示第一帧-----------------
    private void initData() {
        rotation = retriever.extractMetadata("rotate");
        LogUtils.d("视频源角度"+rotation);
        disPalyFengMian(adjustPhotoRotation(retriever.getFrameAtTime(0L), StringUtils.parseInt(rotation)));
        String dur=duration==null?"0":duration;
        int durationMillis =Integer.parseInt(dur);
        videoDuration=durationMillis;
        videotime.setText(TimeFormatUtils.formatMillisecWithoutHours(durationMillis));
        jishuqi.setText(mincount+"/" + maxcount);
        initRichEdit();
        //同步至  开关
        int switchState=SpUtils.getInstance().getInt("PUBLISH_SYNCH",1);
        if (switchState == 1) {
            rlSync.setVisibility(View.VISIBLE);
        } else {
            rlSync.setVisibility(View.INVISIBLE);
        }
    }


    private void initRichEdit() {
        et.setEditTextMaxLength(maxcount);//输入限制
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                jishuqi.setText(s.length() + "/" + maxcount);
            }
        });
        new RichEditBuilder().
                setEditText(et).   //edittext
                setUserModels(list).   //at人信息
                setTopicModels(topiclist).   //话题信息
                setColorAtUser("#ED6DB3").  //at人的字体颜色
                setColorTopic("#FF6900").   //话题的字体颜色
                setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {   //添加监听
                    @Override
                    public void notifyAt() {  //at监听 弹出选择
                        go2At(2);
                    }

                    @Override
                    public void notifyTopic() { //话题监听  弹出选择
                        go2Topic(2);
                    }
                }).builder();  //创建开启
        //话题
        if (topicModelBundle != null) {
            et.resolveTopicResult(topicModelBundle);
        }
    }


    //-------------------------初始化UI----------------
    private void initview() {
        fabubtn = findViewById(R.id.fabu);
        iv = findViewById(R.id.fengmian);
        videotime = findViewById(R.id.videotime);
        nsv = findViewById(R.id.content);

        statelayout = findViewById(R.id.statelayout);
        statelayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);

        bt_at = findViewById(R.id.btn_at);
        bt_at.setOnClickListener(this);
        bt_topic =  findViewById(R.id.btn_topic);
        bt_topic.setOnClickListener(this);
        et =  findViewById(R.id.edit);
        company=findViewById(R.id.cl_company);
        tv_company_content=findViewById(R.id.tv_company_content);
        statelayout.setOnLayoutClickListener(view -> {
            if (!NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNetError(com.fenvino.common.R.layout.toast_layout_net_error);
            } else {
                statelayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getchannel();
            }
        });

        iv.setOnClickListener(this);
        jishuqi = findViewById(R.id.jishuqi);

        initRichEdit();
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        rlSync = findViewById(R.id.rl_sync);
        rlSync.setOnClickListener(this);

        channelTitle = findViewById(R.id.channelTitle);
        channelList = findViewById(R.id.channeLlist);
        if (!AppUrls.isZxqx()) {
            channelTitle.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        }
        tribeList = findViewById(R.id.tribeList);  // 机构 列表
        FlexboxLayoutManager chanellayoutManager = new FlexboxLayoutManager(this,0);
        channelList.setLayoutManager(chanellayoutManager);
        FlexboxLayoutManager tribelayout = new FlexboxLayoutManager(this,0);
        channelAdapter = new ReleaseChannelAdapter(this);
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextView txt = view.findViewById(R.id.txt);
                if(position!=selectedChannelPosition){
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    if(selectedChannelPosition!=-1){
                        TextView selectedTextView = (TextView) adapter.getViewByPosition(selectedChannelPosition,R.id.txt);
                        selectedTextView.setTextColor(getResources().getColor(R.color.black));
                        selectedTextView.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    }
                    selids.clear();
                    selchannelid = ((ChannelEditUserEntity) adapter.getData().get(position)).getChannelId();
                    selectedChannelPosition = position;
                }else{
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selectedChannelPosition = -1;
                    selchannelid = "";
                }
            }

        });
        FlexboxLayoutManager labelLayoutManager = new FlexboxLayoutManager(this,0);
        labelAdapter = new LablesAdapter(this);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                lableentity entity = (lableentity) adapter.getData().get(position);
                TextView txt = (TextView) view.findViewById(R.id.txt);   //选择列表
                if (selids.contains(entity.labelId)) {
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_f3f4f8);
                    selids.remove(entity.labelId);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    txt.setBackgroundResource(R.drawable.yuanjiao_5_blue);
                    selids.add(entity.labelId);
                }


            }
        });
        tribeList.setLayoutManager(tribelayout);
        tribeAdapter = new ReleaseTribeAdapter(this);
        tribeList.setAdapter(tribeAdapter);
        addTribeBundle(getIntent().getStringExtra("tribeId"), getIntent().getStringExtra("tribeName"));

        addTribeAdd();
        tribeAdapter.setNewInstance(tribelist);
        tribeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("@#+#".equals(tribelist.get(position).getTribeName())) {
                startActivityForResult(new Intent(this, TribeSelectListActivity.class), 104);
            }
        });
        fabubtn.setOnClickListener(this);
        company.setOnClickListener(v->{
            Intent intent=new Intent(this,CompanySelectActivity.class);
            intent.putStringArrayListExtra("companyIds", (ArrayList<String>) bean1.getEnterpriseIds());
            startActivity(intent);
        });
    }

    private void addTribeBundle(String tribeId, String tribeName) {
        if (StringUtils.isTrimEmpty(tribeId)) {
            return;
        }
        TribeListEntity.TribeListBean tribeListBean = new TribeListEntity.TribeListBean();
        tribeListBean.setTribeId(tribeId);
        tribeListBean.setTribeName(tribeName);
        tribeListBean.setChecked(true);
        tribelist.add(tribeListBean);
        TribeSelectListActivity.selectedTribes.add(tribeListBean);
    }

    /**
     * 添加
     */
    private void addTribeAdd() {
        TribeListEntity.TribeListBean listBean = new TribeListEntity.TribeListBean();
        listBean.setTribeName("@#+#");
        tribelist.add(listBean);
    }

    /**
     * 旋转图片
     *
     * @param bm
     * @param orientationDegree
     * @return Bitmap
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        if (bm == null) {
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

    private void disPalyFengMian(Bitmap bmp) {

        this.bmp = bmp;
        ImageLoadUtils.loadRoundBitmap(this, bmp, iv, 4.0F);
    }

    private void go2At(int from) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new AtPersonPop(this, atResultListener, from))
                .show();
    }

    private void go2Topic(int from) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new TopicSearchActivity(this, topicResultListener, from))
                .show();
    }

    private void getchannel() {

        Map<String, String> map1 = new HashMap<>();
        map1 = RetrofitClient.getBaseData(map1, "fenvino_pass_channel_queryAbelChannelList");
        channelService = RetrofitClient.getInstance().create(PublishApi.class);
        channelService.fenvino_pass_channel_queryAbelChannelList(map1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MResponse<List<ChannelEditUserEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MResponse<List<ChannelEditUserEntity>> response) {

                        channelAdapter.setNewInstance(response.getList());
                        channelList.setAdapter(channelAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        nsv.setVisibility(View.GONE);
                        statelayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        statelayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        nsv.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getlable(String channel_id) {
        Map<String, String> map1 = new HashMap<>();
        map1 = RetrofitClient.getBaseData(map1, "fenvino_pass_channel_queryAbelLabelList");
        map1.put("channelId", channel_id);
        channelService.fenvino_pass_channel_queryAbelLabelList(map1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MResponse<List<lableentity>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MResponse<List<lableentity>> response) {
                labelAdapter.setNewInstance(response.getList());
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
    private void getdata() {
        selectpath = getIntent().getStringExtra("selectpath");
        String topicId = getIntent().getStringExtra("topicId");
        String topicName = getIntent().getStringExtra("topicName");
        videoFrom = getIntent().getIntExtra("video_from", videoFromDefault);
        LogUtils.d("selectpath=" + selectpath);

        if (!StringUtils.isEmpty(topicId) && !StringUtils.isEmpty(topicName)) {
            topicModelBundle = new TopicModel();
            topicModelBundle.setTopicName(topicName);
            topicModelBundle.setTopicId(topicId);
            topicModelBundle.setStart(0);
        }

        retriever=new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(selectpath);
        }catch (Exception ex)
        {
            ToastUtils.showToastText("视频资源异常！");
            loadFail=true;
        }
        duration = retriever.extractMetadata("duration");
        ConfigEntity.VideoPublish videoPublish = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (null != videoPublish) {
            int max = StringUtils.parseInt(videoPublish.getMaxWord());
            if (max > 0) {
                maxcount = max;
            }
            int min = StringUtils.parseInt(videoPublish.getMinWord());
            if (min > 0) {
                mincount = min;
            }
        }

    }
    //-----------------------发布---------------
    private int videoDuration=0;
    private void publish() {
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
        } else {
            return;
        }
        String realText = et.getRealText();
        realText = StringUtils.isEmpty(realText) ? "" : realText;
        if (realText.trim().length() < mincount) {
            ToastUtils.showShort("请输入至少" + mincount + "字");
            return;
        }
        new PublishHost() {
            @Override
            public void run() {
                super.run();
                try {
                    ImageUtils.saveImageToSD(ReleseActivity2.this, fetureimgpath, bmp, 100);//封面
                    runOnUiThread(() -> {
                        getLinks();
                        bean1.setContent(et.getRealText());
                        bean1.setSelectpath(selectpath);
                        bean1.setPicname(fetureimgpath);
                        bean1.setLinks(linklist);
                        bean1.setSelchannelid(selchannelid);
                        bean1.setlabs(selids);
                        if (syncEduBeans != null) {
                            bean1.setSyncs(syncEduBeans);
                            bean1.setSynchronizeTo("0");
                        }
                        List<String> tribeIds = new ArrayList<>();
                        for (TribeListEntity.TribeListBean tribeListBean : tribelist) {
                            if (!StringUtils.isTrimEmpty(tribeListBean.getTribeId())) {
                                tribeIds.add(tribeListBean.getTribeId());
                            }

                        }

                        bean1.setTribeIds(tribeIds);
                        bean1.setVideoFrom(String.valueOf(videoFrom));
                        bean1.setId(String.valueOf(System.currentTimeMillis()));

                        LogUtils.d("lins=" + linklist.size() + ",BBEAN" + bean1.toString());
                        LogUtils.d("lins=" + new Gson().toJson(linklist));
                        showVideoDialog();
                        VideoCompressor compressor = new VideoCompressor();
                        compressor.setVideoPath(selectpath);
                        compressor.setOnVideoExecuteListener(new PublishVideoCallback(this));
                        compressor.start();
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.showShort("封面保存失败，请重试"));
                }
            }
        }.start();

    }

    private void publishVideoOld() {
        try {
            ImageUtils.saveImageToSD(ReleseActivity2.this, fetureimgpath, bmp, 100);//封面
            runOnUiThread(() -> {
                getLinks();
                FabuBean bean = new FabuBean();
                bean.setContent(et.getRealText());
                bean.setSelectpath(selectpath);
                bean.setPicname(fetureimgpath);
                bean.setLinks(linklist);
                bean.setSelchannelid(selchannelid);
                bean.setlabs(selids);
                bean.setVideoFrom(String.valueOf(videoFrom));
                bean.setId(String.valueOf(System.currentTimeMillis()));
                LogUtils.d("lins=" + linklist.size() + ",BBEAN" + bean.toString());
                LogUtils.d("lins=" + new Gson().toJson(linklist));
                Intent intent2 = new Intent();
                intent2.putExtra("bean", bean);
                PublishCache.savePublish(bean);
                PublishCache.publishList.add(bean);//未发布列表中添加
                JobIntentService.enqueueWork(getApplicationContext(), UpFileServiceVid.class, 1, intent2);

                if (retriever != null) {
                    retriever.release();
                }

                ActionCode code = new ActionCode(1);
                RxBus.getDefault().post(code);
                finish();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void getLinks() {
        linklist.clear();
        et.resoveAtAndTopicStart();
        for (UserModel user : list) {
            LinkModel model = new LinkModel();
            String type = "0";   //艾特人
            model.setType(type);
            String txt = user.getUser_name();
            txt=txt.replaceAll("\\u0008","");
            model.setText(txt);
            model.setUserId(user.getUser_id());
            model.setStart(String.valueOf(user.getStart()));
            model.setLength(String.valueOf(txt.length()));
            LogUtils.d("link=" + model.toString());
            linklist.add(model);
        }
        for (TopicModel user : topiclist) {
            LinkModel model = new LinkModel();
            String type = "1";   //话题
            model.setType(type);
            String txt = user.getTopicName();
            model.setText(txt);
            model.setTopicId(user.getTopicId());
            model.setStart(String.valueOf(user.getStart()));
            model.setLength(String.valueOf(txt.length()));
            linklist.add(model);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_at) {
            go2At(1);
        } else if (id == R.id.btn_topic) {
            go2Topic(1);
        } else if (id == R.id.fabu) { // 发表
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            } else {
                publish();
            }
        } else if (id == R.id.back) {//返回
            finish();
        } else if (id == R.id.fengmian) {//封面
            if(FastClickUtils.isFastDoubleClick()){
                return;
            }
            if(System.currentTimeMillis()-lastCoverPickTime>coverPickIntervalMs&&!loadFail) {
                Intent fenminintent = new Intent(this, SelectFMActivity.class);
                fenminintent.putExtra("PATH", selectpath);
                startActivityForResult(fenminintent, 119);
                lastCoverPickTime = System.currentTimeMillis();
            }
        } else if (id == R.id.rl_sync) {//同时发表
            startActivityForResult(new Intent(this, SynchSchoolListActivity.class).putParcelableArrayListExtra("syncs", syncEduBeans), SELECT_EDU_CODE);
        }
    }

    private final AtPersonPop.OnResultListener atResultListener = new AtPersonPop.OnResultListener() {
        @Override
        public void onResult(UserEntity entity, int from) {
            UserModel adModel = new UserModel();
            adModel.setUser_name(entity.getAccountNickname());
            adModel.setUser_id(entity.getUserId());
            if (from == 1) {
                et.resolveAtResult(adModel);
            } else {
                //从输入法's @后面跟着关注的人
                et.resolveAtResultByEnterAt(adModel);
            }
        }
    };

    private final TopicSearchActivity.OnTopicSelectedListener topicResultListener = new TopicSearchActivity.OnTopicSelectedListener() {
        @Override
        public void onResult(TopicEntity topicDTO, int from) {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName(topicDTO.getTopicName());
            topicModel.setTopicId(topicDTO.getTopicId());
            if (from == 1) {
                et.resolveTopicResult(topicModel);
            } else {
                et.resolveTopicResultByEnter(topicModel);
            }
        }
    };

    //---------------------避免重复点击--------------
    private long coverPickIntervalMs=1000L;
    private long lastCoverPickTime=0;

    //---------------------封面的地址
    private String fetureimgpath;

    //----------------视频压缩dialog------------------
   private void showVideoDialog()
    {
        if(videoDealDialog==null)
        {
            videoDealDialog=new VideoDealDialog();
            videoDealDialog.setCancelable(false);
        }
        videoDealDialog.show(getSupportFragmentManager(),"videopre");
    }
    final void hiedVideoDialog()
    {
        if(videoDealDialog!=null)
        {
            videoDealDialog.dismissAllowingStateLoss();
        }
    }
    final void setVideoDialogProgress(int progress)
    {
        if(videoDealDialog!=null)
        {
            videoDealDialog.setProgress(progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectEvent(EventMsg<Object> eventMsg){
        String name=eventMsg.name;
        if("selectAll".equals(name)){
            bean1.setEnterpriseView("0");
            bean1.setEnterpriseIds(new ArrayList<String>());
            tv_company_content.setText("公开");
        }else if("selectCompany".equals(name)){
            bean1.setEnterpriseView("1");
            bean1.setEnterpriseIds((List<String>) eventMsg.data);
            tv_company_content.setText("企业可见");
        }
    }

    /**
     * The worker thread that compresses and publishes; the compressor's callback reaches this screen through it.
     */
    abstract class PublishHost extends Thread {
        final ReleseActivity2 activity = ReleseActivity2.this;
    }
}
