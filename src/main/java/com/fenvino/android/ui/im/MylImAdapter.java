/*
 * Base adapter for chat search lists that can put a single text header above the rows.
 */
package com.fenvino.android.ui.im;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.app.amine.R;

import java.util.List;

public abstract class MylImAdapter<T,VH extends BaseViewHolder>  extends BaseQuickAdapter<T,VH> {



    public MylImAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MylImAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setHeaderView(String header){
        // A header is added only once; while one exists, later calls with other text are ignored
        // and the first label stays.
        if(!hasHeaderLayout()){
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_im_search_header, null);
            AppCompatTextView tvHeader = headerView.findViewById(R.id.header);
            tvHeader.setText(header);
            addHeaderView(headerView);
        }
    }


}
