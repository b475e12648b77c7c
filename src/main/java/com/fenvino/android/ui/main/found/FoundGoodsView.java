/*
 * Shows a titled deck of swipeable goods cards. One goods list is shared by the inner
 * GoodsCardAdapter, which binds each item's cover image, and by CardItemTouchHelperCallback, which
 * is given the same list. CardLayoutManager lays out the cards and works with the ItemTouchHelper
 * for swipes. A swiped card's item is appended to goods again, so the deck keeps cycling. setData
 * replaces the list contents and refreshes the adapter.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundGoodsAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.card.CardItemTouchHelperCallback;
import com.fenvino.card.CardLayoutManager;
import com.fenvino.card.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FoundGoodsView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * A single list instance shared by the adapter and the swipe callback. setData clears and
     * refills it instead of replacing it, so both always see the current items.
     */
    private List<FoundEntity.GoodEntity> goods = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    private CardItemTouchHelperCallback swipeCallback;
    private CardLayoutManager layoutManager;

    public FoundGoodsView(Context context) {
        this(context, null);
    }

    public FoundGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_goods, this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycle_goods);
        FoundGoodsAdapter adapter = new FoundGoodsAdapter();


        recyclerView.setAdapter(new GoodsCardAdapter());
        recyclerView.setNestedScrollingEnabled(false);

        // Built after the adapter is set, so recyclerView.getAdapter() returns the
        // GoodsCardAdapter created just above.
        swipeCallback = new CardItemTouchHelperCallback<>(getContext(), recyclerView.getAdapter(), goods);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        // The layout manager takes the ItemTouchHelper, so the helper must exist first; it is
        // attached to the RecyclerView last.
        layoutManager = new CardLayoutManager(recyclerView, itemTouchHelper);
        recyclerView.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        swipeCallback.setOnSwipedListener(new CardSwipeListener<FoundEntity.GoodEntity>() {

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, FoundEntity.GoodEntity pic, int direction) {
                // Re-adding the swiped item puts it at the back of the deck. The full refresh is
                // posted, so it runs after the current swipe callback returns.
                goods.add(pic);
                recyclerView.post(() -> recyclerView.getAdapter().notifyDataSetChanged());

            }

            @Override
            public void onSwipedClear() {
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }
        });

    }

    public void setData(FoundEntity.FoundBean data) {
        // Clears the list and notifies the adapter before the null check, so a null bean leaves an
        // empty deck instead of the old cards.
        goods.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (data == null) return;

        titleView.setText(data.getName());
        FoundEntity.Goods goodsInfo = data.getGoods();
        // If there are no goods rows, the title is still set but the deck stays empty.
        if (goodsInfo == null || goodsInfo.getRows() == null) return;
        goods.addAll(goodsInfo.getRows());
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Reads goods directly, so any change to that list needs a notify call before the deck
     * redraws.
     */
    private class GoodsCardAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only GoodsViewHolder instances.
            ImageView coverIv = ((GoodsViewHolder) holder).coverImage;
            // Builds the cover URL from the gateway.media.url system property, or the default
            // given here, followed by the item's goods path. The image is loaded into the cover
            // with shape_gray_devider as its drawable argument and a rounding value of 4.0.
            ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + goods.get(position).getGoodsPath(),
                    R.drawable.shape_gray_devider, coverIv, 4.0F);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_goods, parent, false);
            return new GoodsViewHolder(rootView);
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;

            GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.iv_cover);
            }
        }
    }

}
