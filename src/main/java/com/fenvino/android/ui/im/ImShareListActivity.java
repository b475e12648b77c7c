/*
 * Lets the user choose who receives a piece of shared content and sends it as a direct message,
 * or, when started with "from" = 2, choose friends to invite. initDatas reads a ShareIntentEntity
 * from the intent, fills a preview card, and builds focusUsers by merging recent chat contacts
 * (grouped under "最近联系人") with mutual-follow users grouped by pinyin initial. In normal mode it
 * also loads the user's tribes into a horizontal row. Checking a user adds it to selectedUsers,
 * shown as a horizontal strip, and users picked on the search screen arrive through an RxBus
 * subscription. On send, checkSelect turns the selection into shareInfos, which go either to
 * ShareSender or to TribeManager.inviteMember before the activity finishes. initView must run
 * before initDatas, because initDatas uses the views it finds.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.az.AZTitleDecoration;
import com.fenvino.android.az.SortEntry;
import com.fenvino.android.az.SortEntryComparator;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.api2.TribeManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.share.ShareSender;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.PinyinUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;

import com.fenvino.android.event.ActionPayload;

import com.github.promeg.pinyinhelper.Pinyin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.fenvino.android.search.FuzzySearchRule;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.bus.DisposableManager;

import qiu.niorgai.StatusBarCompat;

/**
 * 分享列表Activity
 */
public class ImShareListActivity extends BaseTitleActivity implements View.OnClickListener, SearchBar.SearchBarListener {
    private SearchBar searchBar;
    private RecyclerView tribeRecycler;
    private RecyclerView focusRecycler;
    private RecyclerView selectRecycler;
    private LinearLayout tribeLayout;
    private WaveSideBar sideBar;
    private RelativeLayout searchLayout;
    private Disposable subscription = null;
    /**
     * Users shown in the selection strip. This list is shared with selectAdapter, so every change
     * must be followed by a matching notify call.
     */
    private List<UserEntity> selectedUsers = new ArrayList<>();
    private ImShareTribeAdapter tribeAdapter;
    private ImShareFocusAdapter focusAdapter;
    private ImShareSelectAdapter selectAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backs tribeAdapter. When non-empty, its last element is the "more" sentinel appended by
     * addTribeMore.
     */
    private List<TribeListEntity.TribeListBean> tribes = new ArrayList<>();
    /**
     * Full tribe list returned by the "more" screen. It can hold tribes that are not in the 100
     * loaded into tribes.
     */
    private List<TribeListEntity.TribeListBean> checkedTribes = new ArrayList<>();
    /**
     * Backs focusAdapter. The same user can appear twice here, once as a recent contact and once
     * under a pinyin letter, with different sort letters.
     */
    private List<SortEntry<UserEntity>> focusUsers = new ArrayList<>();
    private FuzzySearchRule searchFilter;
    private RelativeLayout noResultLayout;
    /**
     * checkedUsers and shareInfos are cleared and rebuilt by checkSelect on each send or invite
     * tap.
     */
    private List<UserEntity> checkedUsers = new ArrayList<>();
    private List<IMShareInfo> shareInfos = new ArrayList<>();
    private AppCompatImageView coverImage;
    private ImageView commentIcon;
    private ImageView likeIcon;
    private TextView likeText;
    private TextView commentText;
    private TextView contentText;
    private RelativeLayout sendLayout;
    private EditText sendEditText;
    private Button sendButton;
    private ShareIntentEntity shareIntentEntity;
    /**
     * Set only by the getShareLink callback, so it stays null for share type "200".
     */
    private ShareEntity shareEntity;
    private Button inviteButton;
    /**
     * 1 is normal share mode and 2 is invite mode, read from the "from" extra.
     */
    private int fromType=1;


    public ImShareListActivity() {
        this.searchFilter = new FuzzySearchRule();
    }

