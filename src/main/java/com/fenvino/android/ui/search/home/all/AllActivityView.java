/*
 * A search-results section that shows matching activity rows in a two-column grid under a header
 * that is forced visible and given a fixed title. setData hands each list to the adapter. Tapping
 * a row opens its detail screen by dynamic id. Tapping the header tags the header view "activity"
 * and passes it to the TitleClickListener registered last, so a parent that serves several
 * sections can tell which one was tapped.
 */
package com.fenvino.android.ui.search.home.all;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class AllActivityView extends RelativeLayout {
    private SearchAllActivityInner adapter;
    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    private TextView titleView;

    public AllActivityView(Context context) {
        this(context, null);
    }

    public AllActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById lookups below search inside it and must come after this call.
        RelativeLayout.inflate(context, R.layout.view_serach_all_activity, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("相关活动");
        titleLayout = findViewById(R.id.rl_title);
        titleLayout.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 2 places rows two per line.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SearchAllActivityInner();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes the adapter holds SearchEntity.Rows, which is the type setData
            // supplies.
            SearchEntity.Rows item = (SearchEntity.Rows) adapter.getData().get(position);

            /*跳转动态详情页*/
            if (!StringUtils.isTrimEmpty(item.getDynamicId())) {
                AppNavigator.go2ActionDetail(getContext(), item.getDynamicId());
            } else {
                // A null, empty or whitespace-only dynamic id raises a toast instead of
                // navigating.
                ToastUtils.showToastText("活动不存在！");
            }

        });

        titleLayout.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The tag is written onto the clicked header view itself, so the shared listener
                // can read it to identify this section. With no listener registered, nothing is
                // tagged and the tap is ignored.
                v.setTag("activity");
                titleClickListener.onTitleClick(v);
            }

        });
    }

    public void setData(List<SearchEntity.Rows> rowsList) {
        // A null list returns early and leaves the current rows in place. An empty list is still
        // passed to setList.
        if (rowsList == null) return;
        if (rowsList != null) {
            adapter.setList(rowsList);
        }
    }

    /**
     * This stays null until setFoundTitleClickListener is called. The header handler reads it at
     * click time, so a listener registered after construction still takes effect.
     */
    private TitleClickListener titleClickListener;

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
