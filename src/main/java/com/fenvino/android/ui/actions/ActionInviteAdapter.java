/*
 * Binds a tree of AddressBookBean nodes into RecyclerView rows whose layout and behaviour depend
 * on the item type. Types 1, 10, 2, 3 and 4 are expandable organisation levels, 5 is a person row,
 * 6 a name-only row, and 20 a row with a title and option text. onCreateViewHolder picks the
 * layout for each type and recolours it, then onBindViewHolder fills the holder and wires its
 * clicks. Expandable rows flip the bean's open flag and pass the click to the base class's item
 * listener, while check-icon taps go to the child listener. Person rows can follow a user through
 * FocusManager or open a chat.
 */
package com.fenvino.android.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.contact.AddressSchookSecondVH;
import com.fenvino.android.contact.AddressSchoolFirstVH;
import com.fenvino.android.contact.AddressSchoolFiveVH;
import com.fenvino.android.contact.AddressSchoolFourVH;
import com.fenvino.android.contact.AddressSchoolMoreVH;
import com.fenvino.android.contact.AddressSchoolNoVH;
import com.fenvino.android.contact.AddressSchoolThirdVH;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.treerecycle.adapter.BaseTreeRVAdapter;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

public class ActionInviteAdapter extends BaseTreeRVAdapter<AddressBookBean> {
  /**
   * Used for image loading, starting activities and FocusManager requests. It is held for the
   * adapter's whole lifetime.
   */
  private Context context;

