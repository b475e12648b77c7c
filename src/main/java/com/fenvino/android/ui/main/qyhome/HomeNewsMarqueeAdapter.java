/*
 * Supplies news titles to a scrolling marquee view. onCreateView inflates one row, and onBindView
 * sets that row's title, skin colour and click handler for a position. Clicks pass through
 * dispatchItemClick to an optional listener set with setOnItemClickListerner. The skin set with
 * setSkinEntity applies only to rows bound after the call.
 */
package com.fenvino.android.ui.main.qyhome;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class HomeNewsMarqueeAdapter extends XMarqueeViewAdapter<CategoryDataEntity.NewsBean> {
    private OnNewsItemClickListener itemClickListener;
    private SkinEntity skinEntity;
    public HomeNewsMarqueeAdapter(List<CategoryDataEntity.NewsBean> data) {
        super(data);
    }

    public interface  OnNewsItemClickListener{
        public void onItemClick(XMarqueeViewAdapter pAdapter, View pView, int pPosition);
    }

    /**
     * Does nothing when no listener has been set.
     */
    final void dispatchItemClick(View pView, int pPosition){
        if (this.itemClickListener!=null){
            this.itemClickListener.onItemClick(this,pView,pPosition);
        }
    }

    public List<CategoryDataEntity.NewsBean> getData(){
        return mDatas;
    }

    @Override
    public void onBindView(View parent, View itemView, int position) {
        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_title.setText(mDatas.get(position).getTitle());
        // The lambda captures this bind's position, so the reported index is the one the row was
        // bound with.
        tv_title.setOnClickListener(view -> {
            dispatchItemClick(view,position);
        });
        // Runs on every bind, so a skin set later takes effect once rows are rebound. "#383838" is
        // the fallback colour.
        SkinManager.getInstance().setTextColor(tv_title,skinEntity,"middle","#383838");

    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated with a null parent, so the inflater does not apply the layout params declared
        // on the row's root.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_item_news,null);

    }

    public void setOnItemClickListerner(OnNewsItemClickListener pListener){
        this.itemClickListener=pListener;
    }

    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }
}