    @Override
    public void clear() {
        // Called by SearchBar when the query is cleared. It puts back the full focusUsers list
        // that search replaced with a filtered copy.
        focusAdapter.setDataList(focusUsers);
        noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // shareIntentEntity is dereferenced below without a null check, so the "data" extra must
        // be present.
        shareIntentEntity = (ShareIntentEntity) getIntent().getParcelableExtra("data");
        fromType = getIntent().getIntExtra("from", 1);
        if (fromType==2){
            titleView.setText("选择好友");
        }
        // The order matters: initFocusList and initTribeList create the adapters before
        // getLatelyDatas and the async loaders notify them.
        judgeType();
        initFocusList();
        getLatelyDatas();
        gettFocusList();
        if (fromType!=2){
            initTribeList();
            getTribeList();
        }else{
            tribeLayout.setVisibility(View.GONE);
        }
        // For share type "200" with a face, the cover comes from the face's static icon, and the
        // like and comment counters are hidden.
        if ("200".equals(shareIntentEntity.getShareType())) {
            if (shareIntentEntity.getFace() != null) {
                shareIntentEntity.setCoverUrl(shareIntentEntity.getFace().getStaticIcon());
                likeText.setVisibility(View.INVISIBLE);
                commentText.setVisibility(View.INVISIBLE);
                likeIcon.setVisibility(View.INVISIBLE);
                commentIcon.setVisibility(View.INVISIBLE);
            }
        }

        String picStr = "";
        // A cover URL that is empty or does not start with "http" is treated as a relative path.
        // The media base URL comes from the "gateway.media.url" system property, or its default,
        // and the path is appended; for example "a/b.jpg" becomes base + "a/b.jpg".
        if (StringUtils.isTrimEmpty(shareIntentEntity.getCoverUrl()) || !shareIntentEntity.getCoverUrl().startsWith("http")) {
            picStr = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + shareIntentEntity.getCoverUrl();
        } else {
            picStr = shareIntentEntity.getCoverUrl();
        }

        // Type "15" uses the bitmap held in ShareDialog.coverBitmap only if it exists and is not
        // recycled; otherwise it falls through to loading picStr. Type "17" prefers the URL, then
        // the bitmap, and if neither exists it loads nothing.
        if ("15".equals(shareIntentEntity.getShareType()) && ShareDialog.coverBitmap != null &&
                !ShareDialog.coverBitmap.isRecycled()) {
            ImageLoadUtils.loadRoundBitmap(this, ShareDialog.coverBitmap, coverImage, 5);
        } else if ("17".equals(shareIntentEntity.getShareType())) {
            if (!StringUtils.isTrimEmpty(shareIntentEntity.getCoverUrl())) {
                ImageLoadUtils.loadRound(this, picStr, 0, coverImage, 5);
            } else {
                if (ShareDialog.coverBitmap != null &&
                        !ShareDialog.coverBitmap.isRecycled()) {
                    ImageLoadUtils.loadRoundBitmap(this, ShareDialog.coverBitmap, coverImage, 5);
                }
            }
        } else {
            ImageLoadUtils.loadRound(this, picStr, 0, coverImage, 5);
        }
        likeText.setText(StringUtils.formatNum2W(shareIntentEntity.getLikeNum()));
        commentText.setText(StringUtils.formatNum2W(shareIntentEntity.getCommentNum()));
        contentText.setText(shareIntentEntity.getTitle());


        // The select adapter must exist before subscribe, because bus events call selectAdd, which
        // notifies selectAdapter.
        initSelectRecy();
        subscribe();
    }