  public ActionInviteAdapter(Context context) {
    this.context = context;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public void onBindViewHolder(
      final int itemType, final AddressBookBean bean, final RecyclerView.ViewHolder holder) {
    switch (itemType) {
      // Top organisation level: name, education label and a cropped cover icon, plus handlers for
      // expanding, the space link and the check icon.
      case 1:
        {
          View itemView = holder.itemView;
          final AddressSchoolFirstVH vh = (AddressSchoolFirstVH) holder;
          vh.nameView.setText(bean.getOrgName());
          vh.educationTextView.setText(bean.getEducationName());

          // The bean's icon path is appended to a media base URL. That base comes from the
          // gateway.media.url system property, with the built-in default used when the property is
          // unset. R.drawable.transport is the placeholder.
          ImageLoadUtils.loadCoverClipMiddle(
              context,
              System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + bean.getIcon(),
              R.drawable.transport,
              vh.educationIconView);
          itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The expanded state is flipped before the listener is notified, so the listener
                  // sees the new state. A null children list (null, not empty) hides the arrow and
                  // shows the loading view until a later bind finds children.
                  bean.setOpen(!bean.isExpand());
                  if (bean.getChilds() == null) {
                    vh.loadingView.setVisibility(View.VISIBLE);
                    vh.iconView.setVisibility(View.INVISIBLE);
                  } else {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                  }

                  // The position is read at click time with getAdapterPosition instead of being
                  // captured at bind time, so it stays correct after rows are inserted above. It
                  // is NO_POSITION (-1) while the row is being removed.
                  if (itemClickListener != null) {
                    itemClickListener.onItemClick(
                        ActionInviteAdapter.this, bean, holder.getAdapterPosition());
                  }
                }
              });
          // The arrow reflects the expanded state at bind time. The click handler does not change
          // it, so it only updates when the row is rebound.
          vh.iconView.setImageResource(
              bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
          // onCreateViewHolder sets spaceView to GONE, so this handler only fires if something
          // else makes the view visible again.
          vh.spaceView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  AppNavigator.go2SchoolSpace(context, bean.getOrgId());
                }
              });
          // This sets only the case where children are present. When children are still null, the
          // loading view and arrow keep the visibility they already had.
          if (bean.getChilds() != null) {
            vh.loadingView.setVisibility(View.INVISIBLE);
            vh.iconView.setVisibility(View.VISIBLE);
          }

          // The check icon mirrors bean.isChecked(). A tap only forwards to the child listener and
          // does not flip the flag, so the listener must update the bean and rebind the row before
          // the icon changes.
          if (bean.isChecked()) {
            vh.checkView.setImageResource(R.drawable.icon_circle_checked);
          } else {
            vh.checkView.setImageResource(R.drawable.icon_circle_check);
          }
          vh.checkView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childClickListener != null) {
                    childClickListener.onItemChildClick(
                        ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  }
                }
              });

        }
        break;
      case 10:
        {
          // Group header row: only the title, no school icon or space link
          View itemView = holder.itemView;
          final AddressSchoolFirstVH vh = (AddressSchoolFirstVH) holder;
          // The title comes from getTitle. The first-level holder works here because
          // onCreateViewHolder maps type 10 to the first-level layout.
          vh.nameView.setText(bean.getTitle());

          itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  bean.setOpen(!bean.isExpand());
                  if (bean.getChilds() == null) {
                    vh.loadingView.setVisibility(View.VISIBLE);
                    vh.iconView.setVisibility(View.INVISIBLE);
                  } else {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                  }

                  if (itemClickListener != null) {
                    itemClickListener.onItemClick(
                        ActionInviteAdapter.this, bean, holder.getAdapterPosition());
                  }
                }
              });
          vh.iconView.setImageResource(
              bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
          if (bean.getChilds() != null) {
            vh.loadingView.setVisibility(View.INVISIBLE);
            vh.iconView.setVisibility(View.VISIBLE);
          }

          if (bean.isChecked()) {
            vh.checkView.setImageResource(R.drawable.icon_circle_checked);
          } else {
            vh.checkView.setImageResource(R.drawable.icon_circle_check);
          }
          vh.checkView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childClickListener != null) {
                    childClickListener.onItemChildClick(
                        ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  }
                }
              });
        }
        break;
      case 20:
        // Both eduStatus branches set the same two fields, so the status does not change what this
        // row shows.
        AddressSchoolNoVH addressSchoolNoVH = (AddressSchoolNoVH) holder;

        if ("0".equals(bean.getEduStatus())) {
          addressSchoolNoVH.optionView.setText(bean.getButtonContext());
          addressSchoolNoVH.nameView.setText(bean.getTitle());

        } else {
          addressSchoolNoVH.optionView.setText(bean.getButtonContext());
          addressSchoolNoVH.nameView.setText(bean.getTitle());

        }

        // A tap anywhere on the row goes to the item listener. This row has no expand toggle and
        // no check icon.
        addressSchoolNoVH.itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (itemClickListener != null) {
                  itemClickListener.onItemClick(
                      ActionInviteAdapter.this, bean, holder.getAdapterPosition());
                }
              }
            });
        break;
      case 2:
        {
          View itemView = holder.itemView;
          final AddressSchookSecondVH vh = (AddressSchookSecondVH) holder;
          vh.nameView.setText(bean.getOrgName());

          itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  bean.setOpen(!bean.isExpand());
                  if (bean.getChilds() == null) {
                    vh.loadingView.setVisibility(View.VISIBLE);
                    vh.iconView.setVisibility(View.INVISIBLE);
                  } else {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                  }

                  if (itemClickListener != null) {
                    itemClickListener.onItemClick(ActionInviteAdapter.this, bean, 0);
                  }
                }
              });
          vh.iconView.setImageResource(
              bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
          vh.spaceView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AppNavigator.go2SchoolSpace(context, bean.getOrgId());
                }
              });
          if (bean.getChilds() != null) {
            vh.loadingView.setVisibility(View.INVISIBLE);
            vh.iconView.setVisibility(View.VISIBLE);
          }

          if (bean.isChecked()) {
            vh.checkView.setImageResource(R.drawable.icon_circle_checked);
          } else {
            vh.checkView.setImageResource(R.drawable.icon_circle_check);
          }
          vh.checkView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childClickListener != null) {
                    childClickListener.onItemChildClick(
                        ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  }
                }
              });

        }
        break;
      case 3:
        {
          View itemView = holder.itemView;
          final AddressSchoolThirdVH vh = (AddressSchoolThirdVH) holder;
          vh.nameView.setText(bean.getOrgName());

          itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  bean.setOpen(!bean.isExpand());
                  if (bean.getChilds() == null) {
                    vh.loadingView.setVisibility(View.VISIBLE);
                    vh.iconView.setVisibility(View.INVISIBLE);
                  } else {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                  }

                  if (itemClickListener != null) {
                    itemClickListener.onItemClick(ActionInviteAdapter.this, bean, 0);
                  }
                }
              });
          vh.iconView.setImageResource(
              bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
          vh.spaceView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  AppNavigator.go2SchoolSpace(context, bean.getOrgId());
                }
              });
          if (bean.getChilds() != null) {
            vh.loadingView.setVisibility(View.INVISIBLE);
            vh.iconView.setVisibility(View.VISIBLE);
          }

          if (bean.isChecked()) {
            vh.checkView.setImageResource(R.drawable.icon_circle_checked);
          } else {
            vh.checkView.setImageResource(R.drawable.icon_circle_check);
          }
          vh.checkView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childClickListener != null) {
                    childClickListener.onItemChildClick(
                        ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  }
                }
              });

        }
        break;
      case 4:
        {
          View itemView = holder.itemView;
          final AddressSchoolFourVH vh = (AddressSchoolFourVH) holder;
          vh.nameView.setText(bean.getOrgName());

          itemView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  bean.setOpen(!bean.isExpand());
                  if (bean.getChilds() == null) {
                    vh.loadingView.setVisibility(View.VISIBLE);
                    vh.iconView.setVisibility(View.INVISIBLE);
                  } else {
                    vh.loadingView.setVisibility(View.INVISIBLE);
                  }

                  if (itemClickListener != null) {
                    itemClickListener.onItemClick(ActionInviteAdapter.this, bean, 0);
                  }
                }
              });
          vh.iconView.setImageResource(
              bean.isExpand() ? R.drawable.arrow_tree_down : R.drawable.arrow_tree_normal);
          vh.spaceView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  AppNavigator.go2SchoolSpace(context, bean.getOrgId());
                }
              });
          if (bean.getChilds() != null) {
            vh.loadingView.setVisibility(View.INVISIBLE);
            vh.iconView.setVisibility(View.VISIBLE);
          }

          if (bean.isChecked()) {
            vh.checkView.setImageResource(R.drawable.icon_circle_checked);
          } else {
            vh.checkView.setImageResource(R.drawable.icon_circle_check);
          }
          vh.checkView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (childClickListener != null) {
                    childClickListener.onItemChildClick(
                        ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  }
                }
              });

        }
        break;
      case 5:
        // Person row. A row tap opens the school space through dealItem, and the avatar and
        // identity info are drawn on the head view.
        final AddressSchoolFiveVH vh = (AddressSchoolFiveVH) holder;

        vh.nameView.setText(bean.getOrgName());
        vh.itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dealItem(bean);
              }
            });
        // The focus-button listener is attached only if a child listener was set at bind time.
        // onCreateViewHolder also sets this button to GONE.
        if (childClickListener != null) {
          vh.focusButton.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The child listener runs first. dealFocus then chooses between chat and follow,
                  // using the attention flag as it stands at click time.
                  childClickListener.onItemChildClick(
                      ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                  dealFocus(vh, bean);
                }
              });
        }
        // The avatar uses the same media base URL as the school icon, is cropped to a circle, and
        // shows R.drawable.head as the placeholder.
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + bean.getHeadAvatar(),
            R.drawable.head,
            vh.headImageView.getHeadImageView());
        vh.headImageView.setIdentityInfo(bean.getCapacityInfo());

        if (bean.isChecked()) {
          vh.checkView.setImageResource(R.drawable.icon_circle_checked);
        } else {
          vh.checkView.setImageResource(R.drawable.icon_circle_check);
        }
        vh.checkView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (childClickListener != null) {
                  childClickListener.onItemChildClick(
                      ActionInviteAdapter.this, v, bean, holder.getAdapterPosition());
                }
              }
            });
        break;
      case 6:
        // Name-only row from the item_alumni_five layout. A tap sends the bean to the item
        // listener with position 0.
        final AddressSchoolMoreVH vm = (AddressSchoolMoreVH) holder;

        vm.nameView.setText(bean.getOrgName());
        vm.itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (itemClickListener != null) {
                  itemClickListener.onItemClick(ActionInviteAdapter.this, bean, 0);
                }
              }
            });
        break;
      default:
        break;
    }
  }

  private void dealFocus(AddressSchoolFiveVH vh, AddressBookBean bean) {
    // An attention flag of "1" means the user is already followed, so the tap opens a chat.
    // Otherwise a follow request starts, and the button label and selected state change at once,
    // before the request returns. Example: with flag "0", addFocus runs and the button shows the
    // chat label, but the flag only becomes "1" when onSuccess fires, so a second tap before then
    // starts another follow request.
    if ("1".equals(bean.getIsAttention())) {
      go2Chat(bean);
    } else {
      addFocus(bean);
      vh.focusButton.setText("聊天");
      vh.focusButton.setSelected(true);
    }
  }

  private void addFocus(AddressBookBean bean) {
    // Asks FocusManager to follow the bean's user id. On success the flag is set to "1", so the
    // next tap opens a chat. Errors are dropped and the bean is left unchanged.
    new FocusManager()
        .addFocus(
            this.context,
            bean.getUserId(),
            new FocusManager.FocusListener() {
              @Override
              public void onSuccess() {
                bean.setIsAttention("1");
              }

              @Override
              public void onError(String message) {}
            });
  }

  private void cancleFocus(AddressBookBean bean) {
    // Reverse of addFocus: on success the flag is set to "0". Errors leave the bean unchanged.
    new FocusManager()
        .cancleFocus(
            this.context,
            bean.getUserId(),
            new FocusManager.FocusListener() {
              @Override
              public void onSuccess() {
                bean.setIsAttention("0");
              }

              @Override
              public void onError(String message) {}
            });
  }

  private void go2Chat(AddressBookBean entity) {
    // The chat id is the IM user name that ImMessageUtils derives from the user id. The display
    // name is the org name. The avatar path is passed as stored in the bean, without the media
    // base URL.
    Intent intent = new Intent(context, ImMessageActivity.class);
    intent.putExtra("chatId", ImMessageUtils.getIMUserName(entity.getUserId()));
    intent.putExtra("nikeName", entity.getOrgName());
    intent.putExtra("headerUrl", entity.getHeadAvatar());
    context.startActivity(intent);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder result;
    View view;
    switch (viewType) {
      case 2:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_second, parent, false);
        AddressSchookSecondVH secondVH = new AddressSchookSecondVH(view);
        secondVH.nameView.setTextColor(Color.WHITE);
        secondVH.deliverView.setBackgroundColor(Color.parseColor("#424242"));
        secondVH.spaceView.setVisibility(View.GONE);
        result = secondVH;
        break;
      case 3:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_third, parent, false);
        AddressSchoolThirdVH thirdVH = new AddressSchoolThirdVH(view);
        thirdVH.nameView.setTextColor(Color.WHITE);
        thirdVH.deliverView.setBackgroundColor(Color.parseColor("#424242"));
        thirdVH.spaceView.setVisibility(View.GONE);
        result = thirdVH;
        break;
      case 4:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_four, parent, false);
        AddressSchoolFourVH fourVH = new AddressSchoolFourVH(view);
        fourVH.nameView.setTextColor(Color.WHITE);
        fourVH.deliverView.setBackgroundColor(Color.parseColor("#424242"));
        fourVH.spaceView.setVisibility(View.GONE);
        result = fourVH;
        break;
      // Types 1, 10 and any unlisted type get the first-level holder, so the binder's casts for 1
      // and 10 succeed; unlisted types get this holder but no binding. Placing default here is
      // legal Java, and cases 20, 5 and 6 below are still matched by their values.
      case 1:
      case 10:
      default:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_first, parent, false);
        AddressSchoolFirstVH firstVH = new AddressSchoolFirstVH(view);
        firstVH.nameView.setTextColor(Color.WHITE);
        firstVH.deliverView.setBackgroundColor(Color.parseColor("#424242"));
        firstVH.spaceView.setVisibility(View.GONE);
        result = firstVH;
        break;
      case 20:
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_no_college_action, parent, false);
        result = new AddressSchoolNoVH(view);
        break;
      case 5:

        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_school_five, parent, false);
        AddressSchoolFiveVH fiveVH = new AddressSchoolFiveVH(view);
        fiveVH.nameView.setTextColor(Color.WHITE);
        fiveVH.focusButton.setVisibility(View.GONE);
        result = fiveVH;
        break;
      case 6:

        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alumni_five, parent, false);
        AddressSchoolMoreVH mVH = new AddressSchoolMoreVH(view);
        result = mVH;
        break;
    }
    return result;
  }

  private void dealItem(AddressBookBean bean) {
    // Passes the bean's user id, not an org id, to go2SchoolSpace.
    AppNavigator.go2SchoolSpace(context, bean.getUserId());
  }
}
