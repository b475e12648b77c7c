/*
 * First-run screen that fetches the channel list and shows it on up to fourteen fixed tabs. The
 * user toggles channels, and the chosen ids are submitted before TabBarActivity opens. onCreate
 * wires the tabs before calling getdata(), because the response handler walks tabViews to label
 * and hide them. Each tab's tag is its index into selectableChannels, and onClick both flips that
 * bean's flag and keeps selectedCount in step. The commit handler checks selectedCount against the
 * limits from the response, joins the flagged ids and sends them through the channelApi that
 * getdata() created.
 */
package com.fenvino.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.SelectChannelEntity;
import com.fenvino.android.entity.SelectChannelEntity.ChannelListBean;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.app.amine.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarUtil;

public class FirstSelectChannelActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView channelTab0;
    private TextView channelTab1;
    private TextView channelTab2;
    private TextView channelTab3;
    private TextView channelTab4;
    private TextView channelTab5;
    private TextView channelTab6;
    private TextView channelTab7;
    private TextView channelTab8;
    private TextView channelTab9;
    private TextView channelTab10;
    private TextView channelTab11;
    private TextView channelTab12;
    private TextView channelTab13;

    /**
     * Iterated by the response handler, which uses each view's tag, not its list position, to pick
     * the channel it shows.
     */
    private List<TextView> tabViews=new ArrayList<>();
    private TextView commitButton;
    private int selectedCount=0;//已经选择了几个频道
    private int maxSelectCount=0;//最多需要选择几个频道
    private int minSelectCount=0;//最少需要选择几个频道

    /**
     * Stays null until a status "0" response arrives; onClick and the commit handler both branch
     * on that.
     */
    private List<ChannelListBean> selectableChannels;//可选频道列表
    /**
     * Created in getdata() and reused by the commit request; onCreate calls getdata() before any
     * click can happen, so it is set by the time commit runs.
     */
    ChannelInteractApi channelApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_select_channel);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.changeToLightStatusBar(this);

        initview();
        getdata();
    }
    private void getdata(){
        // The list query runs on the io scheduler, and its result is delivered on the Android main
        // thread, where the tab views may be changed.
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_queryChannelList");
        channelApi = RetrofitClient.getInstance().create(ChannelInteractApi.class);
        channelApi.fenvino_pass_channel_queryChannelList(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MbaseResponse<SelectChannelEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MbaseResponse<SelectChannelEntity> selectChannelEntityMbaseResponse) {
                // Only a status of "0" updates anything. Any other status, or an error (onError is
                // empty), leaves the tabs untouched and selectableChannels null.
                if (selectChannelEntityMbaseResponse.getStatus().equals("0")){
                    // mostNum and leastNum arrive as strings and are parsed here into the upper
                    // and lower bounds that the commit handler enforces.
                    maxSelectCount=Integer.valueOf(selectChannelEntityMbaseResponse.getData().getMostNum());
                    minSelectCount=Integer.valueOf(selectChannelEntityMbaseResponse.getData().getLeastNum());
                    selectableChannels =selectChannelEntityMbaseResponse.getData().getChannelList();
                    for(TextView textView:tabViews){
                        // A tab is labelled and shown when its tag fits inside the list, and
                        // hidden otherwise. With 5 channels, tags 0 to 4 show channels 0 to 4 and
                        // tags 5 to 13 become GONE; with more than 14 channels, only the first 14
                        // get a tab.
                        if ((int)textView.getTag()<=selectChannelEntityMbaseResponse.getData().getChannelList().size()-1){
                            textView.setText(selectChannelEntityMbaseResponse.getData().getChannelList().get((int) textView.getTag()).getChannelName());
                            textView.setVisibility(View.VISIBLE);
                        }else {
                            textView.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initview(){
        channelTab0=(TextView) findViewById(R.id.t0);
        channelTab0.setOnClickListener(this);
        // The tag set here is the tab's index into selectableChannels; onClick and the response
        // handler both read it back as an int.
        channelTab0.setTag(0);
        channelTab1=(TextView) findViewById(R.id.t1);
        channelTab1.setOnClickListener(this);
        channelTab1.setTag(1);
        channelTab2=(TextView) findViewById(R.id.t2);
        channelTab2.setOnClickListener(this);
        channelTab2.setTag(2);
        channelTab3=(TextView) findViewById(R.id.t3);
        channelTab3.setOnClickListener(this);
        channelTab3.setTag(3);
        channelTab4=(TextView) findViewById(R.id.t4);
        channelTab4.setOnClickListener(this);
        channelTab4.setTag(4);
        channelTab5=(TextView) findViewById(R.id.t5);
        channelTab5.setOnClickListener(this);
        channelTab5.setTag(5);
        channelTab6=(TextView) findViewById(R.id.t6);
        channelTab6.setOnClickListener(this);
        channelTab6.setTag(6);
        channelTab7=(TextView) findViewById(R.id.t7);
        channelTab7.setOnClickListener(this);
        channelTab7.setTag(7);
        channelTab8=(TextView) findViewById(R.id.t8);
        channelTab8.setOnClickListener(this);
        channelTab8.setTag(8);
        channelTab9=(TextView) findViewById(R.id.t9);
        channelTab9.setOnClickListener(this);
        channelTab9.setTag(9);
        channelTab10=(TextView) findViewById(R.id.t10);
        channelTab10.setOnClickListener(this);
        channelTab10.setTag(10);
        channelTab11=(TextView) findViewById(R.id.t11);
        channelTab11.setOnClickListener(this);
        channelTab11.setTag(11);
        channelTab12=(TextView) findViewById(R.id.t12);
        channelTab12.setOnClickListener(this);
        channelTab12.setTag(12);
        channelTab13=(TextView) findViewById(R.id.t13);
        channelTab13.setOnClickListener(this);
        channelTab13.setTag(13);

        tabViews.add(channelTab0);
        tabViews.add(channelTab1);
        tabViews.add(channelTab2);
        tabViews.add(channelTab3);
        tabViews.add(channelTab4);
        tabViews.add(channelTab5);
        tabViews.add(channelTab6);
        tabViews.add(channelTab7);
        tabViews.add(channelTab8);
        tabViews.add(channelTab9);
        tabViews.add(channelTab10);
        tabViews.add(channelTab11);
        tabViews.add(channelTab12);
        tabViews.add(channelTab13);

        commitButton=(TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list loads, both limits and selectedCount are 0, so both checks pass
                // and the empty-list branch below opens TabBarActivity. With limits 2 and 4, three
                // selections pass, while one or five show a toast and stay.
                if (selectedCount<minSelectCount){
                    ToastUtils.showShort("最少选择"+minSelectCount+"个");
                    return;
                }
                if (selectedCount>maxSelectCount){
                    ToastUtils.showShort("最多选择"+maxSelectCount+"个");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // With nothing to submit, the screen moves on without calling the edit request.
                if (selectableChannels==null||selectableChannels.size()<=0) {
                    startActivity(new Intent(FirstSelectChannelActivity.this, TabBarActivity.class));
                    FirstSelectChannelActivity.this.finish();
                    return;
                }
                // Ids come from the beans' own flags, in list order, not from selectedCount.
                for(ChannelListBean bean:selectableChannels){
                    if (bean.isSelect()){
                        stringBuilder.append(bean.getChannelId());
                        stringBuilder.append(",");
                    }
                }
                // 去掉末尾的逗号
                String channelIds = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length()-1) : "";
                // channelIds is, for example, "7,9" when beans with ids 7 and 9 are flagged, or an
                // empty string when none are, which can happen if the minimum is 0.
                Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_editUserInestChannel");
                params.put("channelIds",channelIds);
                // Only a status of "0" leaves this screen; any other status, or a failed request,
                // keeps the user here with the selection unchanged.
                channelApi.fenvino_pass_channel_editUserInestChannel(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sjoinChannelEntityMbaseResponse -> {
                    if (sjoinChannelEntityMbaseResponse.getStatus().equals("0")){
                        startActivity(new Intent(FirstSelectChannelActivity.this, TabBarActivity.class));
                        FirstSelectChannelActivity.this.finish();
                    }
                }, throwable -> {
                });
            }
        });

    }
    @Override
    public void onClick(View v) {
        // 频道列表尚未加载
        if (selectableChannels == null) {
            return;
        }
        // The style and the count follow whatever isSelect() reports after setSelect(), so
        // selectedCount moves by one per click. The tag is in range because tabs past the end of
        // the list were hidden by the response handler.
        selectableChannels.get((int)v.getTag()).setSelect();
        if (selectableChannels.get((int)v.getTag()).isSelect()){
            v.setBackgroundResource(R.drawable.yuanjiao_180_blue);
            ((TextView)v).setTextColor(getResources().getColor(R.color.white));
            selectedCount++;
        }else {
            v.setBackgroundResource(R.drawable.yuanjiao_180_null_gray);
            ((TextView)v).setTextColor(getResources().getColor(R.color.gray_CFC9C9));
            selectedCount--;
        }

    }
}
