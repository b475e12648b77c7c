/*
 * Binds each report category row: the title shows the parent type name, and a nested list shows
 * that category's child types in two vertical staggered columns. A nested list gets its adapter,
 * layout manager and spacing decoration only on its first bind. Later binds of a recycled row just
 * swap in the new children.
 */
package com.fenvino.android.ui.report;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.livebroadcast.dialog.StaggeredItemDecoration;
import com.fenvino.android.entity.ReportTypeEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class ReportInfoAdapter extends BaseQuickAdapter<ReportTypeEntity.ChildrenType, BaseViewHolder> {
    public ReportInfoAdapter(List<ReportTypeEntity.ChildrenType> data) {
        super(R.layout.item_report_info, data);
    }

    public ReportInfoAdapter() {
        super(R.layout.item_report_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReportTypeEntity.ChildrenType item) {
        helper.setText(R.id.tv_weigui, item.getParentReportTypeName());
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_weigui);
        // Reuse the nested adapter when the row is recycled, otherwise set the list up once
        if (mRecyclerView.getAdapter() != null) {
            // This cast holds because the else branch below is the only place that sets this
            // list's adapter.
            ReportTypeAdapter mAdapter = (ReportTypeAdapter) mRecyclerView.getAdapter();
            mAdapter.setNewInstance(item.getChildrenType());
        } else {
            BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder> mAdapter = new ReportTypeAdapter(getContext());
            mAdapter.setNewInstance(item.getChildrenType());
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // Adding the decoration only in this first-time branch keeps a recycled row from
            // stacking up repeated spacing.
            mRecyclerView.addItemDecoration(new StaggeredItemDecoration(10));
            mRecyclerView.setAdapter(mAdapter);
        }

    }
}
