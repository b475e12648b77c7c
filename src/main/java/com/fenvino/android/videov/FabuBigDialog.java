/*
 * Shows the queue of pending uploads in a centered dialog, where the user can retry or delete
 * items or minimize the dialog into the floating view. The list is PublishCache.publishList
 * itself, bound in onCreate, so the adapter built in onViewCreated and the RxBus handler read and
 * change the same objects the cache holds. onCreateView subscribes to ActionPayload events for
 * refresh, failure and progress, and onDestroyView drops that subscription. onStart publishes this
 * instance through FabuBigDialogAltHolder.dialog.
 */
package com.fenvino.android.videov;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.floating.FloatManager;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.service.UpFileServiceVid;
import com.fenvino.android.utils.FabuBigDialogAltHolder;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.common.R;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class FabuBigDialog  extends DialogFragment implements View.OnClickListener {

    /**
     * Copied from the "bean" argument. failReason and uploadSpec come from the "fail" and "fsp"
     * arguments and are reset to empty strings in onDestroy.
     */
    public String picName;
    public String failReason;
    public String uploadSpec;
    private Disposable subscription;
    /**
     * Time of the last applied progress event; starting at 0 lets the first event through.
     */
    private long lastProgressTime = 0;


    ImageView minimizeButton;
    RecyclerView recyclerView;
    FaBuAdapter adapter;
    public ArrayList<FabuBean> beans=new ArrayList<>();
    public FabuBean bean;

    /**
     * Starts the head of the queue only when its loading value is 0. It marks the item as 1,
     * enqueues an upload job with the bean for non-image items, resets the fail value and redraws
     * row 0. Items that are already loading or have failed are left alone.
     */
    private void startTask(){
        if (beans!=null && beans.size()>0){
            FabuBean beans1 = beans.get(0);
            if (beans1.getLoading()==0){
                beans1.setLoading(1);
                Intent intent = new Intent();
                intent.putExtra("bean",beans1);
                if (!"image".equals(beans1.getResType()))
                    JobIntentService.enqueueWork(getContext(), UpFileServiceVid.class, 0X01, intent);
                beans1.setFail(0);
                adapter.notifyItemChanged(0);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Minimizing closes the dialog and shows the floating view only if something is still
        // queued.
        if (view.getId()==R.id.to_small){
            dismiss();
            if (beans!=null&&beans.size()>0)
                FloatManager.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without a "bean" key, bean, picName, failReason and uploadSpec
        // keep their defaults.
        if (getArguments()!= null && getArguments().containsKey("bean")){
            bean=getArguments().getParcelable("bean");
            picName=bean.getPicname();
            failReason = getArguments().getString("fail");
            uploadSpec =getArguments().getString("fsp");
        }
        beans= PublishCache.publishList;
        LogUtils.e("onCreate beans=" + PublishCache.publishList);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //不显示dialog 默认头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除dialog的默认背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去除DecorView的背景色
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //触摸外部可以隐藏dialog
        getDialog().setCanceledOnTouchOutside(true);
        // The width is the configured screen width less 100 pixels, and the height wraps the
        // content.
        WindowManager.LayoutParams ss=getDialog().getWindow().getAttributes();
        ss.width= AppConfig.screenWidth-100;
        ss.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        ss.gravity=Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(ss);
        // Subscribed here and released in onDestroyView, so events are handled only while the
        // dialog has a view.
        subscribe();
        //加载自定义布局
        return inflater.inflate(R.layout.fabu_big_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        failReason="";
        uploadSpec = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        FabuBigDialogAltHolder.dialog = this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        minimizeButton = view.findViewById(R.id.to_small);
        minimizeButton.setOnClickListener(this::onClick);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);

        // The adapter wraps beans directly, so a change made elsewhere needs only a notify call.
        adapter=new FaBuAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tip, R.id.retry, R.id.del);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FabuBean d = beans.get(position);
                int viewId = view.getId();
                // Retry resubmits the bean to the upload job for non-image items and marks the row
                // as loading without waiting for the job.
                if (viewId == R.id.retry) {
                    Intent intent = new Intent();
                    intent.putExtra("bean",d);

                    LogUtils.d("retry ===" + new Gson().toJson(d));
                    if (!"image".equals(d.getResType()))
                        JobIntentService.enqueueWork(getContext(), UpFileServiceVid.class, 0X01, intent);
                    d.setLoading(1);
                    FabuBigDialog.this.adapter.notifyItemChanged(position);
                } else if (viewId == R.id.del) {
                    PublishCache.deletePublish(d);
                    PublishCache.remove(d);
                    FloatManager.removeBean(d.getId());
                    ActionPayload actionPayload = new ActionPayload("ACTION_DEL",d);
                    RxBus.getDefault().post(actionPayload);
                    // beans is the list object assigned from PublishCache.publishList, so this
                    // size check sees any removal the cache calls made from it. An empty queue
                    // closes both the floating view and this dialog. Otherwise the row is animated
                    // out and startTask starts the new head if it is waiting.
                    if (beans.size()==0){


                        FloatManager.dismiss();
                        // dismissAllowingStateLoss lets the dialog close even after the host's
                        // state has been saved.
                        dismissAllowingStateLoss();
                    }
                    else{
                        FabuBigDialog.this.adapter.notifyItemRemoved(position);
                        startTask();
                    }
                }

            }
        });
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Rebinds the rows before reshowing so changes made while hidden appear. The adapter is
        // null until the first view is created.
        if (adapter!=null) adapter.notifyDataSetChanged();
        return super.show(transaction, tag);
    }

    public void subscribe(){
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(d->{

                    // ACTION_REFRESH closes the dialog when the queue is empty and otherwise
                    // rebinds all rows.
                    if (d.getAction().equals("ACTION_REFRESH")){
                        if (beans.size()==0)
                        {

                            dismissAllowingStateLoss();

                        }else
                            adapter.notifyDataSetChanged();
                    }else if (d.getAction().equals("ACTION_fail")){
                        FabuBean data = (FabuBean) d.getData();
                        // ACTION_fail marks the first queued bean with the same non-empty id as
                        // failed, setting its loading value to 2.
                        for(FabuBean b:beans){
                            if (!StringUtils.isEmpty(b.getId()) && b.getId().equals(data.getId())){
                                b.setLoading(2);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (d.getAction().equals("ACTION_PROGRESS"))
                    {
                        // 进度刷新至少间隔100ms
                        if(System.currentTimeMillis()-lastProgressTime<100)return;
                        // Example: after an event is applied at time T, one arriving at T+60 ms is
                        // dropped for good and one at T+130 ms is applied.
                        lastProgressTime=System.currentTimeMillis();
                        if(d.getData()!=null && d.getData() instanceof FabuBean){


                            FabuBean data = (FabuBean) d.getData();
                            Log.d("info", "bean ===id=" + data.getId());
                            try {
                                // Copies the progress to every bean with a matching id, with no
                                // break; the empty-id check skips items that have no id.
                                for(FabuBean b:beans){
                                    if (!StringUtils.isEmpty(b.getId()) && b.getId().equals(data.getId())){
                                        b.setProgress(data.getProgress());
                                    }
                                }
                            }catch (Exception e){}
                            if (adapter != null) adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                });
        // Registered with DisposableManager, and unsubscribe hands the same Disposable back to it.
        DisposableManager.add(subscription);
    }

    public void unsubscribe(){
        DisposableManager.remove(subscription);
    }
}
