/*
 * Shows applet groups fetched by the centerList request in a list, and lets the user enter an edit
 * mode to add applets to group 0 or remove them, then saves group 0's applet ids. getMeList fills
 * the shared applets list that the adapter displays. itemIsAdd changes that list in place and,
 * through findRemoveDataSetCanAdd, copies each canAdd flag onto same-id applets in the other
 * groups. The right title button switches between manage and save; leaving edit mode calls
 * saveMyApplets, which posts the ids through saveAppletList and SaveAppletsObserver. A result with
 * request code 100 reloads the list.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.api2.AppletRecorder;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class MyAppletsActivity extends BaseTitleActivity implements View.OnClickListener, MyAppletsAdapter.ItemClickCallback {
    /**
     * Groups shown by the adapter; index 0 is the list that saveMyApplets sends and itemIsAdd
     * edits, and indexes from 1 are the groups that findRemoveDataSetCanAdd scans.
     */
    private ArrayList<MyAppletsEntity> applets = new ArrayList<>();
    private MyAppletsAdapter adapter;
    private RecyclerView recyclerView;
    private MylStateLayout stateLayout;
    /**
     * Replaced from the launching intent in initDatas and sent with both the list request and the
     * save request; an absent extra leaves it null.
     */
    private String categoryId = "";

    /**
     * 找到加入数据集列表中已经添加的数据赋值
     */
    private void findRemoveDataSetCanAdd(MyAppletsEntity.Applets entity, String isCanAdd) {
        // Sets the flag on the given entity, then walks every group after index 0 and sets the
        // same flag on each applet whose id equals the entity's, so one applet shown in several
        // groups stays in step; with one group or fewer only the entity itself changes.
        if (entity != null) {
            entity.setCanAdd(isCanAdd);
            if (applets.size() > 1) {
                for (int i = 1; i < applets.size(); i++) {
                    List<MyAppletsEntity.Applets> appletsList = applets.get(i).getAppletList();
                    if (appletsList != null) {
                        for (MyAppletsEntity.Applets applet : appletsList) {
                            if (entity.getAppletId().equals(applet.getAppletId())) {
                                applet.setCanAdd(isCanAdd);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the ids of group 0 in their list order; a null or empty group 0 sends an empty list,
     * and an empty applets list sends no request at all.
     */
    private void saveMyApplets() {
        if (applets.size() > 0) {
            List<MyAppletsEntity.Applets> appletsList = applets.get(0).getAppletList();
            if (appletsList != null && appletsList.size() > 0) {
                List<String> ids = new ArrayList<>();
                for (MyAppletsEntity.Applets applets : appletsList) {
                    ids.add(applets.getAppletId());
                }
                saveAppletList(ids);
            } else {
                saveAppletList(new ArrayList<>());
            }
        }
    }

    /**
     * Requests the applet groups for categoryId; on success the whole applets list is replaced and
     * handed to the adapter, and on a network error the state layout shows its error view, whose
     * click clears and reloads.
     */
    public void getMeList() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_applet_centerList");
        map.put("needParam", "0");
        map.put("categoryId", categoryId);
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_centerList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<List<MyAppletsEntity>, MRequest>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
            }

            @Override
            public void onNext(MbaseResponse<List<MyAppletsEntity>> listMbaseResponse) {
                super.onNext(listMbaseResponse);
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                // The status handler calls onRequest to repeat this same request and onSuccess to
                // apply the data; a null data payload leaves the current list untouched.
                TokenManager.INSTANCE.dealStatus(listMbaseResponse, MyAppletsActivity.this, new RequestListener() {
                    @Override
                    public void onRequest() {
                        getMeList();
                    }

                    @Override
                    public void onSuccess() {
                        if (listMbaseResponse.getData() != null) {
                            applets.clear();
                            applets.addAll(listMbaseResponse.getData());
                            adapter.setList(applets);
                            adapter.addMylFooterView(2, 50, 0, "");
                        }
                    }
                });
            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_pass_applet_centerList");

            }
        });
    }

    @Override
    public void initDatas(Bundle intentData) {
        // Must run before getMeList below, since the request reads categoryId.
        categoryId = getIntent().getStringExtra("categoryId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("管理");
        rightTextView.setTextColor(Color.parseColor("#E469AC"));
        rightTextView.setOnClickListener(this);
        adapter = new MyAppletsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        // Clearing first keeps stale groups out if the reload fails.
        stateLayout.setOnLayoutClickListener(v -> {
            applets.clear();
            getMeList();
        });
        getMeList();
    }

    @Override
    public String showTitleCenter() {
        return "服务管理";
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#F5F5F7"));
        StatusBarCompat.changeToLightStatusBar(this);
        setNarBackgroundColor(Color.parseColor("#F5F5F7"));
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_applets;
    }

    @Override
    public void itemIsAdd(boolean isAdd, int gPosition, int childPosition) {
        // Adding puts an entity from EntityConverter.copyApplets into group 0 with userDelete "0"
        // and marks the tapped applet and its same-id entries with canAdd "1"; removing sets
        // canAdd "0" on them and removes index childPosition from group 0. The whole adapter is
        // redrawn because entries in several groups can change.
        if (isAdd) {
            MyAppletsEntity.Applets applets = this.applets.get(gPosition).getAppletList().get(childPosition);
            // Only the entity added to group 0 gets userDelete "0"; the tapped applet keeps its
            // own value.
            MyAppletsEntity.Applets entity = EntityConverter.copyApplets(applets);
            entity.setUserDelete("0");
            applets.setCanAdd("1");
            findRemoveDataSetCanAdd(applets, "1");
            this.applets.get(0).getAppletList().add(entity);
            adapter.notifyDataSetChanged();
        } else {
            MyAppletsEntity.Applets applets = this.applets.get(gPosition).getAppletList().get(childPosition);
            applets.setCanAdd("0");
            findRemoveDataSetCanAdd(applets, "0");
            this.applets.get(0).getAppletList().remove(childPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 together with RESULT_OK reloads the groups; other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            getMeList();
        }
    }

    @Override
    public void onChildItemClick(BaseQuickAdapter<?, ?> adapter, View view, int chilePosition, int groupPosition) {

        // Opens the tapped applet and then records the visit under its id.
        MyAppletsEntity.Applets item = applets.get(groupPosition).getAppletList().get(chilePosition);
        AppNavigator.go2MyappletItem(this, item);
        new AppletRecorder().addRecord(this, item.getAppletId(), null);
    }

    @Override
    public boolean onChildItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position, int groupPosition) {
        // A long press enters edit mode only from the manage state and returns true to consume the
        // event; in the save state it returns false, leaving the press unconsumed.
        if (rightTextView.getText().equals("管理")) {
            rightTextView.setText("保存");
            rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
            rightTextView.setTextColor(Color.WHITE);
            this.adapter.setEditModel(true);
            this.adapter.setOpen(true);
            this.adapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View view) {
        // The title button toggles: from manage it switches to save styling and turns edit mode
        // on; from save it restores manage styling, turns edit mode off and then saves group 0.
        if (view.getId() == R.id.tv_right) {
            if (rightTextView.getText().equals("管理")) {
                rightTextView.setText("保存");
                rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
                rightTextView.setTextColor(Color.WHITE);
                this.adapter.setEditModel(true);
                this.adapter.setOpen(true);
                adapter.notifyDataSetChanged();
            } else {
                rightTextView.setText("管理");
                rightTextView.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f7));
                rightTextView.setTextColor(Color.parseColor("#E469AC"));
                this.adapter.setEditModel(false);
                adapter.notifyDataSetChanged();
                // Saving comes after edit mode is switched off, so the ids sent are whatever group
                // 0 holds at that moment.
                saveMyApplets();
            }
        }
    }

    /**
     * Shows loading and posts the ids with the category; SaveAppletsObserver hides loading when
     * the call completes or fails, and its callback can call this again with the same ids.
     */
    public void saveAppletList(List<String> ids) {
        showLoading();
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap());
        map.put("needParam", "0");
        map.put("categoryId", categoryId);
        map.put("type", "fenvino_pass_applet_saveUserList");
        // The ids go in as a List, which is why this map holds Object values, unlike the String
        // map used by getMeList.
        map.put("appletIds", ids);
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_saveUserList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveAppletsObserver(this, ids));
    }

    public void testData() {
        for (int i = 0; i < 5; i++) {
            MyAppletsEntity myAppletsEntity = new MyAppletsEntity();
            myAppletsEntity.setAppletList(new ArrayList<>());
            for (int k = 0; k < 6; k++) {
                MyAppletsEntity.Applets entity = new MyAppletsEntity.Applets();
                entity.setTitle("我" + i + "行" + k + "个");
                myAppletsEntity.getAppletList().add(entity);
            }
            applets.add(myAppletsEntity);
        }
        adapter.setNewInstance(applets);
    }

}
