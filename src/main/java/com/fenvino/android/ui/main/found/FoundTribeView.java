/*
 * Renders a titled horizontal strip of tribes with a join button on each card, reusing the
 * video-section layout. Tapping a card opens that tribe's home page, tapping its join button sends
 * a join request and rebinds the card with the outcome, and tapping the title opens the full tribe
 * list. setData fills the strip and shows the right arrow only when isJump is "1", and
 * changeStatues lets callers mark a tribe joined later.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundTribeAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.List;

public class FoundTribeView extends RelativeLayout implements OnItemClickListener, OnItemChildClickListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    private FoundTribeAdapter adapter;

    public FoundTribeView(Context context) {
        this(context,null);
    }

    public FoundTribeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundTribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_video,this);
        titleView = findViewById(R.id.tv_video);
        arrowView = findViewById(R.id.iv_right);
        recyclerView = findViewById(R.id.recycle_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        adapter = new FoundTribeAdapter();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Only views with this id raise onItemChildClick, so the join button is the one child
        // target.
        adapter.addChildClickViewIds(R.id.btn_join);
        // The title goes straight to the tribe list, with no tag and no TitleClickListener
        // involved.
        titleView.setOnClickListener(view -> {
            AppNavigator.go2TribeList(getContext(),1,"");
        });

    }
    private ImageView arrowView;
    /**
     * tribeId must not be null. Each matching entry gets isJoin "1", and the adapter is refreshed
     * in full once if any entry matched.
     */
    public void changeStatues(String tribeId){
        if(adapter!=null){
            List<FoundEntity.TribeEntity> data = adapter.getData();
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                String tribeId1 = data.get(i).getTribeId();
                if(tribeId.equals(tribeId1)){
                    position=i;
                    data.get(i).setIsJoin("1");
                }
            }
            if(position!=-1){
                adapter.notifyDataSetChanged();
            }
        }
    }
    public void setData(FoundEntity.FoundBean bean){
        if(bean!=null){
            // Arrow visibility is set before any list check, so it follows the bean even when its
            // tribe rows are missing.
            if("1".equals(bean.getIsJump())){
                arrowView.setVisibility(VISIBLE);
            }else{
                arrowView.setVisibility(INVISIBLE);
            }
            titleView.setText(bean.getName());
            FoundEntity.Tribe tribe = bean.getTribe();
            if(tribe!=null){
                if(tribe.getRows()!=null){
                    // A null tribe or null rows keep the cards from the previous bean.
                    adapter.setList(tribe.getRows());
                }
            }
        }
    }



    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        final FoundEntity.TribeEntity entity = this.adapter.getData().get(position);
        if(entity!=null){
            new TribeApi().join2(getContext(), entity.getTribeId(), entity.getTribeName(), new TribeApi.TribeCallback() {
                @Override
                public void onSuccess(String code) {
                    // Result "0" stores isJoin "1" and any other result "2", then only the tapped
                    // position is rebound; on error neither the entry nor the card changes.
                    if("0".equals(code)){
                        entity.setIsJoin("1");
                    }else{
                        entity.setIsJoin("2");
                    }
                    if(FoundTribeView.this.adapter!=null){
                        FoundTribeView.this.adapter.notifyItemChanged(position);
                    }
                }

                public void onError() {
                }
            });
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Every card tap, whatever the card's join state, leads to the tribe home page.
        FoundEntity.TribeEntity entity = this.adapter.getData().get(position);
        AppNavigator.go2TribeHome(getContext(),entity.getTribeId(), 1);
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {

    }
}
