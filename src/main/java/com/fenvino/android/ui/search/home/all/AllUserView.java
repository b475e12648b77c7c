/*
 * A search-results section that lists user rows vertically under a header, inflated from the same
 * layout that AllTribeView uses. Unlike the tribe and activity sections, it leaves the header at
 * the layout's own visibility. setData feeds the adapter. A header tap tags the view "user" and
 * forwards it to the registered TitleClickListener, so the parent can tell which section was
 * chosen.
 */
package com.fenvino.android.ui.search.home.all;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.app.amine.R;

import java.util.List;

/**
 * 用户
 */
public class AllUserView extends RelativeLayout {
    private RelativeLayout titleLayout;
    private RecyclerView recyclerView;
    private SearchAllUserInner adapter;

    public AllUserView(Context context) {
        this(context, null);
    }

    public AllUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The children are attached to this view, so the lookups that follow depend on this call.
        RelativeLayout.inflate(context, R.layout.view_serach_all_user, this);
        TextView titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        recyclerView = findViewById(R.id.recyclerView);
        // One row per line, top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));;
        adapter = new SearchAllUserInner();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
        });

        titleLayout.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag identifies this section to the shared listener and is written only when
                // a listener is present.
                v.setTag("user");
                titleClickListener.onTitleClick(v);
            }

        });
    }

    public void setData(List<SearchEntity.Rows> rowsList) {
        // A null list keeps the existing rows. An empty list is still handed to setList.
        if (rowsList == null) return;
        if (rowsList != null) {
            adapter.setList(rowsList);
        }
    }

    /**
     * Null until setFoundTitleClickListener is called. It is checked at click time.
     */
    private TitleClickListener titleClickListener;

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
