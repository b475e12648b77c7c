/*
 * Binds one interaction notice to a row: the triggering user's avatar, identity badge and name, an
 * unread dot, the notice text and a relative time.
 */
package com.fenvino.android.ui.im;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.im.widget.NameTextView;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class InteractiveMessageAdapter extends MylBaseQuickAdapter<InteractiveEntity.InteractiveBean, BaseViewHolder> {

    private Context context;

    public InteractiveMessageAdapter(Context context, List<InteractiveEntity.InteractiveBean> data) {
        super(R.layout.item_interactive_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractiveEntity.InteractiveBean bean) {
        // Without a triggering user, the row falls back to the default head drawable and an empty
        // name.
        if (bean.getTriggerUserInfo() != null) {
            MylHeadImageView head = ((MylHeadImageView)helper.getView(R.id.head));
            // The avatar address is the gateway.media.url system property, or a built-in default
            // base, followed by the user's headAvatar path; R.drawable.head is the placeholder.
            ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+bean.getTriggerUserInfo().getHeadAvatar(), R.drawable.head, head.getHeadImageView());
            head.setIdentityInfo(bean.getTriggerUserInfo().getCapacityInfo());
            NameTextView name = helper.getView(R.id.tv_group_name);
            // A nickname that is blank after trimming shows an empty name instead of the org name
            // and nickname.
            if (StringUtils.isTrimEmpty(bean.getTriggerUserInfo().getAccountNickname())) {
                name.setNameNull("", "");
            } else {
                name.setName(bean.getTriggerUserInfo().getOrgName(), bean.getTriggerUserInfo().getAccountNickname(), bean.getTriggerUserInfo().getUserId());
            }
        } else {
            MylHeadImageView head = ((MylHeadImageView)helper.getView(R.id.head));
            ImageLoadUtils.loadCircle(context, R.drawable.head, R.drawable.head, head.getHeadImageView());
            NameTextView name = helper.getView(R.id.tv_group_name);
            name.setNameNull("", "");
        }
        // Only a read value of "0" hides the dot; null or any other value shows it, which is why
        // the activity sets "0" on tap.
        if ("0".equals(bean.getRead())) {
            helper.setVisible(R.id.iv_noRead, false);
        } else {
            helper.setVisible(R.id.iv_noRead, true);
        }
        helper.setText(R.id.tv_content, bean.getInterplayDesc());
        // The time shown is the span from createTime, parsed as a long, to now.
        helper.setText(androidx.media.R.id.time, TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(bean.getCreateTime())));
    }
}
