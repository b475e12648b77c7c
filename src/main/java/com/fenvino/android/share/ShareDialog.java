/*
 * Shows a bottom-sheet share menu. onCreate reads a ShareIntentEntity from the "data" argument and
 * starts a share session through SocialShareApi. It also fills menu groups and recipients from
 * AppConfigManager's cache, and ShareRepository results arrive later through onResult and
 * onSharePersonResult. onViewCreated builds the menu list and the recipient row from whatever has
 * loaded by then. A tapped item is dispatched by its action: link shares need the session id from
 * the start call, fetch a link, launch MiniProgramLauncher and report the outcome through
 * shareWxResult, while other actions open screens, ask for confirmation or send requests. Checking
 * recipients swaps the menu for a message box that sends the share privately.
 */
package com.fenvino.android.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.api2.DynamicActivityService;
import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.QuitDialog;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.network.api.ReportApi;
import com.fenvino.android.network.api.ShareApi;
import com.fenvino.android.ui.actions.CreateActionActivity;
import com.fenvino.android.ui.actions.CreateActionInviteActivity;
import com.fenvino.android.ui.detail.ImageSaver;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.ui.report.ReportActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ToastUtils;

/**
 * Acts as its own click listener, menu result listener, recipient result listener and
 * recipient-row listener, so repository results and taps all land in this instance and share its
 * fields.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener, ShareMenuListener, ShareRepository.SharePersonListener, ShareItemPersonAdapter.PersonClickListener {
    private LoadingDialogHelper progressDialog;
    private TextView cancelView;
    private ShareItemInfoAdapter shareInfoAdapter;
    private RecyclerView shareInfoView;
    private RecyclerView sharePersonView;
    private ImageView closeView;

    private EditText sendInput;
    private ImageView coverView;
    private RelativeLayout sendLayout;
    private Button sendButton;

    /**
     * Menu rows, with each inner list forming one group. getShareData sets it from the cache, or
     * onResult replaces it with a copy. getMyShare and actionItemDeal then prune it in place, and
     * dismissAllowingStateLoss empties it.
     */
    private List<List<ShareMenuEntity.ShareItem>> menuGroups;
    private ShareMenuEntity shareMenuEntity;
    private ShareItemPersonAdapter sharePersonAdapter;
    /**
     * Recipients shown in the horizontal row. When the list is non-empty, addMore appends a
     * trailing entry of type "more". The send button collects every entry whose check flag is set.
     */
    private List<SharePersonEntity.SharePersonBean> sharePersons = new ArrayList<>();
    private SharePersonEntity sharePersonEntity;
    private ImageView deviderView;
    private ShareEntity shareEntity;//分享的信息
    /**
     * Null until the getShareStart callback runs; every path that needs its share id returns early
     * while it is null.
     */
    private ShareStartEntity shareStart;//分享发起接口返回
    private ShareIntentEntity shareIntent;//intent传递的数据
    private ShareActionListener shareListener;//分享回调
    /**
     * Set true by getMessageShare when any item's action is "message", and nothing in this class
     * sets it back to false. It is read only in onViewCreated, to decide whether the recipient row
     * is shown.
     */
    private boolean hasMessageShare = false;//是否有私信分享

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // By onCreateView the dialog's window exists, so its attributes can be set here: full
        // width, content height, anchored to the bottom, with the custom window animation.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        return inflater.inflate(R.layout.dialog_share_bottom, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelView = view.findViewById(R.id.cancle);
        shareInfoView = view.findViewById(R.id.share_info);
        sharePersonView = view.findViewById(R.id.share_person);
        deviderView = view.findViewById(R.id.devider);
        closeView = view.findViewById(R.id.iv_close);
        shareInfoView.setLayoutManager(new LinearLayoutManager(getContext()));

        // menuGroups may already hold cached groups loaded by getShareData in onCreate. If it is
        // still null, the adapter starts empty and onResult supplies the list later.
        shareInfoAdapter = new ShareItemInfoAdapter(menuGroups);
        shareInfoAdapter.setOnClikListener(new ShareItemInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position, ShareMenuEntity.ShareItem item) {
                onShareItemClick(item);
            }
        });
        shareInfoView.setAdapter(shareInfoAdapter);
        cancelView.setOnClickListener(this);

        sharePersonView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sharePersonAdapter = new ShareItemPersonAdapter(sharePersons);
        sharePersonAdapter.setOnItemClickListener(this);
        // The recipient row's visibility is decided once, here. The row stays only when recipients
        // were already loaded and a "message" item exists; onSharePersonResult later replaces the
        // data but does not change this visibility.
        Log.e("info", "size=" + sharePersons.size() + ",mHasMessage=" + hasMessageShare);
        if (sharePersons.size() > 0 && hasMessageShare) {
            addMore();
            deviderView.setVisibility(View.VISIBLE);
        } else {
            sharePersonView.setVisibility(View.GONE);
        }
        sharePersonView.setAdapter(sharePersonAdapter);

        sendLayout = view.findViewById(R.id.rl_send);
        sendInput = view.findViewById(R.id.et_send);
        sendButton = view.findViewById(R.id.btn_send);
        coverView = view.findViewById(R.id.iv_send);
        // deviderView is reassigned to the deiver view here. The visibility set above therefore
        // applied to the devider view, while the one set in onSharePersonResult applies to this
        // one.
        deviderView = view.findViewById(R.id.deiver);
        sendButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    /**
     * Static, so a single bitmap is shared by every instance of this dialog. It is read by
     * loadCover for types "15" and "17", by the image shares of those types, and by the savePic
     * action.
     */
    public static Bitmap coverBitmap;

    /**
     * Prunes activity-management items, for share type "13" only, based on the intent's
     * actionType. "1" drops quitActivity; "0" drops dismissActivity, updateActivity and
     * inviteActivity; any other value drops all four. Example: actionType "0" with a group holding
     * forward and updateActivity leaves only forward.
     */
    private void actionItemDeal() {
        if (menuGroups == null) return;
        if (!"13".equals(shareIntent.getShareType())) return;

        List<ShareMenuEntity.ShareItem> shareItems = new ArrayList<>();

        // shareItems accumulates every group visited so far, and matches are removed from the
        // current group. Removing an item that is not in that group leaves the group unchanged,
        // and removal never touches the list being iterated.
        for (List<ShareMenuEntity.ShareItem> shareItemList : menuGroups) {
            shareItems.addAll(shareItemList);
            for (ShareMenuEntity.ShareItem menuItem : shareItems) {
                if ("1".equals(shareIntent.getActionType())){
                    if ("quitActivity".equals(menuItem.getAction())){
                        shareItemList.remove(menuItem);
                    }
                }else if ("0".equals(shareIntent.getActionType())) {
                    if ("dismissActivity".equals(menuItem.getAction())
                            || "updateActivity".equals(menuItem.getAction())
                            || "inviteActivity".equals(menuItem.getAction())
                    ){
                        shareItemList.remove(menuItem);
                    }
                }else {
                    if ("dismissActivity".equals(menuItem.getAction())
                            || "updateActivity".equals(menuItem.getAction())
                            || "inviteActivity".equals(menuItem.getAction())
                    ){
                        shareItemList.remove(menuItem);
                    }
                    if ("quitActivity".equals(menuItem.getAction())){
                        shareItemList.remove(menuItem);
                    }
                }

            }
        }

    }

    /**
     * Appends a pseudo-recipient of type "more", which onItemClick treats as opening the full
     * private-message list rather than as a checkbox. Callers add it only when the list is
     * non-empty.
     */
    private void addMore() {
        SharePersonEntity.SharePersonBean bean = new SharePersonEntity.SharePersonBean();
        bean.setName("查看更多");
        bean.setType("more");
        sharePersons.add(bean);
    }

    /**
     * Asks for a link with mode "0" and no menu id within the current session, then sends it to
     * the selected recipients along with the typed text. The dialog closes only when a link comes
     * back, so a null result leaves it open. Does nothing until the start call has returned.
     */
    private void getDirctMessageLink(List<IMShareInfo> imShareInfos, String content) {
        if (shareStart == null) return;
        SocialShareApi shareApi = new SocialShareApi();
        shareApi.getShareLink(getContext(), "0", "", shareStart.getShareId(), shareIntent, (ShareEntity entity) -> {
            if (entity != null) {
                ShareSender.sendDirctMessage(getContext(), shareIntent, entity, imShareInfos, content);
                dismissAllowingStateLoss();
            }
        });


    }

    /**
     * 获取动态id
     */
    public static String getDynamicId(ShareIntentEntity entity) {
        // Chooses the id the session is started with. Type "10" uses the channel id; otherwise a
        // non-blank dynamicId wins; failing both, the share type string itself is returned.
        // Example: type "3" with a blank dynamicId yields "3".
        if ("10".equals(entity.getShareType())) {
            //榜单
            return entity.getChannelId();
        }
        if (!StringUtils.isTrimEmpty(entity.getDynamicId())) {//其他类型
            return entity.getDynamicId();
        }
        return entity.getShareType();

    }

    /**
     * 判断是否有私信分享权限 有就显示 没有不显示
     */
    private void getMessageShare() {
        // The break leaves only the inner loop, so later groups are still scanned, which merely
        // sets the same flag again.
        if (menuGroups == null) return;
        for (List<ShareMenuEntity.ShareItem> item : menuGroups) {
            if (item == null) continue;
            for (ShareMenuEntity.ShareItem i : item) {
                if ("message".equals(i.getAction())) {
                    hasMessageShare = true;
                    break;
                }
            }
        }
    }

    /**
     * 判断是否是自己的分享 是否显示 删除按钮
     */
    private void getMyShare() {
        // Filters only when the viewer is not the dynamic's author: in each group, the first item
        // typed "original" with action "delete" is removed. The break right after remove stops
        // iterating that group before the iterator advances over the changed list.
        if (menuGroups == null) return;
        if (AppConfig.userId.equals(shareIntent.getDynamicUserId())) return;
        for (List<ShareMenuEntity.ShareItem> item : menuGroups) {
            if (item == null) continue;
            for (ShareMenuEntity.ShareItem i : item) {
                if ("original".equals(i.getType()) && "delete".equals(i.getAction())) {
                    item.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Each share type follows the same pattern: take the cached menu stored under that type's key.
     * If a cached menu exists, the request is still sent, but without a listener, so its result is
     * not applied here. If none exists, this is passed so that onResult fills the adapter. Unknown
     * types fall to the last branch, which uses key share_detail_file_name and request id "1". The
     * body sits in a try, so a failure leaves the dialog with whatever had loaded.
     */
    private void getShareData() {
        // Asynchronous; its result lands in shareStart through the callback.
        getShareStart();
        try {
            //分享人
            sharePersonEntity = AppConfigManager.INSTANCE.getSharePerson("share_person_name");
            if (sharePersonEntity != null) {
                sharePersons = sharePersonEntity.getSharePersons();
            } else sharePersonRequest("", null);
            if (sharePersons == null) {
                sharePersons = new ArrayList<>();
                sharePersonRequest("", this);
            }


            if ("2".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_yc_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("2", this);
                } else {
                    shareRequest("2", null);
                }


            }
            else if ("0".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("0", this);
                } else {
                    shareRequest("0", null);
                }


            }
            //首页图片
            else if ("4".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_image_home_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("4", this);
                } else {
                    shareRequest("4", null);
                }


            }
            //图片详情
            else if ("5".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_image_detail_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("5", this);
                } else {
                    shareRequest("5", null);
                }


            }
            //音乐播放
            else if ("6".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_music_play_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("6", this);
                } else {
                    shareRequest("6", null);
                }


            }// 资讯
            else if ("7".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_news_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("7", this);
                } else {
                    shareRequest("7", null);
                }


            } //部落
            else if ("8".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_tribe_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("8", this);
                } else {
                    shareRequest("8", null);
                }


            }// 相册
            else if ("9".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_album_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("9", this);
                } else {
                    shareRequest("9", null);
                }


            }//榜单
            else if ("10".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_rank_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("10", this);
                } else {
                    shareRequest("10", null);
                }


            }//网页
            else if ("11".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_web_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("11", this);
                } else {
                    shareRequest("11", null);
                }


            }//空间
            else if ("12".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_space_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("12", this);
                } else {
                    shareRequest("12", null);
                }


            }//话题
            else if ("3".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_topic_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("3", this);
                } else {
                    shareRequest("3", null);
                }


            }// 活动
            else if ("13".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_action_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("13", this);
                } else {
                    shareRequest("13", null);
                }
                // Type "13" prunes the cached groups immediately; groups that arrive later are
                // pruned again in onResult.
                actionItemDeal();

            }//活动票据
            else if ("15".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_action_ticket_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("15", this);
                } else {
                    shareRequest("15", null);
                }


            }//证书
            else if ("17".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_certificate_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("17", this);
                } else {
                    shareRequest("17", null);
                }


            }//视频
            else if ("19".equals(shareIntent.getShareType())) {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_video_id_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("19", this);
                } else {
                    shareRequest("19", null);
                }


            }//详情
            else {
                shareMenuEntity = AppConfigManager.INSTANCE.getShareMenu("share_detail_file_name");
                if (shareMenuEntity != null) {
                    menuGroups = shareMenuEntity.getMenu();
                }

                if (menuGroups == null) {
                    shareRequest("1", this);
                } else {
                    shareRequest("1", null);
                }


            }
            // Both filters act on the groups now in menuGroups. If the cache was empty, menuGroups
            // is still null here, so they return at once and leave the work to onResult.
            getMessageShare();
            getMyShare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享发起
     */
    private void getShareStart() {
        // The callback stores the session. When the response carries a message, it also replaces
        // the intent's cover URL with that message's cover, which loadCover and the link shares
        // read later.
        SocialShareApi shareApi = new SocialShareApi();
        shareApi.getShareStart(getContext(), shareIntent.getShareType(), getDynamicId(shareIntent), (ShareStartEntity entity) -> {
            shareStart = entity;
            if (entity.getMessage() != null) {
                shareIntent.setCoverUrl(entity.getMessage().getCover());
            }
        });
    }

    /**
     * 单个分享点击
     *
     * @param mode 一微信好友 2朋友圈
     */
    private void getShareItemClickLink(final String mode, String menuId) {
        // Modes "1" and "2" both fetch a link for the menu id within the current session; the
        // result is stored in shareEntity and handed to shareWxMyWay or shareWxcircleMyWay
        // respectively. Any other mode stores the entity without sharing.
        if (shareStart == null) return;
        SocialShareApi shareApi = new SocialShareApi();
        shareApi.getShareLink(getActivity(), mode, menuId, shareStart.getShareId(), shareIntent, new SocialShareApi.ShareLinkListener() {
            @Override
            public void onShareLinkResult(ShareEntity entity) {
                shareEntity = entity;
                if ("1".equals(mode)) {
                    shareWxMyWay(entity);
                } else if ("2".equals(mode)) {
                    shareWxcircleMyWay(entity);
                }

            }
        });
    }

    /**
     * Picks the preview image. Type "15" uses coverBitmap when it is present and not recycled,
     * otherwise it falls through to the URL path. Type "17" prefers the cover URL, otherwise uses
     * the bitmap, and never reaches the URL path below. All other types load a URL.
     */
    private void loadCover() {
        if (coverView == null || shareIntent == null) return;
        if ("15".equals(shareIntent.getShareType())) {
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                ImageLoadUtils.loadRoundBitmap(getContext(), coverBitmap, coverView, 4);
                return;
            }
        }
        if ("17".equals(shareIntent.getShareType())) {
            if (!StringUtils.isTrimEmpty(shareIntent.getCoverUrl())) {
                // The base comes from the gateway.media.url system property, or from the built-in
                // default when that property is unset; the relative cover path is appended to it.
                ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntent.getCoverUrl(), R.drawable.shape_gray_devider, coverView, 4);
                return;
            }
            if (coverBitmap != null && !coverBitmap.isRecycled())
                ImageLoadUtils.loadRoundBitmap(getContext(), coverBitmap, coverView, 4);

            return;

        }
        String imageUrl;
        // Covers already starting with "http" are used as is, and others are joined to the base.
        // Example: cover "a/b.jpg" becomes the base followed by "a/b.jpg". A blank cover is still
        // appended to the base.
        if (!StringUtils.isTrimEmpty(shareIntent.getCoverUrl())) {
            imageUrl = shareIntent.getCoverUrl().startsWith("http")?shareIntent.getCoverUrl():System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntent.getCoverUrl();
        } else {
            imageUrl = System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntent.getCoverUrl();
        }

        ImageLoadUtils.loadRoundSmall(getContext(), imageUrl, R.drawable.shape_gray_devider, coverView, 4);
    }

    /**
     * 检测是否登录  true 没登录
     */
    private boolean need2Login() {
        // Reads the IS_LOGIN flag. When it is false, this opens the login screen with request code
        // 100 and returns true, so the caller returns without running the tapped action.
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            Intent intent = new Intent(getContext(), MLoginActivity.class);
            startActivityForResult(intent, 100);
            return true;
        }
        return false;
    }

    /**
     * 分享人
     */
    private void sharePersonRequest(String id, ShareRepository.SharePersonListener listener) {
        // Creates a fresh ShareRepository per call. With a null listener the request still runs,
        // but nothing in this dialog receives its result.
        ShareRepository shareRepository = new ShareRepository(getContext());
        shareRepository.getSharePerson(listener);
    }

    /**
     * 分享item
     */
    private void shareRequest(String id, ShareMenuListener listener) {
        // The id selects which menu is fetched; a null listener means the response is not applied
        // to this dialog.
        ShareRepository shareRepository = new ShareRepository(getContext());
        shareRepository.getShareData(id, listener);
    }

    /**
     * Creates the loading dialog lazily on first use, and shows it only when it is not already
     * visible, so repeated calls reuse the one dialog.
     */
    void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    @Override
    public void dismissAllowingStateLoss() {
        // Empties the groups list in place before dismissing, so any other reference to that same
        // list object sees it cleared.
        if (menuGroups != null) {
            menuGroups.clear();
            menuGroups = null;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Does nothing when the loading dialog was never created or is already hidden.
     */
    void dissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismisss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a ShareIntentEntity under "data". getShareData runs here,
        // before the view exists, so cached menus are ready for the adapter built in
        // onViewCreated.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.shareDialogStyle);
        shareIntent = getArguments().getParcelable("data");
        getShareData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_send:
                // Builds one IMShareInfo, holding type and id, for each checked recipient. Nothing
                // is sent when none are checked, but the keyboard is hidden either way.
                List<IMShareInfo> imShareInfos = new ArrayList<>();
                if (sharePersons != null) {
                    for (SharePersonEntity.SharePersonBean item : sharePersons) {
                        if (item.isIscheck()) {
                            IMShareInfo imShareInfo = new IMShareInfo();
                            imShareInfo.setType(item.getType());
                            imShareInfo.setId(item.getId());
                            imShareInfos.add(imShareInfo);
                        }
                    }
                }
                if (imShareInfos.size() > 0) {
                    getDirctMessageLink(imShareInfos, sendInput.getText().toString());
                }
                KeyboardUtils.hideSoftInput(sendInput);

                break;
            case R.id.share_my:
                start2Forwrading();
                dismiss();
                break;
        }
    }

    /**
     * 转发
     */
    private void start2Forwrading() {
        // Passes the dialog's own arguments, including the "data" entity, unchanged to the
        // forwarding screen.
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ForwardingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 举报1
     */
    private void start2Report() {
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 屏蔽1
     */
    private void start2Shield() {
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 私信
     */
    private void start2SiXin() {
        // Requires shareStart to be non-null, and both callers check it first. The session id is
        // written into the intent entity before that entity is handed to the private-message list
        // under "data".
        shareIntent.setStartShareId(shareStart.getShareId());
        Intent intent = new Intent(getActivity(), ImShareListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", shareIntent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSharePersonResult(SharePersonEntity entity) {
        // Ignored until the adapter exists, that is, before onViewCreated. Otherwise it copies the
        // received list, appends the "more" entry when there is at least one recipient, and swaps
        // the adapter data. Example: two recipients become three entries.
        if (sharePersonAdapter != null) {
            sharePersonEntity = entity;
            sharePersons = new ArrayList<>();
            if (entity.getSharePersons() != null)
                sharePersons.addAll(entity.getSharePersons());
            if (sharePersons.size() > 0) {
                addMore();
                deviderView.setVisibility(View.VISIBLE);
            }
            sharePersonAdapter.setNewInstance(sharePersons);
        }
    }

    @Override
    public void onResult(ShareMenuEntity entity) {
        // As in onSharePersonResult, a result that arrives before onViewCreated is dropped. The
        // copied groups are checked for message support and filtered by ownership and activity
        // role. An exception in the latter two is swallowed, so the adapter still receives the
        // list.
        if (shareInfoAdapter != null) {
            shareMenuEntity = entity;
            menuGroups = new ArrayList<>();
            if(entity.getMenu() != null){
                menuGroups.addAll(entity.getMenu());
            }
            getMessageShare();
            try {
                getMyShare();
                actionItemDeal();
            } catch (Exception e) {

            }
            shareInfoAdapter.setNewInstance(menuGroups);
            shareInfoAdapter.notifyDataSetChanged();
        }
    }

    public void onShareItemClick(ShareMenuEntity.ShareItem shareItem) {
        String shareMenu = shareItem.getAction();
        // Items whose login flag is "0" need a logged-in user; otherwise need2Login opens the
        // login screen and the tap is dropped.
        if ("0".equals(shareItem.getLogin())) {
            if (need2Login()) return;
        }
        // Cases that open another screen or finish an action dismiss the dialog here. wxChat and
        // wxMoments do not; for those, the share listener callbacks close it once the share
        // starts, is cancelled or fails.
        switch (shareMenu) {
            case "forward"://转发
                start2Forwrading();
                dismiss();
                break;
            case "wxChat"://微信
                // Checks that the package named here is installed; if it is not, a toast is shown
                // and no link is fetched. Modes "1" and "2" select the target in
                // getShareItemClickLink.
                if (DeviceUtils2.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    getShareItemClickLink("1", shareItem.getMenuId());
                } else {
                    ToastUtils.showToastText("您未安装微信！");
                }
                break;
            case "wxMoments"://朋友圈
                if (DeviceUtils2.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    getShareItemClickLink("2", shareItem.getMenuId());
                } else {
                    ToastUtils.showToastText("您未安装微信！");
                }
                break;
            case "message"://私信
                // Needs both a started session and a login before the recipient list opens.
                if (shareStart == null) return;
                if (need2Login()) return;
                start2SiXin();
                dismiss();
                break;
            case "shield"://屏蔽
                shieldRequest(getActivity());
                dismiss();
                break;
            case "report"://举报
                start2Report();
                dismiss();
                break;
            case "delete"://删除
                // Deletion itself is left to the registered ShareActionListener, which receives
                // the dynamic id; without a listener, the dialog just closes.
                if (shareListener != null) {
                    shareListener.onDelete(shareIntent.getDynamicId());
                }
                dismiss();
                break;
            case "dismissActivity":
                // The confirmation closes as soon as the user confirms, but the share dialog
                // closes only in onSuccess. An error leaves it open without any message.
                QuitDialog quitDialog = new QuitDialog(getContext());
                quitDialog.setContentStr("该活动将被解散\n且活动群聊也将同时解散\n确认解散？\n");
                quitDialog.setOnClickListener(new QuitDialog.QuitListener() {
                    @Override
                    public void onSure(View view, QuitDialog dialog) {
                        DynamicActivityService dynamicActivityService = new DynamicActivityService();
                        dynamicActivityService.dissolve(getContext(), shareIntent.getDynamicId(), new DynamicActivityService.ActivityCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                dismiss();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        dialog.dismisss();
                    }

                    @Override
                    public void onCancle(View view) {

                    }
                });
                quitDialog.show();
                break;
            case "quitActivity":
                // Same flow as dismissActivity, but it calls quit and passes the activity rather
                // than the context.
                QuitDialog quitDialog1 = new QuitDialog(getActivity());
                quitDialog1.setContentStr("你将退出该活动\n同时退出活动群聊\n确认退出？");
                quitDialog1.setOnClickListener(new QuitDialog.QuitListener() {
                    @Override
                    public void onSure(View view, QuitDialog dialog) {
                        DynamicActivityService dynamicActivityService = new DynamicActivityService();
                        dynamicActivityService.quit(getActivity(), shareIntent.getDynamicId(), new DynamicActivityService.ActivityCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                dismiss();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        dialog.dismisss();
                    }

                    @Override
                    public void onCancle(View view) {

                    }
                });
                quitDialog1.show();
                break;
            case "updateActivity":
                // The edit and invite screens both receive only the dynamic id, under "dynamicId".
                Intent intent =new Intent(getActivity(), CreateActionActivity.class);
                intent.putExtra("dynamicId",shareIntent.getDynamicId());
                startActivity(intent);
                dismiss();
                break;
            case "inviteActivity":
                Intent intent1 =new Intent(getActivity(), CreateActionInviteActivity.class);
                intent1.putExtra("dynamicId",shareIntent.getDynamicId());
                startActivity(intent1);
                dismiss();
                break;
            case "savePic":
                // Saves the static coverBitmap to the gallery through the application context,
                // then closes the dialog.
                ImageSaver imageSaver=new ImageSaver();
                imageSaver.saveBitmap2Gallery(coverBitmap,getContext().getApplicationContext());
                dismiss();
                break;
            default:
                // For unrecognised actions on items of type "h5", the action string is opened in
                // the web view with the item's name as the title. Any other unknown action just
                // closes the dialog.
                if ("h5".equals(shareItem.getType())) {
                    AppNavigator.go2JsWebView(getActivity(), shareItem.getAction(), shareItem.getName(), "0", "1");
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(SharePersonEntity.SharePersonBean item, int position) {
        // Every recipient tap requires a login. The "more" entry opens the full private-message
        // list when a session exists; other taps recount the checked entries and toggle between
        // the menu and the send box.
        if (need2Login()) return;
        if ("more".equals(item.getType())) {
            if (shareStart == null) return;
            start2SiXin();
            dismiss();
            return;
        }
        // Counts the recipients currently checked. Example: two checked gives 2, which shows the
        // send box and hides the menu, while 0 restores the menu and hides the send box.
        int is = 0;
        for (SharePersonEntity.SharePersonBean b : sharePersons) {
            if (b.isIscheck()) {
                is++;
            }
        }
        if (is > 0) {
            // The cover is loaded only when the send box first becomes visible, not on each
            // further check.
            if (sendLayout.getVisibility() != View.VISIBLE) {
                sendLayout.setVisibility(View.VISIBLE);
                loadCover();

            }
            shareInfoView.setVisibility(View.GONE);
        } else {
            shareInfoView.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);

        }
    }

    //上报分享结果
    final void shareWxResult(String shareId, boolean succeeded, String failureMessage) {
        // Reports the share outcome: status "0" for success and "1" otherwise, with failureMsg as
        // given. Example: a cancel sends status "1" and failureMsg "cancel". The ShareAddObserver
        // keeps the same arguments so that a ShareRetryCallback can send the identical report
        // again.
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_interplay_share_add");
        data.put("shareId", shareId);
        data.put("status", "0");
        if (!succeeded) {
            data.put("status", "1");
        }
        data.put("failureMsg", failureMessage);
        RetrofitClient client = RetrofitClient.getInstance();
        ShareApi shareApi = client.create(ShareApi.class);
        // Both subscription and observation use the io scheduler, so the observer's callbacks run
        // off the main thread.
        shareApi.fenvino_service_interplay_share_add(data).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ShareAddObserver(this, shareId, succeeded, failureMessage));

    }

    /**
     * A config in the share entity supplies the title and subtitle and overwrites the intent's
     * cover URL with its image; the image path is then the media base plus that cover. Type "11"
     * uses the cover URL as is and turns compression off. Types "15" and "17" share coverBitmap as
     * an image instead of a link card.
     */
    private void shareWxcircleMyWay(final ShareEntity shareEntity) {

        String imagePath = "";
        String title = "";
        String description = "";
        if (shareEntity.getConfig() != null) {
            title = shareEntity.getConfig().getTitle();
            description = shareEntity.getConfig().getSubTitle();
            shareIntent.setCoverUrl(shareEntity.getConfig().getImage());
        }
        imagePath = System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntent.getCoverUrl();

        boolean isCompress = true;
        if ("11".equals(shareIntent.getShareType())) {
            imagePath = shareIntent.getCoverUrl();
            isCompress = false;
        }
        // onStart reports with isWx as the success flag and closes the dialog. Cancel and error
        // report a failure, with "cancel" or the error message. onResult here only notifies
        // shareListener and logs; it does not dismiss.
        ShareListener listener = new ShareListener() {
            @Override
            public void onStart(boolean isWx) {
                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), isWx, "");
                dismissAllowingStateLoss();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), false, "cancel");
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), false, throwable.getMessage());
                dismissAllowingStateLoss();
            }

            @Override
            public void onResult(SHARE_MEDIA platform, String result) {
                if (shareListener != null)
                    shareListener.shareResult();
                LogUtils.e("shareWxWeb=== result");
            }
        };
        if ("15".equals(shareIntent.getShareType()) || "17".equals(shareIntent.getShareType())) {
            //分享图片
            MiniProgramLauncher.shareImage(getActivity(), shareEntity.getUrl(), title, description, imagePath, coverBitmap, SHARE_MEDIA.WXCIRCLE, listener);
        } else {
            MiniProgramLauncher.shareWxMyWay(getActivity(), shareEntity.getUrl(), title, description, imagePath, isCompress, SHARE_MEDIA.WXCIRCLE, listener);
        }
    }

    /**
     * Same preparation as shareWxcircleMyWay, but it targets SHARE_MEDIA.WX, and its onResult also
     * dismisses the dialog after notifying shareListener.
     */
    private void shareWxMyWay(final ShareEntity shareEntity) {

        String imagePath = "";
        String title = "";
        String description = "";
        if (shareEntity.getConfig() != null) {
            title = shareEntity.getConfig().getTitle();
            description = shareEntity.getConfig().getSubTitle();
            shareIntent.setCoverUrl(shareEntity.getConfig().getImage());
        }
        imagePath = System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntent.getCoverUrl();

        boolean isCompress = true;
        if ("11".equals(shareIntent.getShareType())) {
            imagePath = shareIntent.getCoverUrl();
            isCompress = false;
        }
        ShareListener listener = new ShareListener() {
            @Override
            public void onStart(boolean isWx) {
                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), isWx, "");
                dismissAllowingStateLoss();

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), false, "cancel");
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
                if (shareEntity != null)
                    shareWxResult(shareEntity.getShareId(), false, throwable.getMessage());
                dismissAllowingStateLoss();
            }

            @Override
            public void onResult(SHARE_MEDIA platform, String result) {

                if (shareListener != null)
                    shareListener.shareResult();
                dismissAllowingStateLoss();
                LogUtils.e("shareWxWeb=== result");
            }
        };

        if ("15".equals(shareIntent.getShareType()) || "17".equals(shareIntent.getShareType())) {
            //分享图片
            MiniProgramLauncher.shareImage(getActivity(), shareEntity.getUrl(), title, description, imagePath, coverBitmap, SHARE_MEDIA.WX, listener);
        } else {
            MiniProgramLauncher.shareWxMyWay(getActivity(), shareEntity.getUrl(), title, description, imagePath, isCompress, SHARE_MEDIA.WX, listener);
        }
    }

    /**
     * 屏蔽2
     * The menu is dismissed before the answer comes, so its activity is passed in to handle it.
     */
    private void shieldRequest(Context context) {
        // Sends the shield request for the current dynamic, with dynamicType fixed to "video", and
        // shows the loading dialog until a result or an error arrives.
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_service_pass_dynamic_shield");
        data.put("dynamicId", shareIntent.getDynamicId());
        data.put("dynamicType", "video");
        showProgress();
        RetrofitClient client = RetrofitClient.getInstance();
        ReportApi accuraterateApi = client.create(ReportApi.class);
        // Results are observed on the main thread, where onError and onSuccess show toasts and
        // hide the loading dialog.
        accuraterateApi.fenvino_service_pass_dynamic_shield(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<Object, MRequest>() {

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToastText("屏蔽失败！");
                dissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(final MbaseResponse<Object> response) {
                super.onNext(response);
                // dealStatus picks the branch. onSuccess shows the server's desc and hides the
                // loading dialog. onRequest repeats the whole request with the same context, and
                // its showProgress call leaves an already visible loading dialog as it is.
                TokenManager.INSTANCE.dealStatus(response, context, new RequestListener() {
                    @Override
                    public void onSuccess() {
                        if (response != null)
                            ToastUtils.showToastText(response.getDesc());
                        dissProgress();
                    }

                    @Override
                    public void onRequest() {
                        shieldRequest(context);
                    }
                });


            }

            @Override
            public MRequest onType() {
                MRequest type = new MRequest("fenvino_service_pass_dynamic_shield");
                return type;
            }
        });

    }

    /**
     * The listener is read when shareResult or onDelete is due; a null listener turns both into
     * no-ops.
     */
    public void setOnShareListener(ShareActionListener listener) {
        shareListener = listener;
        LogUtils.d("setOnShareListener=" + listener);
    }

    /**
     * shareResult fires from the share listeners' onResult; onDelete fires for the "delete" menu
     * item, with the dynamic id.
     */
    public interface ShareActionListener {
        void shareResult();

        void onDelete(String dynamicId);
    }
}
