/*
 * Shows a titled, swipeable stack of competition cards on the home screen and opens the
 * competition page when a card is tapped. initView wires one shared list, dataList, into three
 * places: the swipe callback, the adapter refresh and the click handler. A swiped card is appended
 * back to that list and the adapter is refreshed from it. setData refills the list in place from
 * the category's applet data, and a tap reads the list at the tapped position to get the
 * competition id.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.app.amine.R;
import com.fenvino.card.CardItemClickListener;
import com.fenvino.card.CardItemTouchHelperCallback;
import com.fenvino.card.CardLayoutManager;
import com.fenvino.card.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewCompetitionView extends RelativeLayout {
    private TextView titleView;
    private RecyclerView recyclerView;
    private HomeNewCompetitionAdapter adapter;
    private CardItemTouchHelperCallback touchHelperCallback;
    private ItemTouchHelper itemTouchHelper;
    private CardLayoutManager cardLayoutManager;
    /**
     * The single backing list for the card stack, handed by reference to the swipe callback, so it
     * is never reassigned, only cleared and refilled.
     */
    private List<SpaceDataEntity> dataList = new ArrayList<>();

    public HomeNewCompetitionView(Context context) {
        this(context, null);
    }

    public HomeNewCompetitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCompetitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_competition, this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new HomeNewCompetitionAdapter(context, null);
        recyclerView.setAdapter(adapter);


        // The callback receives both the adapter and dataList, so swipes act on the same list
        // instance that onSwiped and onItemClick read.
        touchHelperCallback = new CardItemTouchHelperCallback<>(getContext(), adapter, dataList);
        touchHelperCallback.setOnSwipedListener(new CardSwipeListener<SpaceDataEntity>(){

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, SpaceDataEntity o, int direction) {
                // Swiped cards go back to the end of the stack
                dataList.add(o);
                // Posted so the refresh runs after the swipe callback has returned, not in the
                // middle of it. The adapter keeps its own copy, so it takes the new order too.
                recyclerView.post(() -> adapter.setNewInstance(dataList));
            }

            @Override
            public void onSwipedClear() {

            }

        });
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);


        // The helper is attached before CardLayoutManager is built because the layout manager is
        // constructed with this helper.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        cardLayoutManager = new CardLayoutManager(recyclerView, itemTouchHelper);
        cardLayoutManager.setOnItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(getContext(), YCHomeActivity.class);
                // pos indexes dataList directly; this matches the card order only because the
                // adapter is always reset from dataList itself.
                intent.putExtra("competitionId", dataList.get(pos).getId());
                intent.putExtra("from", "list");
                getContext().startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(cardLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setData(HomeCategoryEntity category){
        setData(category,null);
    }

    public void setData(HomeCategoryEntity category,SkinEntity skinEntity){
        CategoryDataEntity appletEntity = category.getAppletData();
        // An empty or null category title falls back to the fixed literal title shown here; the
        // skin call then colours it, defaulting to #1A1A1A.
        titleView.setText(StringUtils.isEmpty(category.getCategoryTitle())? "真像大赛" : category.getCategoryTitle());
        SkinManager.getInstance().setTextColor(titleView, skinEntity,"middle", "#1A1A1A");

        // With no applet data or no list, the previous cards stay on screen unchanged.
        if (category.getAppletData() != null && category.getAppletData().getDataList() != null){
            List<SpaceDataEntity> dataList = category.getAppletData().getDataList();
            // Cleared and refilled in place rather than replaced, so the reference held by
            // touchHelperCallback still points at the current data.
            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.setNewInstance(this.dataList);
        }

    }
}
