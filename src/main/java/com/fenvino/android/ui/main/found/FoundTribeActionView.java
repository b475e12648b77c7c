/*
 * Shows a titled horizontal strip of tribe activity entries and routes taps by each entry's flags.
 * The view is its own item and child click listener: an item tap opens the full tribe list, a
 * group chat, a join request or a tribe home page depending on getToAllTribePage, getTribeClass
 * and getIsMember, while a child tap sends a join request and rebinds the cell with the result.
 * changeStatues lets callers mark a tribe as joined later, and the joining flag keeps item taps
 * from starting a second join while one is pending.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.fenvino.android.ui.adapter.FoundTribeActionAdapter;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.List;

public class FoundTribeActionView extends RelativeLayout implements OnItemClickListener, OnItemChildClickListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    private FoundTribeActionAdapter adapter;

    public FoundTribeActionView(Context context) {
        this(context,null);
    }

    public FoundTribeActionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundTribeActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_tribe_action,this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        adapter = new FoundTribeActionAdapter();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The animator cast just above turns off change animations, so the notifyItemChanged after
        // a join result rebinds the cell without a cross-fade.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * tribeId must not be null, since equals is called on it. Every entry with that id gets isJoin
     * "1", and one full refresh is issued only if at least one entry matched; an empty list or no
     * match redraws nothing.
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
            titleView.setText(bean.getName());
            FoundEntity.Tribe tribe = bean.getTribeActivity();
            if(tribe!=null){
                if(tribe.getRows()!=null){
                    adapter.setList(tribe.getRows());
                }
            }
        }
    }

    /**
     * True while a join request started by addTribe is pending; onItemClick skips new join
     * requests while it is set, and both callbacks reset it.
     */
    private boolean joining = false;
    private void addTribe(String tribeId,String tribeName){
        joining = true;
        new TribeApi().join2(getContext(), tribeId, tribeName, new TribeApi.TribeCallback() {
            @Override
            public void onSuccess(String code) {
                // Result "0" opens the tribe's group chat, "1" opens the tribe home page, and any
                // other code only clears the joining flag.
                if("0".equals(code)){
                    AppNavigator.go2ImMessageGroup(getContext(),tribeId, tribeName);
                }else if("1".equals(code)){
                    AppNavigator.go2TribeHome(getContext(),tribeId, 1);
                }

                joining = false;
            }

            public void onError() {
                joining = false;
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // This path does not use the joining flag, so each child tap sends its own request.
        final FoundEntity.TribeEntity entity = this.adapter.getData().get(position);
        if(entity!=null){
            new TribeApi().join2(getContext(), entity.getTribeId(), entity.getTribeName(), new TribeApi.TribeCallback() {
                @Override
                public void onSuccess(String code) {
                    if("0".equals(code)){
                        // Result "0" stores isJoin "1" and any other result stores "2"; on error
                        // the entry keeps its value and the cell is not rebound.
                        entity.setIsJoin("1");
                    }else{
                        entity.setIsJoin("2");
                    }
                    if(FoundTribeActionView.this.adapter!=null){
                        FoundTribeActionView.this.adapter.notifyItemChanged(position);
                    }
                }

                public void onError() {
                }
            });
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        final FoundEntity.TribeEntity entity = this.adapter.getData().get(position);
        // The all-tribes entry is checked first and overrides every other flag.
        if("1".equals(entity.getToAllTribePage())){
            //跳转到全部部落列表
            AppNavigator.go2TribeList(getContext(),1,"");
        }else{
            // For tribe class "1" the route follows isMember, and an isMember outside "0", "1" and
            // "2" does nothing; any other class always opens the tribe home page.
            if("1".equals(entity.getTribeClass())){
                if("1".equals(entity.getIsMember())){
                    //已是群成员
                    AppNavigator.go2ImMessageGroup(getContext(),entity.getTribeId(), entity.getTribeName());
                }else if("0".equals(entity.getIsMember())){
                    //未加入部落
                    if(!joining){
                        addTribe(entity.getTribeId(), entity.getTribeName());
                    }
                }else if("2".equals(entity.getIsMember())){
                    //去部落详情
                    AppNavigator.go2TribeHome(getContext(),entity.getTribeId(), 1);
                }
            }else{
                AppNavigator.go2TribeHome(getContext(),entity.getTribeId(), 1);
            }
        }
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {

    }
}
