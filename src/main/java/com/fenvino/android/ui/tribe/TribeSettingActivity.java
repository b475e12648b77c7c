/*
 * Shows and edits one tribe's settings: initDatas reads the tribe id from the intent and
 * getTribeSetting loads a TribeSetEntity, which dealData spreads over the header, description,
 * member strip, admin count, two switches, quit and dissolve buttons and an audit row. dealData
 * must set the invite and remove flags before setMembersDisplay reads them, and it stores the
 * audit info that the picker and label helpers dereference. Switch changes go through TribeManager
 * and, on success, are mirrored into the locally stored ImGroup. Quitting or dissolving deletes
 * the local chat, returns RESULT_OK and finishes. Results from the invite and delete screens
 * either reload everything or prune the member list locally.
 */
package com.fenvino.android.ui.tribe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.internal.FlowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.TribeManager;
import com.fenvino.android.api2.TribeResourceApi;
import com.fenvino.android.dialog.TribeDissloveDialog;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.main.space.SchoolDescPop;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ChatInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.collapsedTextview.EllipseTextView;
import qiu.niorgai.StatusBarCompat;

public class TribeSettingActivity extends BaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read once in initDatas from the "tribeId" extra and sent with every request and every screen
     * this activity opens.
     */
    private String tribeId;//当前部落id

    /**
     * Last loaded settings, null until the first successful load; onClick and
     * deleteMemberAndMemberDisplay check for null before using it.
     */
    private TribeSetEntity tribeSetEntity;

    /**
     * Pseudo user ids for the invite and remove tiles; setMembersDisplay inserts members carrying
     * them into the member list, the tile click handler routes on them, and
     * deleteMemberAndMemberDisplay removes them again.
     */
    private String inviteMarker ="invite";

    private String reduceMarker ="reduce";

    /**
     * Start false and are only ever set to true by dealData from the permission flags;
     * setMembersDisplay reads them to decide which pseudo tiles to add.
     */
    private boolean canInvite, canRemove;

    private ConstraintLayout container;
    //头像
    private ImageView ivHeader;
    //标题
    private TextView tvTitle;
    //部落介绍
    private EllipseTextView tvDesc;

    private FlowLayout flowLayout;

    private MylStateLayout stateLayout;
    //部落成员个数
    private TextView tvMemberNum;
    //搜索聊天记录
    private RelativeLayout llChatHistory;

    //管理员数量
    private TextView tvManagerNum;

    //置顶switch
    private SwitchCompat switchTop;
    //免打扰switch
    private SwitchCompat switchMute;

    //退出部落
    private Button btnQuit;

    //解散部落
    private Button btnDissolve;

    private RelativeLayout rlCheck;

    private TextView tvCheckTitle;

    private TextView tvCheck;

    /**
     * Set by dealData only when the permission carries audit info; showWheel checks it for null,
     * while findDefualtCheck and findDefualtCheckText dereference it directly.
     */
    private MottoEntity.AuditInfo auditInfo = null;

    /**
     * Default option value held before the latest picker choice, so setAudit can put it back when
     * the request fails.
     */
    private String lastAuditValue = null;


    /**
     * Base parameters built once with the request name; getData puts tribeId into this same map on
     * every call, so retries and reloads reuse it.
     */
    private Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_external_getTribeSetting");
    /**
     * Kept in a field because the custom layout's buttons call returnData and dismiss on it;
     * showWheel builds a new one each time.
     */
    private OptionsPickerView optionsPicker = null;


    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_setting;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        tribeId = getIntent().getStringExtra("tribeId");
        getData();
    }

    /**
     * On error the state layout shows the network error view, whose click reloads via initView's
     * listener. On a response, TokenManager.dealStatus picks the callback: onRequest re-runs
     * getData, onSuccess renders.
     */
    private void getData() {
        map.put("tribeId", tribeId);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_getTribeSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeSetEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR_YC);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TribeSetEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeSettingActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                // The container is made visible and the state layout hidden even
                                // when the response carries no data, in which case the views keep
                                // their layout defaults.
                                container.setVisibility(View.VISIBLE);
                                if (response.getData() != null) {
                                    dealData(response.getData());
                                }
                                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_getTribeSetting");
                    }
                });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.textcolor));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.textcolor));
        titleView.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#A6A6A6"));

        container = findViewById(R.id.container);

        ivHeader = findViewById(R.id.iv_header);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        flowLayout = findViewById(R.id.flowLayout);
        stateLayout = findViewById(R.id.state);
        tvMemberNum = findViewById(R.id.tv_meber_num);
        llChatHistory = findViewById(R.id.ll_chat_history);
        TextView tvTop = findViewById(R.id.tv_top);
        TextView tvMute = findViewById(R.id.tv_mute);
        TextView tvManager = findViewById(R.id.tv_manager);
        tvManagerNum = findViewById(R.id.tv_manager_num);
        switchTop = findViewById(R.id.switch_top);
        switchMute = findViewById(R.id.switch_mute);
        btnQuit = findViewById(R.id.btn_quit);
        rlCheck = findViewById(R.id.rl_check);
        tvCheckTitle = findViewById(R.id.tv_check_title);
        tvCheck = findViewById(R.id.tv_check);
        btnDissolve = findViewById(R.id.btn_dissolve);

        llChatHistory.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        tvMemberNum.setOnClickListener(this);
        tvManagerNum.setOnClickListener(this);
        switchTop.setOnCheckedChangeListener(this);
        switchMute.setOnCheckedChangeListener(this);
        btnDissolve.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        // Tapping the state layout, such as its error view, starts the load again.
        stateLayout.setOnLayoutClickListener(each -> getData());

    }

    @SuppressLint("RestrictedApi")
    private void dealData(TribeSetEntity entity) {

        if (entity == null) {
            return;
        }

        this.tribeSetEntity = entity;


        if (!isFinishing()) {
            // The tribe picture path is appended to the gateway.media.url system property or its
            // default; nothing is loaded once the activity is finishing.
            ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + entity.getTribePic(), R.drawable.tribe_head, ivHeader);
        }

        tvTitle.setText(entity.getTribeName());

        titleView.setText(entity.getTribeName());

        tvDesc.setText(entity.getTribeDesc());

        // Without a permission object the audit row is hidden, while the dissolve button keeps its
        // current visibility and neither invite nor remove tiles are added.
        if (entity.getPermission() != null) {
            // 0可以解散，1不可以解散
            if ("1".equals(entity.getPermission().getDismissFlag())) {
                btnDissolve.setVisibility(View.GONE);
            } else {
                btnDissolve.setVisibility(View.VISIBLE);
            }
            //是否需要审核
            if (entity.getPermission().getNeedAuditInfo() == null) {
                rlCheck.setVisibility(View.GONE);
            } else {
                rlCheck.setVisibility(View.VISIBLE);
                tvCheckTitle.setText(entity.getPermission().getNeedAuditInfo().getShowName());
                auditInfo = entity.getPermission().getNeedAuditInfo();
                // The label shows the name of the default option, or an empty string when there
                // are no options.
                tvCheck.setText( findDefualtCheckText()  );
            }
            //0,邀请权限可用，1邀请权限禁用
            if ("0".equals(entity.getPermission().getInviteFlag())) {
                canInvite = true;
            }
            //0踢人权限可用，1表示踢人权限禁用
            if ("0".equals(entity.getPermission().getRemoveFlag())) {
                canRemove = true;
            }
        }else {
            rlCheck.setVisibility(View.GONE);
        }



        setMembersDisplay(entity);
        // The admin count is shown as given by the server string; a null count is concatenated as
        // the text "null".
        tvManagerNum.setText("当前共" + entity.getAdminNum() + "位管理员");

        //是否置顶   0-是 1-否
        if ("1".equals(entity.getSetTop())) {
            switchTop.setChecked(false);
        } else {
            switchTop.setChecked(true);
        }
        //是否开启消息免打扰   0-是1-否
        if ("1".equals(entity.getSetNotDisturb())) {
            switchMute.setChecked(false);
        } else {
            switchMute.setChecked(true);
        }

        // The quit button is hidden only when quitFlag is "1".
        if ("1".equals(entity.getQuitFlag())) {
            btnQuit.setVisibility(View.GONE);
        } else {
            btnQuit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the strip of at most five tiles by inserting pseudo-members into the entity's own
     * list before reading it. With both permissions and six members, invite goes to index 3 and
     * reduce to index 4, showing three members, invite and reduce; with only invite, it goes to
     * index 4 after four members. Because the list itself is changed, a second call on the same
     * entity adds another pair unless they were removed first.
     */
    private void setMembersDisplay(TribeSetEntity entity) {
        flowLayout.removeAllViews();
        // With a null member list the strip stays empty and only the member count text is set.
        if (entity.getMemberList() != null) {

            flowLayout.setSingleLine(true);

            if (canInvite) {
                TribeSetEntity.Member invite = new TribeSetEntity.Member();
                invite.setUserId(inviteMarker);
                if (canRemove) {
                    //增加减少都有
                    if (entity.getMemberList().size() >= 3) {
                        entity.getMemberList().add(3, invite);
                    } else {
                        entity.getMemberList().add(invite);
                    }
                } else {
                    //增加
                    if (entity.getMemberList().size() >= 4) {
                        entity.getMemberList().add(4, invite);
                    } else {
                        entity.getMemberList().add(invite);
                    }
                }
            }

            if (canRemove) {
                TribeSetEntity.Member reduce = new TribeSetEntity.Member();
                reduce.setUserId(reduceMarker);
                //减少
                if (entity.getMemberList().size() >= 4) {
                    entity.getMemberList().add(4, reduce);
                } else {
                    entity.getMemberList().add(reduce);
                }
            }


            // Each tile gets a fixed width taken from the dp_58 dimension, converted to pixels by
            // getDimension.
            int width = (int) getResources().getDimension(R.dimen.dp_58);
            int size;
            // Caps the tiles at five; for example, eight entries after insertion still show only
            // the first five.
            if (entity.getMemberList().size() < 5) {
                size = entity.getMemberList().size();
            } else {
                size = 5;
            }
            for (int i = 0; i < size; i++) {

                TribeSetEntity.Member member = entity.getMemberList().get(i);

                @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.item_tribe_member, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                MylHeadImageView imageView = view.findViewById(R.id.iv_header);
                TextView textView = view.findViewById(R.id.tv_name);

                // Returning here stops building the remaining tiles and also skips the member
                // count text below.
                if (isFinishing()) {
                    return;
                }

                if (inviteMarker.equals(member.getUserId())) {
                    //邀请
                    ImageLoadUtils.loadCircle(
                            this,
                            R.drawable.icon_tribe_member_invite,
                            R.drawable.icon_tribe_member_invite,
                            imageView.getHeadImageView());
                } else if (reduceMarker.equals(member.getUserId())) {
                    //减少
                    ImageLoadUtils.loadCircle(
                            this,
                            R.drawable.icon_tribe_member_reduce,
                            R.drawable.icon_tribe_member_reduce,
                            imageView.getHeadImageView());
                } else {
                    ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + member.getAvatarUrl(), R.drawable.head, imageView.getHeadImageView());
                }
                imageView.setIdentityInfo(member.getCapacityInfo());
                textView.setText(member.getAccountNickname());
                // The tag carries the user id so the shared click handler can route marker ids to
                // the invite or delete screens and any other id to that user's space.
                view.setTag(member.getUserId());

                view.setOnClickListener(view1 -> {
                    String nodeName = (String) view1.getTag();
                    if (inviteMarker.equals(nodeName)) {
                        go2MemberInvite();
                    } else if (reduceMarker.equals(nodeName)) {
                        go2MemeberDelete();
                    } else {
                        AppNavigator.go2SchoolSpace(view1.getContext(), nodeName);
                    }
                });


                view.setLayoutParams(layoutParams);
                flowLayout.addView(view);
            }

        }

        // The count comes from the server's members string, not from the list size, which may
        // include pseudo tiles or be capped.
        tvMemberNum.setText("共有" + entity.getMembers() + "名成员>");
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by id; each branch opens a screen, shows a popup or starts a
        // request.
        switch (v.getId()) {
            case R.id.ll_chat_history:
            case R.id.chat_right:
                //聊天记录
                Intent intent0 = new Intent(TribeSettingActivity.this, ImMessageActivity.class);
                intent0.putExtra("chatId", tribeId);
                intent0.putExtra("chatType", ChatInfo.Type.GROUP.ordinal());
                // Name and picture are only passed once settings have loaded; before that the chat
                // screen gets just the id and type.
                if(tribeSetEntity != null) {
                    intent0.putExtra("nikeName", tribeSetEntity.getTribeName());
                    intent0.putExtra("headerUrl", tribeSetEntity.getTribePic());
                }
                intent0.putExtra("showSearch", 3);
                intent0.putExtra("from", 3);
                startActivity(intent0);
                break;
            case R.id.tv_desc:
                //介绍
                String desc = "";
                if(tribeSetEntity != null){
                    desc = tribeSetEntity.getTribeDesc();
                }
                SchoolDescPop schoolDescPop = new SchoolDescPop(this,getString(R.string.tribe_desc), desc);
                BasePopupView popupView = new XPopup.Builder(this).asCustom(schoolDescPop);
                popupView.show();
                break;
            case R.id.btn_quit:
                //退出部落
                quitTribe();
                break;
            case R.id.tv_meber_num:
                //成员查看
                Intent intent1 = new Intent(this, TribeMemberListActivity.class);
                intent1.putExtra("tribeId", tribeId);
                startActivity(intent1);
                break;
            case R.id.tv_manager_num:
                //管理员查看
                Intent intent2 = new Intent(this, TribeMemberRoleListActivity.class);
                intent2.putExtra("tribeId", tribeId);
                startActivity(intent2);
                break;
            case R.id.btn_dissolve:
                //解散部落
                TribeDissloveDialog tribeDissloveDialog = new TribeDissloveDialog(this);
                // Dissolving starts only from the dialog's confirm callback, not from the button
                // tap itself.
                tribeDissloveDialog.setOnCheckedListener(new TribeDissloveDialog.TribeDissolveListener() {
                    @Override
                    public void onChecked(TribeDissloveDialog dialog) {
                        dissolveTribe();
                    }
                });


                new XPopup.Builder(this)
                        .asCustom(tribeDissloveDialog)
                        .show();
                break;
            case R.id.rl_check:
                //审核显示
                showWheel();
                break;
            default:
                break;
        }
    }

    /**
     * 开关之间切换
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to "0" and unchecked to "1", matching the server flags read in dealData.
        switch (buttonView.getId()) {
            case R.id.switch_top:
                //置顶切换
                if (isChecked) {
                    setTop("0");
                } else {
                    setTop("1");
                }
                break;
            case R.id.switch_mute:
                if (isChecked) {
                    setMute("0");
                } else {
                    setMute("1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the local chat record, notifies listeners for that id, posts an
     * ACTION_JOIN_TRIBE_HOME payload on RxBus and closes with RESULT_OK so the caller can react.
     */
    private void deleteChat(String chatId) {
        ImDataManager.getInstance().deleteChatFromDb(chatId);
        ImDataManager.getInstance().notifyDataChanged(chatId);
        deleteNotify(chatId);
        setResult(RESULT_OK);

        finish();
    }

    private void deleteNotify(String userid) {
        ActionPayload actionPayload = new ActionPayload("ACTION_JOIN_TRIBE_HOME", userid);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * Sends the top flag; on success the switch is set to match the request, which sends nothing
     * new because setChecked with an unchanged state does not notify, and the flag is then
     * mirrored into the local group.
     */
    private void setTop(final String settop) {
        TribeManager tribeManager = new TribeManager();
        tribeManager.setTop(this, tribeId, settop, new TribeManager.TribeResultListener() {
            // On failure the switch is put back to the state it had before the request. The
            // listener is detached meanwhile, so that change sends no request.
            public void onFail() {
                switchTop.setOnCheckedChangeListener(null);
                if ("0".equals(settop)) {
                    switchTop.setChecked(false);
                } else {
                    switchTop.setChecked(true);
                }
                switchTop.setOnCheckedChangeListener(TribeSettingActivity.this);
            }

            @Override
            public void onSuccess(String msg) {

                if ("0".equals(settop)) {
                    switchTop.setChecked(true);
                } else {
                    switchTop.setChecked(false);

                }
                updateSetTop(settop);
            }
        });
    }

    /**
     * Maps the server flag onto the local record, whose sense is inverted: server "0" (top)
     * becomes group.isTop "1", any other value becomes "0". The record is saved only when the
     * value actually changes, while notifyDataChanged runs whenever the group exists; a missing
     * group changes nothing.
     */
    private void updateSetTop(String isTop) {
        ImGroup group = ImDataManager.getInstance().getImGroupAccountById(tribeId);
        if (group == null) {
            return;
        }

        if ("0".equals(isTop)) {
            //置顶
            if (!"1".equals(group.isTop)) {
                group.isTop = "1";
                //保存 并刷新
                ImDataManager.getInstance().updateGroupMuteAndTop(group);
                ImDataManager.getInstance().insertImGroup(group);
            }
        } else {
            //取消置顶
            if ("1".equals(group.isTop)) {
                group.isTop = "0";

                ImDataManager.getInstance().updateGroupMuteAndTop(group);

                ImDataManager.getInstance().insertImGroup(group);

            }
        }

        ImDataManager.getInstance().notifyDataChanged(group.groupId);
    }

    /**
     * 0-是
     * 1-否
     */
    private void setMute(final String ismute) {
        TribeManager tribeManager = new TribeManager();
        // Same flow as setTop: a request with the flag, then on success the switch and the local
        // record are brought in line with it.
        tribeManager.setMute(this, tribeId, ismute, new TribeManager.TribeResultListener() {
            // A failed mute request puts the switch back, like setTop, without sending a request.
            public void onFail() {
                switchMute.setOnCheckedChangeListener(null);
                switchMute.setChecked(!"0".equals(ismute));
                switchMute.setOnCheckedChangeListener(TribeSettingActivity.this);
            }

            @Override
            public void onSuccess(String msg) {

                if ("0".equals(ismute)) {
                    switchMute.setChecked(true);
                } else {
                    switchMute.setChecked(false);
                }
                updateMute(ismute);
            }
        });
    }

    /**
     * Inverts the flag as updateSetTop does: request "0" sets group.remind to "1" and adds the
     * group to the notification filter. The filter is added or removed even when the stored value
     * was already right, so it follows the last successful request.
     */
    private void updateMute(String isMute) {
        ImGroup group = ImDataManager.getInstance().getImGroupAccountById(tribeId);
        if (group == null) {
            return;
        }
        if ("0".equals(isMute)) {
            //免打扰
            if (!"1".equals(group.remind)) {
                group.remind = "1";
                ImDataManager.getInstance().updateGroupMuteAndTop(group);
                ImDataManager.getInstance().insertImGroup(group);
            }
            NotificationHelper.getInstance().addNotificationFilter(group.groupId);
        } else {
            if ("1".equals(group.remind)) {
                group.remind = "0";
                ImDataManager.getInstance().updateGroupMuteAndTop(group);
                ImDataManager.getInstance().insertImGroup(group);
            }
            NotificationHelper.getInstance().removeNotificationFilter(group.groupId);
        }
    }

    /**
     * 删除成员 或者增加成员 都刷新
     */
    private void deleteMemberAndMemberDisplay(List<String> ids) {

        if (tribeSetEntity == null || tribeSetEntity.getMemberList() == null || ids == null) {
            return;
        }
        int len = ids.size();
        ids.add(inviteMarker);
        ids.add(reduceMarker);
        List<TribeSetEntity.Member> c = new ArrayList<>();
        List<TribeSetEntity.Member> totals = tribeSetEntity.getMemberList();
        for (String id : ids) {
            for(int i = 0; i < totals.size(); i++){
                // Only the first member matching each id is collected, and a member is only
                // collected for an id that appears in the list.
                if(StringUtils.equals(id, totals.get(i).getUserId())){
                    c.add(totals.get(i));
                    break;
                }
            }
        }
        if(c.size() > 0){
            for(int i =0; i < c.size();i++){
                totals.remove(c.get(i));
            }
        }
        // For example, a members string of "12" with two removed ids gives "10"; the new count is
        // computed from the server count, not from the list.
        int total = StringUtils.parseInt(tribeSetEntity.getMembers()) - len;


        tribeSetEntity.setMembers(total + "");
        setMembersDisplay(tribeSetEntity);
    }


    /**
     * 退出部落
     */
    private void quitTribe() {
        // Shows the loading view, which hideLoading clears on complete or error; a retry through
        // onRequest calls this method again and so shows loading again.
        showLoading();
        Map<String, String> tribeDismiss = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_external_userQuitTribe");
        tribeDismiss.put("tribeId", tribeId);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_userQuitTribe(tribeDismiss)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeSettingActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                quitTribe();
                            }

                            @Override
                            public void onSuccess() {
                                // On success the local chat is deleted and the activity finishes
                                // with RESULT_OK.
                                deleteChat(tribeId);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_userQuitTribe");
                    }
                });
    }

    /**
     * 解散部落
     */
    private void dissolveTribe() {
        // Same request flow as quitTribe, but with the dismiss request; success also deletes the
        // local chat and finishes.
        showLoading();
        Map<String, String> tribeDismiss = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_external_tribe_dismiss");
        tribeDismiss.put("tribeId", tribeId);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_tribe_dismiss(tribeDismiss)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, TribeSettingActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                dissolveTribe();
                            }

                            @Override
                            public void onSuccess() {
                                deleteChat(tribeId);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_tribe_dismiss");
                    }
                });
    }

    /**
     * 邀请
     */
    public void go2MemberInvite() {
        // The tribe id travels as the entity's dynamic id with from 2; the result comes back as
        // request code 101.
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setDynamicId(tribeId);
        Intent intent = new Intent(TribeSettingActivity.this, ImShareListActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("from", 2);
        startActivityForResult(intent, 101);
    }

    private void go2MemeberDelete() {

        // Opens the delete list for this tribe; its result returns with request code 100 and is
        // handled locally, without reloading.
        Intent intent = new Intent(this, TribeMemberDeleteListActivity.class);
        intent.putExtra("tribeId", tribeId);
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                List<String> ids = data.getStringArrayListExtra("data");
                deleteMemberAndMemberDisplay(ids);
            } else {
                getData();
            }
        }
    }




    /**
     * Returns the index of the option whose value equals the default, or 0 when the default is
     * blank or matches nothing; for example, values ["a","b"] with default "b" give 1.
     */
    private int findDefualtCheck() {
        List<MottoEntity.Option> options = auditInfo.getOptions();
        if (StringUtils.isTrimEmpty(auditInfo.getDefaultOptionValue())) {
            return 0;
        }
        for (int i = 0; i < options.size(); i++) {
            if (auditInfo.getDefaultOptionValue().equals(options.get(i).getOptionValue())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns an empty string for a null or empty option list, so findDefualtCheck's index is only
     * used on a list that has entries.
     */
    private String findDefualtCheckText() {
        List<MottoEntity.Option> options = auditInfo.getOptions();
        if (options == null || options.size() <=0) {
            return "";
        }
        return options.get(findDefualtCheck()).getOptionName();
    }

    /**
     * Does nothing when no audit info has been loaded or its option list is null or empty.
     */
    private void showWheel() {
        if (auditInfo == null || auditInfo.getOptions() == null || auditInfo.getOptions().size() == 0) {
            return;
        }

        // The listener runs when returnData is called from the confirm button; options1 is the
        // index into the audit options list.
        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String value = auditInfo.getOptions().get(options1).getOptionName();
                String value0 = auditInfo.getOptions().get(options1).getOptionValue();
                // Storing the chosen value as the default makes the picker open on this option
                // next time. The label is updated before setAudit answers, and setAudit restores
                // the previous value on failure.
                lastAuditValue = auditInfo.getDefaultOptionValue();
                auditInfo.setDefaultOptionValue(value0);

                tvCheck.setText(value);
                setAudit(value0);
            }
        })

                .setLayoutRes(R.layout.pickview_options_tribe_categroy, new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                        final TextView close = (TextView) view.findViewById(R.id.tv_cancel);
                        final TextView ensure = (TextView) view.findViewById(R.id.tv_sure);
                        final TextView title = view.findViewById(R.id.tv_title);
                        title.setText("是否审核");
                        ensure.setOnClickListener(v -> {
                            // returnData delivers the current selection to onOptionsSelect before
                            // the picker is closed; cancel only closes it.
                            optionsPicker.returnData();
                            optionsPicker.dismiss();
                        });
                        close.setOnClickListener(v -> optionsPicker.dismiss());
                    }
                })


                .build();
        // The picker shows the audit options and opens on the current default, found by
        // findDefualtCheck.
        optionsPicker.setPicker(auditInfo.getOptions());
        optionsPicker.setSelectOptions(findDefualtCheck());
        optionsPicker.show();
    }


    /**
     * Sends the chosen option value for this tribe through TribeResourceApi; the label and default
     * were already updated by the picker before this request starts.
     */
    private void setAudit(String audit){
        TribeResourceApi tribeResourceApi = new TribeResourceApi();
        // The audit setting is sent with the chosen option value. A failure restores the
        // previous default and label.
        tribeResourceApi.setAudit(this, tribeId, audit, new TribeResourceApi.TribeResultListener() {
            public void onFail() {
                auditInfo.setDefaultOptionValue(lastAuditValue);
                tvCheck.setText(findDefualtCheckText());
            }

            @Override
            public void onSuccess(String msg) {

            }
        });
    }
}
