/*
 * Binds alumni entries to one of two row layouts, chosen by each entry's level: level 4 rows show
 * only a name, while level 3 rows add an avatar, identity info and a follow button. Tapping the
 * button flips its label and selected state at once and asks FocusManager to add or cancel the
 * follow for that user. The entry's isAttention flag changes only when the request reports
 * success, and each later bind reads that flag again.
 */
package com.fenvino.android.ui.space;

import android.content.Context;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.entity.AlumniEntity;
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.AppConfig;

/**
 * Items come from the list given to the constructor, and the delegate set there maps each item's
 * level to its row layout.
 */
public class ClassAlumniAdapter extends MylBaseDelegateMultiAdapter<AlumniEntity, BaseViewHolder> {

    /**
     * Used for image loading and passed to every FocusManager request.
     */
    private Context context;

    public ClassAlumniAdapter(Context context, List<AlumniEntity> data) {
        super(data);
        this.context = context;
        setMultiTypeDelegate(new AlumniMultiTypeDelegate());
    }

    @Override
    protected void convert(BaseViewHolder helper, AlumniEntity item) {
        //校友类型（3：个人，4：班级）
        switch (item.getLevel()) {
            case 4://班级层
                helper.setText(R.id.tv_name, item.getOrgName());
                break;
            case 3://个人层
                helper.setText(R.id.tv_name, item.getOrgName());
                MylHeadImageView ivIcon = helper.getView(R.id.iv_icon);
                // The media base URL comes from the gateway.media.url system property, with a
                // fixed fallback, and the avatar path is appended to it with no separator added.
                ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.getHeadAvatar(), R.drawable.head, ivIcon.getHeadImageView());
                ivIcon.setIdentityInfo(item.getCapacityInfo());
                if ("1".equals(item.getIsAttention())) {
                    helper.setText(R.id.btn_focus, "已关注");
                    helper.getView(R.id.btn_focus).setSelected(true);
                } else {
                    helper.setText(R.id.btn_focus, "关注");
                    helper.getView(R.id.btn_focus).setSelected(false);
                }
                // Hides the button on the row whose user id matches AppConfig.userId, so that user
                // gets no follow button for themselves.
                if (AppConfig.userId.equals(item.getUserId())) {
                    helper.setVisible(R.id.btn_focus, false);
                } else {
                    helper.setVisible(R.id.btn_focus, true);
                }
                // The listener captures this row's holder and item, and each rebind of the view
                // sets a new one.
                helper.getView(R.id.btn_focus).setOnClickListener(v -> dealFocus(helper, item));
                break;
            default:
                break;
        }
    }


    /**
     * Chooses the action from the stored flag, not from the button state, so "1" means cancel and
     * anything else, including null, means add.
     */
    private void dealFocus(BaseViewHolder helper, AlumniEntity item) {
        if ("1".equals(item.getIsAttention())) {
            helper.setText(R.id.btn_focus, "关注");
            helper.getView(R.id.btn_focus).setSelected(false);
            cancleFocus(item);
        } else {
            addFocus(item);
            helper.setText(R.id.btn_focus, "已关注");
            helper.getView(R.id.btn_focus).setSelected(true);
        }
    }


    private void addFocus(AlumniEntity item) {
        new FocusManager().addFocus(context, item.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                item.setIsAttention("1");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void cancleFocus(AlumniEntity item) {
        new FocusManager().cancleFocus(context, item.getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                item.setIsAttention("0");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public static class AlumniMultiTypeDelegate extends BaseMultiTypeDelegate<AlumniEntity> {
        public AlumniMultiTypeDelegate() {
            addItemType(3, R.layout.item_alumni_member);
            addItemType(4, R.layout.item_alumni_five);
        }


        @Override
        public int getItemType(List<? extends AlumniEntity> list, int index) {
            // The level is returned as the view type, so only levels 3 and 4 map to registered
            // layouts.
            return list.get(index).getLevel();
        }
    }
}
