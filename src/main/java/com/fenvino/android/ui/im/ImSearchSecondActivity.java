/*
 * Shows every matched message of one search result and opens the chat at a tapped message. The
 * result arrives as a serializable "data" extra. initDatas reads it and, only when present,
 * initData sets the title, builds an ImSearchSecondAdapter over the result's message copies and
 * installs the click handler. The recycler is looked up in initView, so initView must run before
 * initDatas.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgSearchResult;

import qiu.niorgai.StatusBarCompat;

public class ImSearchSecondActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;

    private ImMsgSearchResult searchResult;
    private ImSearchSecondAdapter searchAdapter;

    @Override
    public int getLayoutById() {
        return R.layout.activity_imsearch_second;
    }

    /**
     * Returns the account nickname, else the group name, else an empty string when no result has
     * been read yet.
     */
    @Override
    public String showTitleCenter() {
        if (searchResult != null) {
            if (searchResult.getAccount() != null) {
                return searchResult.getAccount().nikeName;
            } else if (searchResult.getGroup() != null) {
                return searchResult.getGroup().groupName;
            }
        }
        return "";
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recyclerView = findViewById(R.id.recycler);

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        searchResult = (ImMsgSearchResult) getIntent().getSerializableExtra("data");
        if (searchResult != null) {
            initData();
        }

    }

    private void initData() {
        if (searchResult.getAccount() != null) {
            titleView.setText(searchResult.getAccount().nikeName);
        } else if (searchResult.getGroup() != null) {
            titleView.setText(searchResult.getGroup().groupName);
        }
        // The click handler indexes getMessageCopy() with the clicked position, so the rows must
        // stay in the same order as this list.
        searchAdapter = new ImSearchSecondAdapter(searchResult.getAccount(), searchResult.getType(), searchResult.getMessageCopy());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Intent intent = new Intent(ImSearchSecondActivity.this, ImMessageActivity.class);
                intent.putExtra("chatId", searchResult.getMessageCopy().get(i).getChat_id());
                // Account results pass the peer's nickname and avatar. Otherwise the group's name
                // and avatar are passed, along with the GROUP ordinal as chatType, so this branch
                // needs a non-null group whenever the account is null.
                if (searchResult.getAccount() != null) {
                    intent.putExtra("nikeName", searchResult.getAccount().nikeName);
                    intent.putExtra("headerUrl", searchResult.getAccount().headerUrl);
                } else {
                    intent.putExtra("nikeName", searchResult.getGroup().groupName);
                    intent.putExtra("headerUrl", searchResult.getGroup().headerUrl);
                    intent.putExtra("chatType", ChatInfo.Type.GROUP.ordinal());
                }
                intent.putExtra("from", 2);
                intent.putExtra("msgId", searchResult.getMessageCopy().get(i).getMsg_id());


                startActivity(intent);
            }
        });

    }

}
