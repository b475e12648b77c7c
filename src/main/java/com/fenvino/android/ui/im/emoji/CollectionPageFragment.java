/*
 * Shows the user's collected emojis in a four-column grid with paged loading, an add entry and
 * long-press removal. onViewCreated runs initView, initData and subscribe in that order, because
 * initData fills the adapter that initView creates and then starts the first request. getFace
 * sends the shared params map, and CollectEmojiObserver and FaceResponseCallback then change
 * emojis, pagingParam and pageIndex directly. Additions and removals made elsewhere arrive as
 * ActionPayload events on RxBus. A removal from the popup goes through EmojiCollectionManager
 * before the local list is edited.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api2.EmojiCollectionManager;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.weight.MylEmptyFooter;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class CollectionPageFragment extends Fragment implements OnItemClickListener, OnItemLongClickListener, View.OnClickListener, EmojiLookBubbleAttachPopup.OnLookButtonClickListener {

  private EmojiSelectionListener listener;
  private RelativeLayout deleteLayout;
  private Button deleteButton;
  EmojiCollectionAdapter adapter;
  /**
   * There is one request map per fragment. getFace overwrites only its pageSize and pagingParam
   * entries on each call, so the other base entries carry over between pages.
   */
  Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectEmojiList");
  /**
   * Holds the cursor returned by the server with each page; it is reset to "0" before the first
   * page.
   */
  String pagingParam = "0";
  /**
   * Incremented after each applied page; CollectEmojiObserver treats pageIndex-1 as the number of
   * pages loaded.
   */
  int pageIndex = 1;
  int pageSize = 109;
  /**
   * The same list is given by reference to the adapter and to EmojiUtils2.emojiCache. Edits are
   * made in place and followed by adapter notifications.
   */
  List<EmojiEntity.EmojiBean> emojis;

  private RecyclerView recyclerView;
  private GridLayoutManager layoutManager;
  private String emojiId;


  private Disposable subscription;


  private int deletedCount = 0;
  SmartRefreshLayout refreshLayout;



  /**
   * Appends the placeholder bean with id "add", which onItemClick at position 0 and
   * onItemLongClick treat as the add entry. Callers clear the list first so that it lands at index
   * 0.
   */
  final void addAddItem(){
    EmojiEntity.EmojiBean bean = new EmojiEntity.EmojiBean();
    bean.setEmojiId("add");
    emojis.add(bean);
  }

  private void deleteEmojis(List<String> ids) {
    if(ids == null){
      return;
    }
    for(String i : ids) {
      // Removes the first bean that matches each non-blank id. The break leaves the loop right
      // after the remove, so iteration never continues over the changed list, and ids with no
      // match are skipped.
      for (EmojiEntity.EmojiBean bean : emojis) {
        if (!StringUtils.isTrimEmpty(i)) {
          if (i.equals(bean.getEmojiId())) {
            deletedCount++;
            emojis.remove(bean);
            break;
          }
        }
      }
    }
    adapter.notifyDataSetChanged();
  }
  public static CollectionPageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> items, String groupId) {
    CollectionPageFragment fragment = new CollectionPageFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("data", items);
    args.putString("emojiId", groupId);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_emoji_page_collection, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    initData();
    subscribe();
  }

  private void initView(View view) {
    recyclerView = view.findViewById(R.id.recycler_all);
    refreshLayout = view.findViewById(R.id.smart);
    refreshLayout.setEnableRefresh(false);
    deleteLayout = view.findViewById(R.id.rl_emoji_delete);
    deleteButton = view.findViewById(R.id.btn_delete);
    deleteLayout.setVisibility(View.GONE);

    layoutManager = new GridLayoutManager(getActivity(), 4);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new EmojiCollectionAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemLongClickListener(this);

    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_section_text, null);
    TextView textView = headerView.findViewById(R.id.tv_name);
    textView.setText("添加的单个表情");
    adapter.addHeaderView(headerView);
    deleteLayout.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    // Load-more always asks for page 2, which FaceResponseCallback appends instead of replacing
    // the list.
    refreshLayout.setOnLoadMoreListener(refreshLayout1 -> getFace(2));
    refreshLayout.setRefreshFooter(new MylEmptyFooter(getContext()));
  }

  private void initData() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      emojis = arguments.getParcelableArrayList("data");
      emojiId = arguments.getString("emojiId");
    }
    if (emojis == null) {
      emojis = new ArrayList<>();
    }
    EmojiUtils2.emojiCache = emojis;
    adapter.setNewInstance(emojis);
    // Paging is reset before the first request so that page 1 starts from cursor "0".
    pageIndex = 1;
    pagingParam = "0";
    getFace(1);
  }

  final void getFace(int page) {
    params.put("pageSize", String.valueOf(pageSize));
    params.put("pagingParam", pagingParam);
    // The network call runs on the io scheduler and the callbacks run on the main thread, because
    // the observer edits the list and the adapter.
    RetrofitClient.getInstance().create(EmojiApi.class)
        .fenvino_else_emoji_collectEmojiList(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CollectEmojiObserver(this, page));
  }


  public void setOnEmojiOperationListener(EmojiSelectionListener listener) {
    this.listener = listener;
  }

  private void subscribe() {
    subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload -> {
      if ("ACTION_EMOJI_ADD".equals(actionPayload.getAction())) {
        Object data = actionPayload.getData();
        if (data != null && data instanceof EmojiEntity.EmojiBean) {
          // Inserts just after the add entry at index 1, or at 0 when the list is empty. The
          // adapter position adds the header count, so index 1 with the one header notifies
          // position 2.
          int position = Math.min(1, emojis.size());
          emojis.add(position, (EmojiEntity.EmojiBean) data);
          adapter.notifyItemInserted(position + adapter.getHeaderLayoutCount());
        }
      } else if ("ACTION_EMOJI_DELETE".equals(actionPayload.getAction())) {
        Object data = actionPayload.getData();
        // Delete payloads carry a list of emoji ids, which deleteEmojis handles.
        if(data instanceof  List) {
          deleteEmojis((List<String>)data);
        }

      }
    });
    // Registered with DisposableManager so that unSubscribe, called from onDestroyView, can remove
    // it.
    DisposableManager.add(subscription);
  }

  private void unSubscribe() {
    DisposableManager.remove(subscription);
    subscription = null;
  }

  @Override
  public void onClick(View v) {
    // The delete layout and the delete button both end up here, and the host listener performs the
    // deletion.
    if (listener != null) {
      listener.onEmojiDelete();
    }
  }




  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unSubscribe();
  }



  @Override
  public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
    // Position 0 is the add entry once the first page has loaded, so it opens EmojiSingleActivity
    // instead of selecting an emoji.
    if(i == 0){
      startActivity(new Intent(getActivity(), EmojiSingleActivity.class));
    } else {
      if (listener != null) {
        listener.onFaceSelection(adapter.getData().get(i));
      }
    }
  }

  @Override
  public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
    // The add entry gets no popup; returning true still consumes the long press.
    if ("add".equals(adapter.getData().get(i).getEmojiId())) {
      return true;
    }
    // 创建Popup
    EmojiLookBubbleAttachPopup emojiLookBubbleAttachPopup = new EmojiLookBubbleAttachPopup(getContext());
    emojiLookBubbleAttachPopup.setmEmojiBean(adapter.getData().get(i));
    emojiLookBubbleAttachPopup.setShowType(0);
    emojiLookBubbleAttachPopup.setOnButtonViewClickListener(this);
    emojiLookBubbleAttachPopup
        .setBubbleBgColor(Color.WHITE)
        .setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
        .setArrowHeight(XPopupUtils.dp2px(getContext(), 6))
        .setBubbleRadius(DensityUtils.dp2px(getContext(), 9));
    // The popup is anchored on the pressed cell without a dimmed background, and it is destroyed
    // on dismiss so each long press builds a new one.
    new XPopup.Builder(getContext())
        .isDestroyOnDismiss(true)
        .atView(view).hasShadowBg(false).offsetY(XPopupUtils.dp2px(getContext(), 6))
        .asCustom(emojiLookBubbleAttachPopup).show();
    return true;

  }
  @Override
  public void onLookButtonClick(EmojiEntity.EmojiBean data) {
    EmojiCollectionManager emojiCollectionManager = new EmojiCollectionManager();
    List<String> emojiIds = new ArrayList<>();
    emojiIds.add(data.getEmojiId());
    // The listener is set before the request, so the local removal runs only through the manager's
    // callback, reusing deleteEmojis with a one-id list.
    emojiCollectionManager.setOnCollectionListener(()->{
      deleteEmojis(emojiIds);
    });
    emojiCollectionManager.delcollectionFace(this.getContext(), emojiIds);
  }
}
