/*
 * Renders a four-level tree of alumni organisations and people in a RecyclerView, on top of
 * BaseTreeRVAdapter. onCreateViewHolder picks a layout and holder class from the view type, and
 * onBindViewHolder fills the holder by level. Levels 0 to 2 are expandable organisation rows that
 * toggle their open flag and report the tap to itemClickListener. Level 3 is a person row with an
 * avatar and a follow button, and level 4 is a plain row that only reports taps. Follow state
 * lives in each AlumniEntity's isAttention value: the button reflects it on bind, and FocusManager
 * success callbacks update it.
 */
package com.fenvino.android.ui.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.treerecycle.adapter.BaseTreeRVAdapter;
import com.fenvino.android.treerecycle.viewholder.DiscountFirstVH;
import com.fenvino.android.treerecycle.viewholder.DiscountFourVH;
import com.fenvino.android.treerecycle.viewholder.DiscountSecondVH;
import com.fenvino.android.treerecycle.viewholder.DiscountThirdVH;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.AppConfig;

public class CollegeAlumniRVAdapter extends BaseTreeRVAdapter<AlumniEntity> {

    /**
     * Context from the constructor, used to open the school space screen and to load avatars.
     */
    private Context context;

    public CollegeAlumniRVAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 to 3 get their own holder classes. Type 4 and every other type, including 0, use
        // DiscountFirstVH and differ only in layout.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_second,parent,false);
                return new DiscountSecondVH(view1);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_third,parent,false);
                return new DiscountThirdVH(view2);
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_four,parent,false);
                return new DiscountFourVH(view3);
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_five,parent,false);
                return new DiscountFirstVH(view4);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_first,parent,false);
                return new DiscountFirstVH(view);
        }
    }

    @Override
    public void onBindViewHolder(int position, AlumniEntity discountItem, RecyclerView.ViewHolder holder) {
        // The casts below hold only when this value equals the view type used to create the
        // holder. For example, 3 must come with a DiscountFourVH and 4 with a DiscountFirstVH.
        switch (position){
            case 0:
                DiscountFirstVH firstVH = (DiscountFirstVH) holder;
                firstVH.nameView.setText(discountItem.getOrgName());
                firstVH.itemView.setOnClickListener(v -> {
                    // The open flag is flipped before the listener is notified, so the listener
                    // sees the new state. If children have never been loaded, the spinner replaces
                    // the arrow until a later bind finds children and swaps them back.
                    discountItem.setOpen(!discountItem.isExpand());
                    if (discountItem.getChilds() == null){
                        firstVH.loadingBar.setVisibility(View.VISIBLE);
                        firstVH.iconView.setVisibility(View.INVISIBLE);
                    }else {
                        firstVH.loadingBar.setVisibility(View.INVISIBLE);
                    }
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(this,discountItem,0);
                    }
                });
                // The arrow points down while the node is expanded, and a rebind after a toggle
                // redraws it.
                firstVH.iconView.setImageResource(discountItem.isExpand()?R.drawable.arrow_tree_down:R.drawable.arrow_tree_normal);
                firstVH.spaceIcon.setOnClickListener(v -> {
                    AppNavigator.go2SchoolSpace(context,discountItem.getOrgId());
                });
                // Once children exist, the spinner is hidden and the arrow shown again. With null
                // children, the visibility set by the tap is left unchanged.
                if (discountItem.getChilds() != null){
                    firstVH.loadingBar.setVisibility(View.INVISIBLE);
                    firstVH.iconView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                DiscountSecondVH secondVH = (DiscountSecondVH) holder;
                secondVH.nameView.setText(discountItem.getOrgName());
                secondVH.itemView.setOnClickListener(v -> {
                    discountItem.setOpen(!discountItem.isExpand());
                    if (discountItem.getChilds() == null){
                        secondVH.loadingBar.setVisibility(View.VISIBLE);
                        secondVH.iconView.setVisibility(View.INVISIBLE);
                    }else {
                        secondVH.loadingBar.setVisibility(View.INVISIBLE);
                    }
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(this,discountItem,0);
                    }
                });
                secondVH.iconView.setImageResource(discountItem.isExpand()?R.drawable.arrow_tree_down:R.drawable.arrow_tree_normal);
                secondVH.spaceIcon.setOnClickListener(v -> {
                    AppNavigator.go2SchoolSpace(context,discountItem.getOrgId());
                });
                if (discountItem.getChilds() != null){
                    secondVH.loadingBar.setVisibility(View.INVISIBLE);
                    secondVH.iconView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                DiscountThirdVH thirdVH = (DiscountThirdVH) holder;
                thirdVH.nameView.setText(discountItem.getOrgName());
                thirdVH.itemView.setOnClickListener(v -> {
                    discountItem.setOpen(!discountItem.isExpand());
                    if (discountItem.getChilds() == null){
                        thirdVH.loadingBar.setVisibility(View.VISIBLE);
                        thirdVH.iconView.setVisibility(View.INVISIBLE);
                    }else {
                        thirdVH.loadingBar.setVisibility(View.INVISIBLE);
                    }
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(this,discountItem,0);
                    }
                });
                thirdVH.iconView.setImageResource(discountItem.isExpand()?R.drawable.arrow_tree_down:R.drawable.arrow_tree_normal);
                thirdVH.spaceIcon.setOnClickListener(v -> {
                    AppNavigator.go2SchoolSpace(context,discountItem.getOrgId());
                });
                if (discountItem.getChilds() != null){
                    thirdVH.loadingBar.setVisibility(View.INVISIBLE);
                    thirdVH.iconView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                DiscountFourVH fourVH = (DiscountFourVH) holder;
                fourVH.nameView.setText(discountItem.getOrgName());
                fourVH.itemView.setOnClickListener(v -> {
                    // Person rows open the school space with the user id, not the org id used by
                    // the organisation rows above.
                    dealItem(discountItem);
                });
                // The follow listener is attached only if childClickListener was already set when
                // this row was bound.
                if (childClickListener != null){
                    fourVH.focusButton.setOnClickListener(v -> {
                        // The child listener is told first, with the holder's current adapter
                        // position. Then the button is flipped locally and the follow request is
                        // sent.
                        childClickListener.onItemChildClick(this,v,discountItem,holder.getAdapterPosition());
                        dealFocus(fourVH,discountItem);
                    });
                }

                // The avatar URL is the prefix from the gateway.media.url system property, or its
                // built-in default, followed by headAvatar.
                ImageLoadUtils.loadCircle(context,System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")+ discountItem.getHeadAvatar(),R.drawable.head,fourVH.headImageView.getHeadImageView());
                fourVH.headImageView.setIdentityInfo(discountItem.getCapacityInfo());
                // Only the string "1" counts as followed. A null or any other value shows the
                // unselected button.
                if(("1").equals(discountItem.getIsAttention())){
                    fourVH.focusButton.setText("已关注");
                    fourVH.focusButton.setSelected(true);
                }else{
                    fourVH.focusButton.setText("关注");
                    fourVH.focusButton.setSelected(false);
                }
                updateFocusVisiable(discountItem,fourVH);
                break;
            case 4:
                DiscountFirstVH fiveVH = (DiscountFirstVH) holder;
                fiveVH.nameView.setText(discountItem.getOrgName());
                // Level 4 rows have no arrow or spinner handling and only forward the tap to
                // itemClickListener.
                fiveVH.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(this,discountItem,0);
                    }
                });
                break;
        }
    }

    // The follow button is hidden on the current user's own entry
    private void updateFocusVisiable(AlumniEntity discountItem, DiscountFourVH fourVH) {
        if (AppConfig.userId.equals(discountItem.getUserId())){
            // INVISIBLE rather than GONE keeps the button's space, so the row's layout stays the
            // same for the user's own entry.
            fourVH.focusButton.setVisibility(View.INVISIBLE);
        }else {
            fourVH.focusButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the person's user id to the same navigation that organisation rows call with an org
     * id.
     */
    private void dealItem(AlumniEntity discountItem) {
        AppNavigator.go2SchoolSpace(context,discountItem.getUserId());
    }

    /**
     * The button changes at once, before the request finishes, but the entity's isAttention
     * changes only in the success callback. For example, with isAttention "0", a tap shows the
     * followed state; if addFocus then fails, the entity stays "0" and the next bind shows
     * unfollowed again.
     */
    private void dealFocus(DiscountFourVH fourVH, AlumniEntity discountItem) {
        if (("1").equals(discountItem.getIsAttention())){
            fourVH.focusButton.setText("关注");
            fourVH.focusButton.setSelected(false);
            cancleFocus(discountItem);
        }else{
            addFocus(discountItem);
            fourVH.focusButton.setText("已关注");
            fourVH.focusButton.setSelected(true);
        }
    }



    @Override
    public long getItemId(int position) {
        // Item ids equal the adapter position, so a row's id changes whenever rows before it are
        // inserted or removed, for example when a node expands.
        return position;
    }

    /**
     * Creates a new FocusManager per request. Success stores "1" so later binds show the row as
     * followed; errors are ignored.
     */
    private void addFocus(AlumniEntity entity){
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(context, entity.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                entity.setIsAttention("1");
            }

            @Override
            public void onError(String error) {

            }
        });
    }
    /**
     * Mirrors addFocus, except that success stores "0".
     */
    private void  cancleFocus(AlumniEntity entity){
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(context, entity.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                entity.setIsAttention("0");
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
