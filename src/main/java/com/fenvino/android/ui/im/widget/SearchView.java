/*
 * Search panel with a search bar and three result sections: contacts, groups and chat records.
 * Each section is a RecyclerView whose adapter is backed by a list field of this view. Submitting
 * in the bar sends the keyword to the SearchListener. The caller then passes an ImSearchResult to
 * setSearchResult, which refills the lists, shows the sections that have results and shows the
 * no-result view when all are empty. The back button cancels the bar, notifies the listener,
 * clears the results and hides the keyboard. Making the view visible focuses the edit field and
 * shows the keyboard. Tapping an item starts a chat or detail activity with the chosen entry in
 * its intent extras.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImSearchAccountAdapter;
import com.fenvino.android.ui.im.ImSearchAdapter;
import com.fenvino.android.ui.im.ImSearchGroupAdapter;
import com.fenvino.android.ui.im.ImSearchSecondActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout implements View.OnClickListener {
    /**
     * These lists are handed to the adapters when they are created, and are only ever changed in
     * place with clear and addAll, followed by notifyDataSetChanged.
     */
    private List<ImMsgSearchResult> msgResults = new ArrayList<>();
    private List<ImAccount> accounts = new ArrayList<>();
    private List<ImGroup> groups = new ArrayList<>();

    private ImSearchAdapter msgAdapter;
    private ImSearchAccountAdapter accountAdapter;
    private ImSearchGroupAdapter groupAdapter;
    private RecyclerView msgRecycler;
    private RecyclerView accountRecycler;
    private RecyclerView groupRecycler;
    private SearchBar searchBar;
    private TextView searchBackButton;
    private SearchListener listener;
    /**
     * Constructor context, used to start activities and to get the input method service.
     */
    private Context context;
    private TextView noResultView;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated into this view; every findViewById below depends on its ids.
        LayoutInflater.from(getContext()).inflate(R.layout.search_view, this);
        searchBar = findViewById(R.id.search);
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        searchBackButton = findViewById(R.id.search_btn_back);
        noResultView = findViewById(R.id.no_result);
        msgRecycler = findViewById(R.id.recyResult);
        accountRecycler = findViewById(R.id.recyAccount);
        groupRecycler = findViewById(R.id.recyGroup);
        // Runs after the recyclers are found, because each init method configures its recycler.
        initSerachAccountAdapter();
        initSerachGroupAdapter();
        initSerachMsgAdapter();

        searchBackButton.setOnClickListener(this);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void search(String content) {
                // The keyword is read from the edit field itself, not from the content argument.
                notifyStartSearching(searchBar.searchEdit.getText().toString());
            }

            @Override
            public void clear() {
                clearResultUi();
            }
        };
    }

    private void initSerachAccountAdapter() {

        accountAdapter = new ImSearchAccountAdapter(accounts);
        accountRecycler.setLayoutManager(new LinearLayoutManager(context));
        accountRecycler.setAdapter(accountAdapter);
        accountAdapter.setHeaderView("联系人");
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked position indexes into the accounts list behind the adapter.
                ImAccount account = accounts.get(position);
                Intent intent = new Intent();

                // Accounts that count as interactive open a different activity; both paths pass
                // the IM user name derived from the user id as chatId.
                if (ImMessageUtils.isInteractvieAccount(ImMessageUtils.getIMUserName(account.userId))) {
                    intent.setClass(getContext(), InteractiveMessageActivity.class);
                } else {
                    intent.setClass(getContext(), ImMessageActivity.class);
                }

                intent.putExtra("chatId", ImMessageUtils.getIMUserName(account.userId));
                intent.putExtra("nikeName", account.nikeName);
                intent.putExtra("headerUrl", account.headerUrl);
                context.startActivity(intent);
            }
        });
        // Each section starts hidden and is shown by setSearchResult only when it has entries.
        accountRecycler.setVisibility(GONE);
    }

    private void initSerachGroupAdapter() {
        groupAdapter = new ImSearchGroupAdapter(groups);
        groupRecycler.setLayoutManager(new LinearLayoutManager(context));
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.setHeaderView("群组");
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ImGroup group = groups.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), ImMessageActivity.class);
                intent.putExtra("chatId", group.groupId);
                intent.putExtra("nikeName", group.groupName);
                intent.putExtra("headerUrl", group.headerUrl);
                // Group launches add chatType 1, which contact launches omit.
                intent.putExtra("chatType", 1);
                context.startActivity(intent);
            }
        });
        groupRecycler.setVisibility(GONE);
    }

    private void initSerachMsgAdapter() {
        msgAdapter = new ImSearchAdapter(msgResults);
        msgRecycler.setLayoutManager(new LinearLayoutManager(context));
        msgRecycler.setAdapter(msgAdapter);
        msgAdapter.setHeaderView("聊天记录");
        msgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ImMsgSearchResult result = msgResults.get(position);
                Intent intent = new Intent(context, ImSearchSecondActivity.class);
                // The whole search result is passed as an extra, so ImMsgSearchResult must be a
                // type putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("data", result);
                context.startActivity(intent);
            }
        });
        msgRecycler.setVisibility(GONE);
    }

    /**
     * Empties all three lists, hides the sections and shows the no-result view; the search bar,
     * search and cancel flows use this.
     */
    private void clearResultUi() {
        msgResults.clear();
        msgAdapter.notifyDataSetChanged();
        accounts.clear();
        accountAdapter.notifyDataSetChanged();
        groups.clear();
        groupAdapter.notifyDataSetChanged();
        accountRecycler.setVisibility(GONE);
        msgRecycler.setVisibility(GONE);
        groupRecycler.setVisibility(GONE);
        noResultView.setVisibility(VISIBLE);
    }

    public void setSearchViewListener(SearchListener listener) {
        this.listener = listener;
    }

    private void notifyStartSearching(String keyword) {
        if (listener != null) {
            listener.onSearch(keyword);
        }
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(searchBar.searchEdit, 0);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchBar.searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn_back) {
            // Clicking the bar's own cancel button lets the bar run its cancel handling before
            // this view clears itself.
            searchBar.cancelButton.performClick();
            if (listener != null) {
                listener.onCancle();
            }

            clearResultUi();
            hideKeyboard();
        }
    }

    /**
     * A null result clears everything. Otherwise the message and account lists must be non-null,
     * since addAll throws on null; only groups is null-checked.
     */
    public void setSearchResult(ImSearchResult result) {
        if (result != null) {
            msgResults.clear();
            msgResults.addAll(result.getMessageCopy());
            accounts.clear();
            accounts.addAll(result.getAccount());
            groups.clear();
            if (result.getGroups() != null) {
                groups.addAll(result.getGroups());
            }

            // Each non-empty section is shown and hides the no-result view. Example: 2 accounts, 0
            // groups and 0 messages shows only the contact list.
            if (accountAdapter != null) {
                if (accounts.size() > 0) {
                    noResultView.setVisibility(GONE);
                    accountRecycler.setVisibility(VISIBLE);
                } else {
                    accountRecycler.setVisibility(GONE);
                }
                accountAdapter.notifyDataSetChanged();
            }
            if (groupAdapter != null) {
                if (groups.size() > 0) {
                    noResultView.setVisibility(GONE);
                    groupRecycler.setVisibility(VISIBLE);
                } else {
                    groupRecycler.setVisibility(GONE);
                }
                groupAdapter.notifyDataSetChanged();
            }
            if (msgAdapter != null) {
                if (msgResults.size() > 0) {
                    noResultView.setVisibility(GONE);
                    msgRecycler.setVisibility(VISIBLE);
                } else {
                    msgRecycler.setVisibility(GONE);
                }
                msgAdapter.notifyDataSetChanged();
            }


            // When all three lists are empty, the no-result view is shown and every section is
            // hidden.
            if (accounts.size() == 0 && groups.size() == 0 && msgResults.size() == 0) {
                noResultView.setVisibility(VISIBLE);
                accountRecycler.setVisibility(GONE);
                msgRecycler.setVisibility(GONE);
                groupRecycler.setVisibility(GONE);
            }
        } else {
            clearResultUi();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // On show, the no-result view is hidden until results arrive, and the edit field takes
        // focus before the keyboard is requested for it.
        if (visibility == View.VISIBLE) {
            noResultView.setVisibility(View.GONE);
            searchBar.searchEdit.requestFocus();
            showKeyboard();
        }

        // Every visibility value, not only VISIBLE, reaches the LinearLayout implementation.
        super.setVisibility(visibility);
    }

    /**
     * onSearch receives the keyword from the search bar; onCancle is called when the back button
     * is pressed.
     */
    public interface SearchListener {
        void onSearch(String keyword);

        void onCancle();
    }
}
