/*
 * Binds an address-book tree of AddressBookBean nodes into a RecyclerView, with one layout and
 * holder per numeric view type: types 1 to 4 are expandable organisation levels, 5 is a person row
 * with a follow/chat button, 6 a "load more" row, 10 an applet entry and 20 a no-college prompt.
 * onCreateViewHolder and onBindViewHolder must use the same type numbers, because binding casts
 * the holder to the class created for that number. Expandable rows flip the bean's open flag
 * themselves and then pass the click to the inherited itemClickListener, which is expected to load
 * or show children. The person row's button follows the user through FocusManager, or opens
 * ImMessageActivity once the user is followed.
 */
package com.fenvino.android.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.contact.AddressAppletVH;
import com.fenvino.android.contact.AddressSchookSecondVH;
import com.fenvino.android.contact.AddressSchoolFirstVH;
import com.fenvino.android.contact.AddressSchoolFiveVH;
import com.fenvino.android.contact.AddressSchoolFourVH;
import com.fenvino.android.contact.AddressSchoolMoreVH;
import com.fenvino.android.contact.AddressSchoolNoVH;
import com.fenvino.android.contact.AddressSchoolThirdVH;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.treerecycle.adapter.BaseTreeRVAdapter;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.AppConfig;

/**
 * Both fields are set once in the constructor and read on every bind: context for image loading,
 * navigation and starting chat, and skinEntity for each SkinManager call, which also takes the key
 * "middle" and a hex colour string.
 */
public class AddressBookAdapter extends BaseTreeRVAdapter<AddressBookBean> {

    private Context context;
    private SkinEntity skinEntity;

    public AddressBookAdapter(Context context, SkinEntity skinEntity) {
        this.context = context;
        this.skinEntity = skinEntity;
    }

