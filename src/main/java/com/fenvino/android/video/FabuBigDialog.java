/*
 * Shows the publish queue in a dialog. The list is the PublishStore.publishQueue object itself, so
 * this dialog, its adapter and the store share one list. startTask uploads the head item through a
 * JobIntentService, choosing UpFileServiceImage for resType "image" and UpFileService2 for
 * anything else. Row buttons delete or retry items. While the view exists, an RxBus subscription
 * applies refresh, fail and progress events to the shared beans and redraws the list. onStart
 * registers the instance in FabuBigDialogHolder. The minimize button dismisses the dialog and
 * shows a floating progress indicator while items remain.
 */
package com.fenvino.android.video;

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
import com.fenvino.android.dialog.FloatProgressHelper;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.service.UpFileService2;
import com.fenvino.android.service.UpFileServiceImage;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.utils.FabuBigDialogHolder;
import com.fenvino.app.amine.R;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class FabuBigDialog extends DialogFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView closeButton;
    FaBuAdapter adapter;
    /**
     * These four fields are set only when the arguments contain "bean". Otherwise they stay null.
     */
    public FabuBean bean;
    public String picName;
    public String failReason;
    public String failSource;

    private Disposable subscription;
    /**
     * onCreate replaces this empty list with the shared queue.
     */
    public ArrayList<FabuBean> beans=new ArrayList<FabuBean>();

    /**
     * Time of the last progress event that was applied. It is used to throttle redraws.
     */
    private long lastProgressTime=0;

    /**
     * Acts only on the head item and only when its loading is 0. Loading is set to 1 before
     * enqueueing, so calling this again does not enqueue the same item twice. Both services are
     * enqueued with job id 1. The head row is redrawn to show the upload state.
     */
    private void startTask(){
        if(beans!=null&&beans.size()>0){
            FabuBean temp=beans.get(0);
            if(temp.getLoading() == 0) {
                temp.setLoading(1);
                Intent intent = new Intent();
                intent.putExtra("bean", temp);
                if("image".equals(temp.getResType())){

                    JobIntentService.enqueueWork(getContext(), UpFileServiceImage.class, 1, intent);
                }else{
                    JobIntentService.enqueueWork(getContext(), UpFileService2.class, 1, intent);
                }
                temp.setFail(0);
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss runs first. The floating indicator is shown only if the queue still has items.
        if (v.getId() == R.id.to_small) {
            dismiss();
            if(beans!=null&&beans.size()>0){
                FloatProgressHelper.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("bean")) {
            bean = getArguments().getParcelable("bean");
            picName = bean.getPicname();
            failReason = getArguments().getString("fail");
            failSource = getArguments().getString("fsp");
        }
        // This assigns a reference, not a copy, so changes the store makes to the queue appear in
        // the adapter.
        this.beans= PublishStore.publishQueue;
        LogUtils.e("onCreate beans="+ PublishStore.publishQueue);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestWindowFeature has to run before the dialog's content is added, which is why it is
        // here and not in onViewCreated. Width is the screen width minus 100 px, height wraps the
        // content, and the dialog is centered horizontally.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = AppConfig.screenWidth - 100;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);

        // Subscribed here and removed in onDestroyView, so each view lifetime holds one
        // subscription.
        subscribe();
        return inflater.inflate(R.layout.fabu_big_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        failReason = "";
        failSource = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start, so the holder points at the most recently started instance.
        FabuBigDialogHolder.dialog = this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.to_small);
        closeButton.setOnClickListener(this::onClick);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new FaBuAdapter(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // tip is registered as clickable, but the listener has no branch for it, so tapping it
        // does nothing.
        adapter.addChildClickViewIds(R.id.tip, R.id.retry, R.id.del);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Delete calls the store and the float helper, then posts ACTION_DEL. The size
                // check runs on the shared list after PublishStore's calls. An empty queue closes
                // both the float indicator and this dialog. Otherwise only the removed row is
                // animated out, and startTask starts the new head if its loading is 0.
                FabuBean temp = beans.get(position);
                if (view.getId() == R.id.del) {

                    PublishStore.deletePublish(temp);
                    PublishStore.remove(temp);
                    FloatProgressHelper.removeBean(temp.getId());
                    ActionPayload payload=new ActionPayload("ACTION_DEL",temp);
                    RxBus.getDefault().post(payload);
                    if(beans.size()==0){
                        FloatProgressHelper.dismiss();
                        dismissAllowingStateLoss();
                    }else {
                        FabuBigDialog.this.adapter.notifyItemRemoved(position);
                        startTask();

                    }


                } else if (view.getId() == R.id.retry) {
                    // Retry enqueues the upload whatever the item's current state is, using the
                    // same job id 1 and choosing the service by resType as startTask does. Loading
                    // is then set to 1 so the row shows progress.
                    Intent intent = new Intent();
                    intent.putExtra("bean", temp);
                    LogUtils.d("retry ===" + new Gson().toJson(temp));
                    if("image".equals(temp.getResType())){
                        JobIntentService.enqueueWork(getContext(), UpFileServiceImage.class, 1, intent);
                    }else{
                        JobIntentService.enqueueWork(getContext(), UpFileService2.class, 1, intent);
                    }
                    temp.setLoading(1);
                    FabuBigDialog.this.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // adapter is null until the view is created. On a reused instance, reshowing redraws every
        // row from the shared list.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        return super.show(transaction, tag);
    }

    /**
     * Events are observed on the main thread, so the adapter calls inside run on the UI thread.
     * DisposableManager holds the subscription until unsubscribe removes it.
     */
    public  void subscribe() {
        DisposableManager.add(
                subscription =  RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ActionPayload>() {
                            @Override
                            public void accept(ActionPayload actionPayload) {
                                // A refresh on an empty queue closes the dialog instead of
                                // redrawing.
                                if (actionPayload.getAction().equals("ACTION_REFRESH")) {
                                    if(beans.size()==0){
                                        dismissAllowingStateLoss();
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }

                                }else if (actionPayload.getAction().equals("ACTION_fail")) {
                                    // Only the first bean with a non-empty matching id is set to
                                    // 2, which the adapter shows as failed with retry.
                                    FabuBean temp = (FabuBean)actionPayload.getData();
                                       for(FabuBean t:beans){
                                           if(!StringUtils.isEmpty(t.getId())&&t.getId().equals(temp.getId())){
                                               t.setLoading(2);
                                               break;
                                           }
                                       }
                                    adapter.notifyDataSetChanged();
                                }else if (actionPayload.getAction().equals("ACTION_PROGRESS")) {
                                    // Refresh progress at most once every 100 ms
                                    if (System.currentTimeMillis() - lastProgressTime < 100) {
                                        return;
                                    }
                                    lastProgressTime = System.currentTimeMillis();
                                    // Unlike the fail branch, every bean with the matching id is
                                    // updated. Beans without an id are skipped, and any exception
                                    // in the loop is swallowed so the list is still redrawn.
                                    if(actionPayload.getData()!=null&&actionPayload.getData() instanceof FabuBean){
                                        FabuBean temp = (FabuBean)actionPayload.getData();
                                        Log.d("info", "bean ===id=" + temp.getId());
                                        try{
                                            for(FabuBean t:beans){
                                                if(StringUtils.isEmpty(t.getId())){
                                                    continue;
                                                }
                                                if(t.getId().equals(temp.getId())){
                                                    t.setProgress(temp.getProgress());
                                                }
                                            }
                                        }catch (Exception ex){

                                        }

                                       if(adapter!=null){
                                           adapter.notifyDataSetChanged();
                                       }

                                    }
                                }


                            }
                        })
        );
    }

    /**
     * The same disposable stored by subscribe is passed back to DisposableManager.
     */
    public  void unsubscribe() {
        DisposableManager.remove(subscription);
    }

}
