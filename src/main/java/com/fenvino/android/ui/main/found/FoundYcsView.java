/*
 * Shows goods as a swipeable card stack. One goods list is shared by GoodsAdapter, which binds
 * each entry's cover image, and by the swipe callback, which receives the list at construction.
 * setData replaces the list's contents and refreshes the adapter. A swipe appends the swiped entry
 * back onto the list. Tapping any card opens the Ycs home screen with an empty argument. The title
 * view is hidden at init, although setData still sets its text.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.card.CardItemClickListener;
import com.fenvino.card.CardItemTouchHelperCallback;
import com.fenvino.card.CardLayoutManager;
import com.fenvino.card.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FoundYcsView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * This single list instance is shared with swipeCallback, and it is only changed in place with
     * clear and add, never reassigned. Replacing it would leave the callback and the adapter
     * looking at different lists.
     */
    private List<FoundEntity.GoodEntity> goods = new ArrayList<>();

    private CardItemTouchHelperCallback swipeCallback;
    private ItemTouchHelper itemTouchHelper;
    private CardLayoutManager layoutManager;

    public FoundYcsView(Context context) {
        this(context, null);
    }

    public FoundYcsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundYcsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.item_found_layout_goods, this);
        titleView = root.findViewById(R.id.tv_title);
        titleView.setVisibility(GONE);
        recyclerView = root.findViewById(R.id.recycle_goods);

        recyclerView.setAdapter(new GoodsAdapter());
        recyclerView.setNestedScrollingEnabled(false);
        // The callback is built after setAdapter because it takes recyclerView.getAdapter();
        // building it earlier would hand it null.
        swipeCallback = new CardItemTouchHelperCallback<>(getContext(), recyclerView.getAdapter(), goods);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);

        // CardLayoutManager takes itemTouchHelper, so the helper must exist first. The helper is
        // attached to the RecyclerView only after the layout manager is in place.
        layoutManager = new CardLayoutManager(recyclerView, itemTouchHelper);
        recyclerView.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // swiped cards go back to the end of the list, so the stack keeps cycling
        swipeCallback.setOnSwipedListener(new CardSwipeListener<FoundEntity.GoodEntity>() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, FoundEntity.GoodEntity mData, int direction) {
                goods.add(mData);
                // The refresh is posted rather than called directly, so it runs after the current
                // swipe handling has returned.
                recyclerView.post(() -> recyclerView.getAdapter().notifyDataSetChanged());
            }

            @Override
            public void onSwipedClear() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }
        });
        layoutManager.setOnItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is ignored, so every card leads to the same screen.
                AppNavigator.go2YcHome(getContext(), "");
            }

        });

    }

    /**
     * A null foundBean is allowed: the list is emptied and the adapter refreshed, which leaves an
     * empty stack.
     */
    public void setData(FoundEntity.FoundBean foundBean) {
        goods.clear();
        if (foundBean != null) {
            titleView.setText(foundBean.getName());
            FoundEntity.Goods goodList = foundBean.getMatch();
            if (goodList != null && goodList.getRows() != null) {
                goods.addAll(goodList.getRows());
            }
        }
        // The whole adapter is refreshed because the list was replaced wholesale rather than item
        // by item.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * This is a raw adapter. The cast in onBindViewHolder holds because onCreateViewHolder only
     * ever returns GoodsViewHolder.
     */
    private class GoodsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemView, int position) {
            ImageView coverView = ((GoodsViewHolder) itemView).coverImage;
            // The cover URL is the "gateway.media.url" system property, or its default, followed
            // by the entry's goods path. It is loaded with a rounded clip of radius 4.0 and a gray
            // placeholder.
            String url = System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + goods.get(position).getGoodsPath();
            ImageLoadUtils.loadRoundClipMiddle(getContext(), url, R.drawable.shape_gray_devider, coverView, 4.0F);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;

            GoodsViewHolder(View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