    @Override
    public void onBindViewHolder(int type, final AddressBookBean bean, RecyclerView.ViewHolder holder) {
        switch (type) {
            case 1: {
                AddressSchoolFirstVH vh = (AddressSchoolFirstVH) holder;
                vh.nameView.setText(bean.getOrgName());
                vh.educationTextView.setText(bean.getEducationName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                SkinManager.getInstance().setTextColor(vh.educationTextView, skinEntity, "middle", "#FFFFFF");
                // The image URL is the system property gateway.media.url, or the built-in prefix
                // when that property is unset, followed directly by the bean's icon path.
                ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_placeholder/") + bean.getIcon(), R.drawable.transport, vh.educationIconView);
                // The open flag is flipped before the listener runs, so the listener sees the new
                // state. When children are not loaded yet (getChilds() is null), the spinner
                // replaces the arrow until the row is rebound. When they are loaded, only the
                // spinner is hidden. This level reports the holder's current adapter position,
                // while levels 2 to 4 and the "load more" row pass 0.
                vh.itemView.setOnClickListener(view -> {
                    //点击之后直接设置打开状态
                    bean.setOpen(!bean.isExpand());
                    if (bean.getChilds() == null) {
                        vh.loadingView.setVisibility(View.VISIBLE);
                        vh.iconView.setVisibility(View.INVISIBLE);
                    } else {
                        vh.loadingView.setVisibility(View.INVISIBLE);
                    }
                    //再进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, holder.getAdapterPosition());
                    }
                });
                // The arrow shows isExpand() as it is at bind time: the down arrow when expanded,
                // the normal arrow otherwise. The click handler does not change it, so it updates
                // only when the row is rebound.
                vh.iconView.setImageResource(bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                //点击学校空间根布局
                vh.spaceView.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, bean.getOrgId()));
                // Once children are loaded, a rebind clears the spinner set by the click and
                // brings the arrow back. While getChilds() is still null, both views keep their
                // current visibility.
                if (bean.getChilds() != null) {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                    vh.iconView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2: {
                // Levels 2, 3 and 4 repeat the first level's binding without the education text
                // and icon, and their click callback passes position 0 instead of the adapter
                // position.
                AddressSchookSecondVH vh = (AddressSchookSecondVH) holder;
                vh.nameView.setText(bean.getOrgName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                vh.itemView.setOnClickListener(view -> {
                    //点击之后直接设置打开状态
                    bean.setOpen(!bean.isExpand());
                    if (bean.getChilds() == null) {
                        vh.loadingView.setVisibility(View.VISIBLE);
                        vh.iconView.setVisibility(View.INVISIBLE);
                    } else {
                        vh.loadingView.setVisibility(View.INVISIBLE);
                    }
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, 0);
                    }
                });
                vh.iconView.setImageResource(bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                //点击学校空间根布局
                vh.spaceView.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, bean.getOrgId()));
                if (bean.getChilds() != null) {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                    vh.iconView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 3: {
                AddressSchoolThirdVH vh = (AddressSchoolThirdVH) holder;
                vh.nameView.setText(bean.getOrgName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                vh.itemView.setOnClickListener(view -> {
                    //点击之后直接设置打开状态
                    bean.setOpen(!bean.isExpand());
                    if (bean.getChilds() == null) {
                        vh.loadingView.setVisibility(View.VISIBLE);
                        vh.iconView.setVisibility(View.INVISIBLE);
                    } else {
                        vh.loadingView.setVisibility(View.INVISIBLE);
                    }
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, 0);
                    }
                });
                vh.iconView.setImageResource(bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                //点击学校空间根布局
                vh.spaceView.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, bean.getOrgId()));
                if (bean.getChilds() != null) {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                    vh.iconView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 4: {
                AddressSchoolFourVH vh = (AddressSchoolFourVH) holder;
                vh.nameView.setText(bean.getOrgName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                vh.itemView.setOnClickListener(view -> {
                    //点击之后直接设置打开状态
                    bean.setOpen(!bean.isExpand());
                    if (bean.getChilds() == null) {
                        vh.loadingView.setVisibility(View.VISIBLE);
                        vh.iconView.setVisibility(View.INVISIBLE);
                    } else {
                        vh.loadingView.setVisibility(View.INVISIBLE);
                    }
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, 0);
                    }
                });
                vh.iconView.setImageResource(bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
                //点击学校空间根布局
                vh.spaceView.setOnClickListener(view -> AppNavigator.go2SchoolSpace(context, bean.getOrgId()));
                if (bean.getChilds() != null) {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                    vh.iconView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 5: {
                AddressSchoolFiveVH vh = (AddressSchoolFiveVH) holder;
                vh.nameView.setText(bean.getOrgName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                // Tapping a person row opens the school space with the person's user id, where the
                // organisation levels pass an org id.
                vh.itemView.setOnClickListener(view -> dealItem(bean));

                // The button listener is attached only if childClickListener is already set when
                // the row is bound. The external listener is told first, and then dealFocus
                // decides between follow and chat from the bean's attention flag.
                if (childClickListener != null) {
                    vh.focusButton.setOnClickListener(view -> {
                        childClickListener.onItemChildClick(this, view, bean, holder.getAdapterPosition());
                        dealFocus(vh, bean);
                    });
                }

                // The avatar uses the same media prefix as the icons. The head view also receives
                // the bean's identity info to show.
                ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_placeholder/") + bean.getHeadAvatar(), R.drawable.head, vh.headImageView.getHeadImageView());
                vh.headImageView.setIdentityInfo(bean.getCapacityInfo());
                // An attention flag of "1" means the user is already followed: the button is
                // selected and reads "chat". Any other value, including null, shows "follow"
                // unselected.
                if ("1".equals(bean.getIsAttention())) {
                    vh.focusButton.setText("聊天");
                    vh.focusButton.setSelected(true);
                } else {
                    vh.focusButton.setText("关注");
                    vh.focusButton.setSelected(false);
                }
                // The button is hidden on the user's own row. INVISIBLE keeps its space so rows
                // line up. AppConfig.userId must not be null, since equals is called on
                // it.
                if (AppConfig.userId.equals(bean.getUserId())) {
                    vh.focusButton.setVisibility(View.INVISIBLE);
                } else {
                    vh.focusButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 6: {
                AddressSchoolMoreVH vh = (AddressSchoolMoreVH) holder;
                // The "load more" row shows its text in gray #666666 and only forwards clicks,
                // always with position 0.
                vh.nameView.setText(bean.getOrgName());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#666666");
                //在加载更多上面点击事件
                vh.itemView.setOnClickListener(view -> {
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, 0);
                    }
                });
            }
            break;
            case 10: {
                AddressAppletVH vh = (AddressAppletVH) holder;
                // Applet rows use the bean's title instead of the org name, and they report the
                // real adapter position.
                vh.nameView.setText(bean.getTitle());
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#1A1A1A");
                ImageLoadUtils.loadCircleBig(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_placeholder/") + bean.getIcon(), R.drawable.shape_gray_devider, vh.iconView);
                vh.itemView.setOnClickListener(view -> {
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, holder.getAdapterPosition());
                    }
                });
            }
            break;
            case 20: {
                // In the no-college prompt, the option text comes from getButtonContext and the
                // caption from getTitle. The click is forwarded with the adapter position.
                AddressSchoolNoVH vh = (AddressSchoolNoVH) holder;
                if ("0".equals(bean.getEduStatus())) {
                    vh.optionView.setText(bean.getButtonContext());
                    vh.nameView.setText(bean.getTitle());
                } else {
                    vh.optionView.setText(bean.getButtonContext());
                    vh.nameView.setText(bean.getTitle());
                }
                SkinManager.getInstance().setTextColor(vh.nameView, skinEntity, "middle", "#969696");
                SkinManager.getInstance().setTextColor(vh.optionView, skinEntity, "middle", "#1A1A1A");
                vh.itemView.setOnClickListener(view -> {
                    //进行接口回调
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(this, bean, holder.getAdapterPosition());
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each known view type inflates its own layout with attachToRoot false, as RecyclerView
        // requires; type 6 reuses item_alumni_five. An unknown type falls back to the first-level
        // layout and holder.
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_first, parent, false);
                viewHolder = new AddressSchoolFirstVH(itemView);
            }
            break;
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_second, parent, false);
                viewHolder = new AddressSchookSecondVH(itemView);
            }
            break;
            case 3: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_third, parent, false);
                viewHolder = new AddressSchoolThirdVH(itemView);
            }
            break;
            case 4: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_four, parent, false);
                viewHolder = new AddressSchoolFourVH(itemView);
            }
            break;
            case 5: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_five, parent, false);
                viewHolder = new AddressSchoolFiveVH(itemView);
            }
            break;
            case 6: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumni_five, parent, false);
                viewHolder = new AddressSchoolMoreVH(itemView);
            }
            break;
            case 10: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book_applet, parent, false);
                viewHolder = new AddressAppletVH(itemView);
            }
            break;
            case 20: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_no_college, parent, false);
                viewHolder = new AddressSchoolNoVH(itemView);
            }
            break;
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_school_first, parent, false);
                viewHolder = new AddressSchoolFirstVH(itemView);
            }
            break;
        }
        return viewHolder;
    }

    /**
     * Item ids are simply positions, so an id follows the slot and not the bean. After an insert
     * above it, the same bean gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The button switches to the chat state at once, but the bean's flag becomes "1" only in
     * addFocus's success callback. Until then the row still binds as not followed.
     */
    private void dealFocus(AddressSchoolFiveVH vh, AddressBookBean bean) {
        if ("1".equals(bean.getIsAttention())) {
            //如果是跳转到聊天首页
            go2Chat(bean);
        } else {
            //添加关注
            addFocus(bean);

            vh.focusButton.setText("聊天");
            vh.focusButton.setSelected(true);
        }
    }

    /**
     * Each request uses a new FocusManager. On success the bean flag is set to "1", so the next
     * bind or tap sees the user as followed. Errors are ignored and leave the flag unchanged.
     */
    private void addFocus(AddressBookBean bean) {
        FocusManager focusManager = new FocusManager();
        focusManager.addFocus(context, bean.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                bean.setIsAttention("1");
            }

            @Override
            public void onError(String existCode) {
            }
        });
    }

    /**
     * Mirrors addFocus: on success the flag becomes "0", and errors are ignored.
     */
    private void cancleFocus(AddressBookBean bean) {
        FocusManager focusManager = new FocusManager();
        focusManager.cancleFocus(context, bean.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                bean.setIsAttention("0");
            }

            @Override
            public void onError(String existCode) {
            }


        });
    }

    /**
     * Opens the school space with the bean's user id, the same target as the person row's click.
     */
    private void dealItem(AddressBookBean bean) {
        AppNavigator.go2SchoolSpace(context, bean.getUserId());
    }

    /**
     * Starts ImMessageActivity for the person. chatId is the IM user name derived from the user
     * id, the display name comes from getOrgName, and the avatar path is passed without the media
     * URL prefix that is added when the avatar is loaded here.
     */
    private void go2Chat(AddressBookBean bean) {
        Intent intent = new Intent(context, ImMessageActivity.class);
        intent.putExtra("chatId", ImMessageUtils.getIMUserName(bean.getUserId()));
        intent.putExtra("nikeName", bean.getOrgName());
        intent.putExtra("headerUrl", bean.getHeadAvatar());
        context.startActivity(intent);
    }
}
