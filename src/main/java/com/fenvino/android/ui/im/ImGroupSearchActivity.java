/*
 * Searches stored IM messages within one group, given by the groupId extra, and lists the matches.
 * searchHistory runs ImSearchManager.getSearch2 on a background thread and keeps only results
 * whose group id equals groupId. It then posts to the UI thread, where setSearchResult copies the
 * first kept result's messages into messageCopies and remembers its group. messageCopies is the
 * list given to ImSearchSecondAdapter, so every update changes it in place and notifies the
 * adapter. Tapping a row opens ImMessageActivity at that message; clearing the box or finding
 * nothing empties the list and shows noResultView.
 */
package com.fenvino.android.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.ThreadUtils;
import qiu.niorgai.StatusBarCompat;

public class ImGroupSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private SearchBar searchBar;
    private RecyclerView groupRecycler;
    private TextView searchBackButton;
    private TextView noResultView;
    private ImSearchSecondAdapter searchAdapter;
    /**
     * Item-click positions index into this list.
     */
    private List<ImMessageCopy> messageCopies = new ArrayList<>();
    private String groupId;
    /**
     * Group of the last non-empty result, used for the name and header extras on click; null until
     * then.
     */
    private ImGroup group;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        searchBar = findViewById(R.id.search);
        searchBar.setSearchBg(R.drawable.shape_im_share_edit_graybg);
        noResultView = findViewById(R.id.no_result);
        // Hidden until a search comes back empty or the box is cleared.
        noResultView.setVisibility(View.GONE);
        groupRecycler = findViewById(R.id.recyGroup);
        searchBackButton = findViewById(R.id.search_btn_back);
        searchBackButton.setOnClickListener(this);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                clearResultUi();
            }

            @Override
            public void search(String key) {
                // Reads the edit field's current text rather than the key argument.
                searchHistory(searchBar.searchEdit.getText().toString());
            }
        };

        groupId = getIntent().getStringExtra("groupId");

        initRecy();
    }

    private void clearResultUi() {
        noResultView.setVisibility(View.VISIBLE);
        messageCopies.clear();
        searchAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchBar.searchEdit.getWindowToken(), 0);
    }

    private void initRecy() {
        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new ImSearchSecondAdapter(null, ChatInfo.Type.GROUP, messageCopies);
        groupRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ImMessageCopy messageCopy = messageCopies.get(position);
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    // Opens the chat at the tapped message via msgId, with from 2 and the GROUP
                    // ordinal as chatType; name and header are added only once a group is known.
                    intent.putExtra("chatId", messageCopy.getChat_id());
                    if (group != null) {
                        intent.putExtra("nikeName", group.groupName);
                        intent.putExtra("headerUrl", group.headerUrl);
                    }
                    intent.putExtra("from", 2);
                    intent.putExtra("msgId", messageCopy.getMsg_id());
                    intent.putExtra("chatType", ChatInfo.Type.GROUP.ordinal());
                    startActivity(intent);
                }
        );
    }

    private void searchHistory(String searchStr) {
        // The search runs off the UI thread; each view change is posted back with runOnUiThread.
        ThreadUtils.runInBack(() -> {
            ImSearchResult imSearchResult = ImSearchManager.getInstance().getSearch2(searchStr);
            if (imSearchResult != null) {
                List<ImMsgSearchResult> searchResults = imSearchResult.getMessageCopy();
                List<ImMsgSearchResult> privateMsg = new ArrayList<>();
                if (searchResults != null) {
                    for (ImMsgSearchResult imMsgSearchResult : searchResults) {
                        // Results with no group cannot match and are skipped before groupId is
                        // compared.
                        if (imMsgSearchResult.getGroup() == null) {
                            continue;
                        }
                        if (groupId.equals(imMsgSearchResult.getGroup().groupId)) {
                            privateMsg.add(imMsgSearchResult);
                        }
                    }
                }
                // The filtered list replaces the original in the result object, so setSearchResult
                // sees only this group's entries. Example: results for groups A and B with groupId
                // B leave one entry, B.
                imSearchResult.setMessageCopy(privateMsg);
                runOnUiThread(() -> setSearchResult(imSearchResult));
            } else {
                // A null result still goes to the UI thread so the old rows are cleared.
                runOnUiThread(() -> setSearchResult(null));
            }
        }, false);
    }

    public void setSearchResult(ImSearchResult searchResult) {
        if (searchResult != null && searchResult.getMessageCopy() != null) {
            // An empty list clears the old rows and shows the no-result view.
            if (searchResult.getMessageCopy().size() > 0) {
                // Only the first entry is shown; if several entries share the group, the rest are
                // dropped.
                group = searchResult.getMessageCopy().get(0).getGroup();
                messageCopies.clear();
                messageCopies.addAll(searchResult.getMessageCopy().get(0).getMessageCopy());
                searchAdapter.notifyDataSetChanged();
                noResultView.setVisibility(View.GONE);
            } else {
                clearResultUi();
            }
        } else {
            clearResultUi();
        }
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(searchBar.searchEdit, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn_back) {
            finish();
        }
    }
}