    private void judgeType(){
        if (fromType==2){
            inviteButton.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        }else{
            inviteButton.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the first page (pagingParam "0") of at most 100 tribes and appends the rows to
     * tribes.
     */
    private void getTribeList() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_getUserTribes");
        params.put("pagingParam", "0");
        params.put("pageSize", String.valueOf(100));
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_getUserTribes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeListEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<TribeListEntity> response) {
                        super.onNext(response);
                        // dealStatus routes the response: onRequest issues the same request again,
                        // and onSuccess handles the data.
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTribeList();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    tribes.addAll(response.getData().getRows());
                                    // An empty result hides the tribe row. Otherwise the "more"
                                    // sentinel is appended after the loaded tribes before the
                                    // refresh, so it always sits last.
                                    if (tribes.size() == 0) {
                                        tribeLayout.setVisibility(View.GONE);
                                    } else {
                                        tribeLayout.setVisibility(View.VISIBLE);
                                        addTribeMore();
                                        tribeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_external_searchTribes");
                    }
                });
    }

    /**
     * Loads the mutual-follow users and hands them to dealData. onRequest re-issues the same call.
     */
    private void gettFocusList() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_relation_mutualAttentionUserList");
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_relation_mutualAttentionUserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<UserEntity>, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<UserEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, ImShareListActivity.this, true, 100, new RequestListener() {
                            @Override
                            public void onRequest() {
                                gettFocusList();
                            }

                            @Override
                            public void onSuccess() {
                                dealData(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_relation_mutualAttentionUserList");
                    }
                });
    }

    /**
     * Turns each mutual-follow user with a non-empty nickname into a SortEntry grouped by the
     * first letter of its pinyin, then adds one header entry and re-sorts all of focusUsers,
     * including the recent contacts.
     */
    private void dealData(List<UserEntity> entitys) {
        if (entitys == null || entitys.size() == 0) {
            return;
        }
        for (UserEntity userEntity : entitys) {
            if (!StringUtils.isEmpty(userEntity.getAccountNickName())) {
                SortEntry sortEntry = new SortEntry();
                // The fuzzy key is the pinyin of the nickname, so search can match either Chinese
                // characters or their pinyin.
                userEntity.setFuzzySearchKey(PinyinUtils.INSTANCE.getPinyin(userEntity.getAccountNickName()));
                sortEntry.setValue(userEntity);

                // The first character of the pinyin is upper-cased and used only if it is A–Z. For
                // example "张三" gives "ZHANG,SAN", so the letter is "Z". "9号" starts with "9", so
                // it is grouped under "#", as is an empty pinyin result.
                String letters = Pinyin.toPinyin(userEntity.getAccountNickName().trim(), ",");
                String pinyin = null;
                if (!StringUtils.isEmpty(letters) && letters.length() > 0) {
                    pinyin = letters.substring(0, 1).toUpperCase();
                } else {
                    pinyin = "#";
                }
                // 正则表达式，判断首字母是否是英文字母
                if (pinyin.matches("[A-Z]")) {
                    sortEntry.setSortLetters(pinyin.toUpperCase());
                } else {
                    sortEntry.setSortLetters("#");
                }
                focusUsers.add(sortEntry);
            }
        }


        // 互关好友分组的标题项
        SortEntry sortEntry = new SortEntry();
        // A placeholder entry with itemType 1 and sort letters "互关好友". Its position after sorting
        // depends on SortEntryComparator.
        UserEntity userEntity = new UserEntity();
        userEntity.setUserId("123");
        sortEntry.setSortLetters("互关好友");
        sortEntry.setValue(userEntity);
        sortEntry.itemType = 1;
        focusUsers.add(sortEntry);
        Collections.sort(focusUsers, new SortEntryComparator());
        focusAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a "最近联系人" entry for each cached chat, skipping group chats and chat IDs matched by
     * isInteractvieAccount or isGDAccount. The user ID is taken from the chat ID.
     */
    private void getLatelyDatas() {
        Collection<ChatInfo> chatinfos = ImDataManager.getInstance().getDatas().values();
        for (ChatInfo chatInfo : chatinfos) {
            if (ImMessageUtils.isInteractvieAccount(chatInfo.getChatId()) ||
                    ChatInfo.Type.GROUP == chatInfo.getChatType() || ImMessageUtils.isGDAccount(chatInfo.getChatId())) {

            } else {
                SortEntry sortEntry = new SortEntry();
                UserEntity userEntity = new UserEntity();
                userEntity.setHeadAvatar(chatInfo.getHeaderUrl());
                userEntity.setAccountNickName(chatInfo.nikeName);
                userEntity.setOrgName(chatInfo.school);
                userEntity.setUserId(com.fenvino.app.im.message.ImMessageUtils.getUserId(chatInfo.getChatId()));
                userEntity.setFuzzySearchKey(PinyinUtils.INSTANCE.getPinyin(userEntity.getAccountNickName()));
                sortEntry.setSortLetters("最近联系人");
                sortEntry.setValue(userEntity);
                focusUsers.add(sortEntry);
            }
        }


        // These entries share focusUsers with the mutual-follow entries, so the list is re-sorted
        // here and again in dealData, whichever finishes last.
        Collections.sort(focusUsers, new SortEntryComparator());
        focusAdapter.notifyDataSetChanged();
    }

    /**
     * The sentinel is recognised by its tribe ID "more" in the click handler. It lives inside
     * tribes, so loops over tribes also see it.
     */
    private void addTribeMore() {
        TribeListEntity.TribeListBean bean = new TribeListEntity.TribeListBean();
        bean.setTribeId("more");
        bean.setTribeName("查看更多");
        tribes.add(bean);
    }

    private void initTribeList() {
        tribeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tribeAdapter = new ImShareTribeAdapter(tribes);
        tribeRecycler.setAdapter(tribeAdapter);
        // Only the sentinel reacts to a click. It opens the full tribe list with the currently
        // checked tribes, and the result comes back to onActivityResult under request code 100.
        tribeAdapter.setOnItemClickListener((item, position) -> {
            TribeListEntity.TribeListBean bean = tribes.get(position);
            if (bean != null && "more".equals(bean.getTribeId())) {
                Intent intent = new Intent(ImShareListActivity.this, ImShareTribeMoreActivity.class);
                intent.putParcelableArrayListExtra("tribe", getTriebChecked());
                startActivityForResult(intent, 100);
            }
        });
    }

    private ArrayList<TribeListEntity.TribeListBean> getTriebChecked() {
        ArrayList<TribeListEntity.TribeListBean> tribeBeans = new ArrayList<>();
        for (TribeListEntity.TribeListBean bean : tribes) {
            if (bean.isChecked()) {
                tribeBeans.add(bean);
            }
        }
        return tribeBeans;
    }

    private void initFocusList() {
        focusAdapter = new ImShareFocusAdapter(this, focusUsers);
        focusRecycler.setLayoutManager(new LinearLayoutManager(this));
        AZTitleDecoration.TitleDecorationConfig config = new AZTitleDecoration.TitleDecorationConfig(this);
        config.setBackgroundColor(Color.WHITE);
        focusRecycler.addItemDecoration(new AZTitleDecoration(config));
        focusRecycler.setAdapter(focusAdapter);
        focusAdapter.setOnCheckClickListener(new ImShareFocusAdapter.OnShareFocusCheckListener() {
            @Override
            public void onItemClick(SortEntry<UserEntity> item, int position) {
                // The listener reads the entry's current check flag to decide whether to add the
                // user to, or remove it from, the selection strip.
                if (item.getValue().isIscheck()) {
                    selectAdd(item.getValue());
                } else {
                    removes(item.getValue());
                }

                // Copies the new check state to the same user's other entry, if the user is listed
                // in both groups.
                checkFocusUser(item);
            }
        });
    }

    /**
     * Removes the first selected user with the same userId. The index is captured before removal,
     * so the strip animates the removal at the correct position.
     */
    private void removes(UserEntity selectedUser) {
        int indexs = -1;
        Iterator<UserEntity> iterator = this.selectedUsers.iterator();
        while (iterator.hasNext()) {
            UserEntity selectUser = iterator.next();
            if (selectedUser.getUserId().equals(selectUser.getUserId())) {
                indexs = selectedUsers.indexOf(selectUser);
                selectedUsers.remove(selectUser);
                break;
            }
        }
        if (indexs >= 0) {
            selectAdapter.notifyItemRemoved(indexs);
        }
    }

    /**
     * Copies the given user's check flag onto the first focus entry with the same userId, and
     * refreshes only if one was found.
     */
    private void checkFocus(UserEntity user) {
        boolean found = false;
        Iterator<SortEntry<UserEntity>> iterator = focusUsers.iterator();
        while (iterator.hasNext()) {
            SortEntry<UserEntity> sortEntry = iterator.next();
            if (user.getUserId().equals(sortEntry.getValue().getUserId())) {
                sortEntry.getValue().setIscheck(user.isIscheck());
                found = true;
                break;
            }
        }
        if (found) {
            focusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the entry with the same userId but different sort letters, meaning the duplicate in
     * the other group. For example, checking a user under "最近联系人" also checks that user's entry
     * under "Z". It stops at the first match.
     */
    private void checkFocusUser(SortEntry<UserEntity> item) {
        int index = -1;
        Iterator<SortEntry<UserEntity>> iterator = focusUsers.iterator();
        while (iterator.hasNext()) {
            SortEntry<UserEntity> sortEntry = iterator.next();
            if (item.getValue().getUserId().equals(sortEntry.getValue().getUserId()) && !item.getSortLetters().equals(sortEntry.getSortLetters())) {
                sortEntry.getValue().setIscheck(item.getValue().isIscheck());
                index = focusUsers.indexOf(sortEntry);
                break;
            }
        }
        if (index >= 0) {
            focusAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Unlike checkFocusUser, this loop does not break, so every entry for the user, in both
     * groups, gets the flag.
     */
    private void checkFocusUserForSelect(UserEntity user, boolean isCheck) {
        int index = -1;
        Iterator<SortEntry<UserEntity>> iterator = focusUsers.iterator();
        while (iterator.hasNext()) {
            SortEntry<UserEntity> sortEntry = iterator.next();
            if (user.getUserId().equals(sortEntry.getValue().getUserId())) {
                sortEntry.getValue().setIscheck(isCheck);
                index = focusUsers.indexOf(sortEntry);

            }
        }
        if (index >= 0) {
            focusAdapter.notifyDataSetChanged();
        }

    }


    private void initSelectRecy() {
        selectAdapter = new ImShareSelectAdapter(selectedUsers);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectRecycler.setLayoutManager(layoutManager);
        selectRecycler.setAdapter(selectAdapter);
        // Tapping a chip removes it from the strip and unchecks all of that user's entries in the
        // focus list.
        selectAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserEntity user = selectedUsers.remove(position);
            selectAdapter.notifyItemRemoved(position);
            checkFocusUserForSelect(user, false);
        });
    }

    /**
     * Marks the user as checked and appends it. No duplicate check is done here; the bus path
     * checks for duplicates itself before calling this.
     */
    private void selectAdd(UserEntity user) {
        user.setIscheck(true);
        selectedUsers.add(user);
        selectAdapter.notifyItemInserted(selectedUsers.size() - 1);
        // Scrolls the strip so the newly added user is visible at the end.
        layoutManager.scrollToPositionWithOffset(selectedUsers.size() - 1, 0);
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        searchBar = (SearchBar) this.findViewById(R.id.search);
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBar.listener = this;
        searchLayout = this.findViewById(R.id.rl_search);
        tribeRecycler = (RecyclerView) this.findViewById(R.id.recy_tribe);
        focusRecycler = (RecyclerView) this.findViewById(R.id.recy_focus);
        selectRecycler = (RecyclerView) this.findViewById(R.id.recy_select);
        tribeLayout = (LinearLayout) this.findViewById(R.id.ll_tribe);
        sideBar = (WaveSideBar) this.findViewById(R.id.side_bar);
        coverImage = (AppCompatImageView) this.findViewById(R.id.iv_send);
        commentIcon = this.findViewById(R.id.iv_comment);
        likeIcon = this.findViewById(R.id.iv_like);
        likeText = this.findViewById(R.id.tv_like);
        commentText = this.findViewById(R.id.tv_comment);
        contentText = this.findViewById(R.id.tv_content);
        sendEditText = this.findViewById(R.id.et_send);
        sendButton = this.findViewById(R.id.btn_send);
        inviteButton = this.findViewById(R.id.btn_invite);
        sendLayout = this.findViewById(R.id.rl_send);
        noResultLayout = (RelativeLayout) findViewById(R.id.serarchNoResult);
        sendButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // The side bar letter is mapped to the first adapter position with that sort
                // letter, and the list scrolls there with that row at the top.
                int position = focusAdapter.getSortLettersFirstPosition(index);
                if (focusRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) focusRecycler.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else {
                    focusRecycler.getLayoutManager().scrollToPosition(position);
                }

            }
        });
        // While the message box has focus, the window resizes for the keyboard; at other times it
        // pans.
        sendEditText.setOnFocusChangeListener((v, hasFocus) -> {
            LogUtils.e("onFocusChange==" + hasFocus);
            if (hasFocus) {
                setSoftInputModeADJUST_RESIZE();
            } else {
                setSoftInputModeADJUST_PAN();
            }
        });
        searchBar.searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setSoftInputModeADJUST_PAN();
            }
        });

    }

    private void setSoftInputModeADJUST_RESIZE() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setSoftInputModeADJUST_PAN() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_im_share;
    }

    @Override
    public String showTitleCenter() {
        return "分享给";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the "more" tribe screen. Any other successful result reloads the
        // mutual-follow list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // checkedTribes is replaced by the returned list, even when that list is empty.
                checkedTribes.clear();
                ArrayList<TribeListEntity.TribeListBean> tribeChecked = data.getParcelableArrayListExtra("tribe");
                if (tribeChecked != null && tribeChecked.size() > 0) {
                    // Check flags are copied by tribe ID onto the tribes that are also in the
                    // first page. The whole returned list is kept in checkedTribes, so tribes
                    // outside the first page are still sent.
                    for (TribeListEntity.TribeListBean checkTribe : tribeChecked) {
                        for (TribeListEntity.TribeListBean tribe : tribes) {
                            if (checkTribe.getTribeId().equals(tribe.getTribeId())) {
                                tribe.setChecked(checkTribe.isChecked());
                                break;
                            }
                        }
                    }
                    tribeAdapter.notifyDataSetChanged();
                    checkedTribes.addAll(tribeChecked);
                }
            } else {
                gettFocusList();
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Opens the global search with from=2. A chosen user comes back as an
                // ACTION_SEARCH_CHOOLSE_USER bus event, which is handled in subscribe.
                Intent intent = new Intent(this, HomeSearchActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
                break;
            case R.id.btn_send:
                // checkSelect rebuilds shareInfos from the current selection, so the emptiness
                // check reflects what is checked right now.
                checkSelect();
                if (shareInfos.size() > 0) {
                    getShareLink();
                } else {
                    ToastUtils.showToastText("请选择发送人！");
                }
                KeyboardUtils.hideSoftInput(sendEditText);
                break;
            case R.id.btn_invite:
                checkSelect();
                if (shareInfos.size() > 0) {
                    inviteUser();
                } else {
                    ToastUtils.showToastText("请选择发送人！");
                }
                break;
        }
    }

    /**
     * In invite mode no tribes are loaded, so shareInfos holds only user IDs. The dynamic ID of
     * the share entity is passed as the target for inviteMember.
     */
    private void inviteUser() {
        List<String> userIds=new ArrayList<>();
        for (IMShareInfo info:shareInfos){
            userIds.add(info.getId());
        }
        new TribeManager().inviteMember(this, shareIntentEntity.getDynamicId(), userIds, new TribeManager.TribeResultListener() {
            @Override
            public void onSuccess(String message) {
                // Only a successful invite returns RESULT_OK. An error finishes without setting a
                // result.
                setResult(RESULT_OK);
                finish();
            }
            public void onError() {
                finish();
            }
        });
    }

    private void getShareLink() {
        // Type "200" is sent without fetching a link, so shareEntity stays null. Other types fetch
        // a link first and send from the callback.
        if ("200".equals(shareIntentEntity.getShareType())) {
            sendData(checkedUsers,shareInfos);
        } else {
            new SocialShareApi().getShareLink(ImShareListActivity.this, "0", "", shareIntentEntity.getStartShareId(), shareIntentEntity, data -> {
                shareEntity = data;
                sendData(checkedUsers,shareInfos);
            });
        }
    }

    /**
     * Each checked selected user becomes an info of type "0" with its userId, followed by the
     * checked tribes as type "1". For example, two users and one tribe give [0:u1, 0:u2, 1:t1].
     */
    private void checkSelect() {
        checkedUsers.clear();
        shareInfos.clear();
        for (UserEntity userEntity : selectedUsers) {
            if (userEntity.isIscheck()) {
                checkedUsers.add(userEntity);
                IMShareInfo info = new IMShareInfo();
                info.setType("0");
                info.setId(userEntity.getUserId());
                shareInfos.add(info);
            }
        }
        checkTribes();
    }

    private void checkTribes() {
        // Checked tribes from tribes and from checkedTribes are merged by tribe ID, and the second
        // loop overrides the first for the same ID. For example, t1 and t2 checked in tribes plus
        // t2 and t3 in checkedTribes give three infos. The map is a HashMap, so the tribe order is
        // not defined.
        Map<String, TribeListEntity.TribeListBean> tribeListBeanMap = new HashMap<>();

        for (TribeListEntity.TribeListBean bean : tribes) {
            if (bean.isChecked()) {
                tribeListBeanMap.put(bean.getTribeId(), bean);
            }
        }

        for (TribeListEntity.TribeListBean bean : checkedTribes) {
            if (bean.isChecked()) {
                tribeListBeanMap.put(bean.getTribeId(), bean);
            }
        }
        Iterator<TribeListEntity.TribeListBean> iter = tribeListBeanMap.values().iterator();
        while (iter.hasNext()) {
            TribeListEntity.TribeListBean val = iter.next();
            if (val.isChecked()) {
                IMShareInfo info = new IMShareInfo();
                info.setType("1");
                info.setId(val.getTribeId());
                shareInfos.add(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription created in initDatas.
        unSubscribe();
    }

    /**
     * Filters focusUsers by nickname or pinyin key with FuzzySearchRule and shows the result
     * without changing focusUsers. An empty result shows the no-result view.
     */
    @Override
    public void search(String query) {
        List<SortEntry<UserEntity>> dataList = new ArrayList<>();
        Iterator<SortEntry<UserEntity>> iterator = focusUsers.iterator();

        while (iterator.hasNext()) {
            SortEntry<UserEntity> userEntity = iterator.next();
            if (this.searchFilter.accept(query, userEntity.getValue().getAccountNickName(), userEntity.getValue().getFuzzySearchKey())) {
                dataList.add(userEntity);
            }
        }

        this.focusAdapter.setDataList(dataList);
        if (dataList.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
        setSoftInputModeADJUST_PAN();
    }


    private void subscribe() {
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    // Only search-pick events are handled. The payload must be a
                    // SearchEntity.Rows, whose userInfo is copied into a new UserEntity.
                    if ("ACTION_SEARCH_CHOOLSE_USER".equals(payload.getAction())) {
                        Object object = payload.getData();
                        if (object != null && object instanceof SearchEntity.Rows) {
                            SearchEntity.Rows entity = (SearchEntity.Rows) object;
                            UserEntity userEntity = new UserEntity();
                            userEntity.setHeadAvatar(entity.getUserInfo().getHeadAvatar());
                            userEntity.setAccountNickName(entity.getUserInfo().getAccountNickName());
                            userEntity.setOrgName(entity.getUserInfo().getOrgName());
                            userEntity.setUserId(entity.getUserInfo().getUserId());
                            boolean exists = false;
                            for (UserEntity selected : selectedUsers) {
                                if (userEntity.getUserId().equals(selected.getUserId())) {
                                    exists = true;
                                    break;
                                }
                            }
                            // A user already in the strip is ignored. Otherwise the user is added
                            // and every focus entry for that user is checked.
                            if (!exists) {
                                selectAdd(userEntity);
                                checkFocusUserForSelect(userEntity, true);
                            }
                        }
                    }
                });
    }

    private void unSubscribe() {
        // The subscription is handed to DisposableManager.remove.
        DisposableManager.remove(subscription);
    }

    private void sendData(List<UserEntity> users, List<IMShareInfo> shareInfos) {
        // Emoji in the typed message are converted by ExpressionUtils before sending. The activity
        // finishes right after handing the message to ShareSender.
        String sendText = ExpressionUtils.emojiConvertToUtf(sendEditText.getText().toString());
        ShareSender.sendDirctMessage(getApplicationContext(), shareIntentEntity, shareEntity, shareInfos, sendText);

        finish();
    }

}
