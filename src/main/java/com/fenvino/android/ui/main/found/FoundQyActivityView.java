/*
 * Shows a titled horizontal strip of activity entries, reusing the video-section layout and its
 * ids. setData sets the title, shows the right arrow only when the bean's isJump is "1", and loads
 * the rows into the adapter. Tapping an entry opens its url and title through
 * AppNavigator.go2JsWebView, and tapping the title tags the view "qiyinActivity" and hands it to
 * the TitleClickListener, if one is set.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundQyActivityAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class FoundQyActivityView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private FoundQyActivityAdapter adapter;
    private TitleClickListener titleClickListener;

    public FoundQyActivityView(Context context) {
        this(context,null);
    }

    public FoundQyActivityView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundQyActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_video,this);
        titleView = findViewById(R.id.tv_video);
        arrowView = findViewById(R.id.iv_right);
        recyclerView = findViewById(R.id.recycle_video);
        adapter = new FoundQyActivityAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FoundEntity.QiyinActivityBean entity = (FoundEntity.QiyinActivityBean) adapter.getData().get(position);
            if(entity!=null){
                AppNavigator.go2JsWebView(getContext(),entity.getUrl(),entity.getTitle(),"0","1");
            }
        });
        titleView.setOnClickListener(view -> {
            if(titleClickListener!=null){
                view.setTag("qiyinActivity");
                titleClickListener.onTitleClick(view);
            }
        });
    }
    /**
     * Right-side arrow from the shared layout; its visibility follows the bean's isJump flag.
     */
    private ImageView arrowView;
    public void setData(FoundEntity.FoundBean bean){
        // The bean must not be null, since getName is called on it before any check.
        titleView.setText(bean.getName());
        if("1".equals(bean.getIsJump())){
            arrowView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the arrow's space in the layout, so views placed
            // relative to it do not move.
            arrowView.setVisibility(View.INVISIBLE);
        }

        // Missing activity data or rows leave the previous entries in the adapter.
        if(bean.getQiyinActivity()!=null&& bean.getQiyinActivity().getRows()!=null){
            adapter.setNewInstance(bean.getQiyinActivity().getRows());
        }
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
