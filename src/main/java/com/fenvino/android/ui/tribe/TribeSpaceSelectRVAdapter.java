/*
 * Binds a tree of organisations and people to rows of five layouts picked by view type, with one
 * view-holder class per depth and a shared one for types 0 and 4. onCreateViewHolder inflates by
 * type and onBindViewHolder casts the holder back by the same type, so both switches must stay in
 * step. Expand taps flip the entity's open flag, show a loading bar until its children exist, and
 * hand the tap to the listeners inherited from BaseTreeRVAdapter. Person rows show an avatar and a
 * follow button whose label flips at once, while FocusManager updates the entity flag only when
 * its request succeeds.
 */
package com.fenvino.android.ui.tribe;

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

public class TribeSpaceSelectRVAdapter extends BaseTreeRVAdapter<AlumniEntity> {


    /**
     * Context used to open a space and to load avatars and send follow requests; it is kept for
     * the adapter's lifetime.
     */
    private Context context;

    public TribeSpaceSelectRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each row's id is its adapter position, so an id follows the slot and not the entity when
     * rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 1 to 3 get their own layout and holder; type 4 uses its own layout but the
        // DiscountFirstVH holder, and every other type, including 0, falls to the default
        // first-level layout.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_second, parent, false);
                viewHolder = new DiscountSecondVH(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_third, parent, false);
                viewHolder = new DiscountThirdVH(view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_four, parent, false);
                viewHolder = new DiscountFourVH(view);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_five, parent, false);
                viewHolder = new DiscountFirstVH(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_first, parent, false);
                viewHolder = new DiscountFirstVH(view);
                break;
            }

        }
        return viewHolder;
    }

    /**
     * Binds one entity for its view type; the cast in each case relies on onCreateViewHolder
     * having built the matching holder for that same type, otherwise it throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(int viewType, final AlumniEntity entity, RecyclerView.ViewHolder holder) {
        switch (viewType) {
            case 0: {
                DiscountFirstVH discountVH = (DiscountFirstVH) holder;
                discountVH.nameView.setText(entity.getOrgName());
                // Toggles expansion before notifying: for a collapsed node with no loaded
                // children, a tap sets open to true, shows the loading bar and hides the arrow,
                // then passes this adapter, the view, the entity and a fixed position 0 to the
                // child listener.
                discountVH.actionButton.setOnClickListener(v -> {
                    entity.setOpen(!entity.isExpand());
                    if(entity.getChilds() == null){
                        discountVH.loadingBar.setVisibility(View.VISIBLE);
                        discountVH.iconView.setVisibility(View.INVISIBLE);
                    }else{
                        discountVH.loadingBar.setVisibility(View.INVISIBLE);
                    }
                    if (childClickListener != null) {
                        childClickListener.onItemChildClick(this, v, entity, 0);
                    }
                });
                discountVH.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, entity, 0);
                    }
                });
                // The arrow reflects expansion on every bind, and once children are set the
                // loading bar is hidden again, so a row rebound after its children arrive shows
                // the arrow instead of the spinner.
                discountVH.iconView.setImageResource(entity.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                // The space icon opens the organisation's space by org id, apart from the expand
                // button.
                discountVH.spaceIcon.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, entity.getOrgId()));
                if(entity.getChilds() != null){
                    discountVH.loadingBar.setVisibility(View.INVISIBLE);
                    discountVH.iconView.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 1: {
                DiscountSecondVH discountVH = (DiscountSecondVH) holder;
                // Org type "4" marks a node that is not expanded from this row: its arrow is
                // hidden and, below, its action button is made unclickable.
                if("4".equals(entity.getOrgType())){
                    discountVH.iconView.setVisibility(View.INVISIBLE);
                }else{
                    discountVH.iconView.setVisibility(View.VISIBLE);
                }
                discountVH.nameView.setText(entity.getOrgName());
                discountVH.itemView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, entity, 0);
                    }
                });
                if(!"4".equals(entity.getOrgType())){
                    discountVH.actionButton.setOnClickListener(v -> {
                        entity.setOpen(!entity.isExpand());
                        if(entity.getChilds() == null){
                            discountVH.loadingBar.setVisibility(View.VISIBLE);
                            discountVH.iconView.setVisibility(View.INVISIBLE);
                        }else{
                            discountVH.loadingBar.setVisibility(View.INVISIBLE);
                        }
                        if (childClickListener != null) {
                            childClickListener.onItemChildClick(this, v, entity, 0);
                        }
                    });
                }else{
                    // A recycled holder drops the handler of the node it showed before.
                    discountVH.actionButton.setOnClickListener(null);
                    discountVH.actionButton.setClickable(false);
                }

                discountVH.iconView.setImageResource(entity.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                discountVH.spaceIcon.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, entity.getOrgId()));
                // This runs after the visibility chosen above, so a node with children set shows
                // its arrow whatever its org type.
                if(entity.getChilds() != null){
                    discountVH.loadingBar.setVisibility(View.INVISIBLE);
                    discountVH.iconView.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 2: {
                DiscountThirdVH discountVH = (DiscountThirdVH) holder;
                discountVH.nameView.setText(entity.getOrgName());
                // At this level the whole row toggles expansion and reports through the item
                // listener rather than the child listener; no action button is wired here.
                discountVH.itemView.setOnClickListener(v -> {
                    entity.setOpen(!entity.isExpand());
                    if(entity.getChilds() == null){
                        discountVH.loadingBar.setVisibility(View.VISIBLE);
                        discountVH.iconView.setVisibility(View.INVISIBLE);
                    }else{
                        discountVH.loadingBar.setVisibility(View.INVISIBLE);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, entity, 0);
                    }
                });
                discountVH.iconView.setImageResource(entity.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                discountVH.spaceIcon.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, entity.getOrgId()));
                if(entity.getChilds() != null){
                    discountVH.loadingBar.setVisibility(View.INVISIBLE);
                    discountVH.iconView.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 3: {
                DiscountFourVH discountVH = (DiscountFourVH) holder;
                discountVH.nameView.setText(entity.getOrgName());
                // A person row opens the space of the person's user id, not an org id.
                discountVH.itemView.setOnClickListener(v -> {
                    dealItem(entity);
                });
                // The follow button gets a handler only when a child listener is set; a tap
                // reports the holder's current adapter position and then flips the label locally.
                if (childClickListener != null) {
                    discountVH.focusButton.setOnClickListener(v -> {
                        childClickListener.onItemChildClick(this, v, entity, holder.getAdapterPosition());
                        dealFocus(discountVH, entity);
                    });
                }
                // The avatar URL is the system property gateway.media.url, or the built-in prefix
                // when that property is unset, followed by the entity's avatar path;
                // R.drawable.head is passed as the default image.
                ImageLoadUtils.loadCircle(context,
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + entity.getHeadAvatar(),
                        R.drawable.head,
                        discountVH.headImageView.getHeadImageView());
                discountVH.headImageView.setIdentityInfo(entity.getCapacityInfo());
                // Attention "1" means already followed and selects the button; any other value,
                // including null, shows the follow label unselected.
                if("1".equals(entity.getIsAttention())){
                    discountVH.focusButton.setText("已关注");
                    discountVH.focusButton.setSelected(true);
                }else{
                    discountVH.focusButton.setText("关注");
                    discountVH.focusButton.setSelected(false);
                }

                // The current user cannot follow themselves
                if(AppConfig.userId.equals(entity.getUserId())){
                    discountVH.focusButton.setVisibility(View.INVISIBLE);
                }else{
                    discountVH.focusButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                // Type 4 rows bind only the name and an item click; no expansion, arrow or loading
                // state is touched.
                DiscountFirstVH discountVH = (DiscountFirstVH) holder;
                discountVH.nameView.setText(entity.getOrgName());
                discountVH.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, entity, 0);
                    }
                });

                break;
            }

        }
    }

    /**
     * Flips the label first and sends the matching request; the entity's attention flag changes
     * only in the request's success callback, so after an error the label and the entity disagree
     * until the row is bound again.
     */
    private void dealFocus(DiscountFourVH vh, AlumniEntity data) {
        if ("1".equals(data.getIsAttention())) {
            vh.focusButton.setText("关注");
            vh.focusButton.setSelected(false);
            cancleFocus(data);
        } else {
            addFocus(data);
            vh.focusButton.setText("已关注");
            vh.focusButton.setSelected(true);
        }
    }

    private void dealItem(AlumniEntity data) {
        AppNavigator.go2SchoolSpace(context, data.getUserId());
    }


    /**
     * On success the entity is marked "1", so the next bind shows it as followed; onError leaves
     * the entity unchanged.
     */
    private void addFocus(AlumniEntity data) {
        new FocusManager().addFocus(context, data.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                data.setIsAttention("1");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * On success the entity is marked "0", matching the unfollowed label that dealFocus already
     * shows.
     */
    private void cancleFocus(AlumniEntity data) {
        new FocusManager().cancleFocus(context, data.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                data.setIsAttention("0");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


}
