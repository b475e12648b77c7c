/*
 * Section adapter that binds tribe members to rows showing avatar, identity info, nickname and a
 * role button, and binds section headers that show only a nickname. setCreate switches the role
 * button between labels for managing admins and plain role badges. addMylFooterView adds or
 * removes a single end-of-list footer based on paging numbers supplied by the caller.
 */
package com.fenvino.android.ui.tribe;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

/**
 * 圈子成员列表
 */
public class TribeMemberRoleAdapter extends BaseSectionQuickAdapter<TribeSetEntity.Member, BaseViewHolder> {
    /**
     * False by default, so rows show read-only role badges until setCreate(true) is called.
     */
    private boolean createMode=false;
    public TribeMemberRoleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TribeMemberRoleAdapter(int layoutResId, List<TribeSetEntity.Member> data) {
        super(layoutResId, data);
    }

    public TribeMemberRoleAdapter(int layoutResId,int sectionFootResId,List<TribeSetEntity.Member> data){
        super(layoutResId,sectionFootResId,data);
    }
    public void addMylFooterView(int pagerIndex, int pageSize, int dataSize, String desc) {
        // Example: pagerIndex 1, pageSize 20, dataSize 7 and 9 items in getData. Then 9-2=7 is at
        // most 20 and 7 differs from 20, so the footer is added. A full page of 20 removes every
        // footer instead. hasFooterLayout keeps it to one footer, and a null desc leaves the
        // layout's own text.
        if (getData().size() - 2 <= pagerIndex * pageSize && dataSize != pageSize) {
            if (!hasFooterLayout()) {
                View customView = LayoutInflater.from(getContext()).inflate(R.layout.footer_text, null);
                if (desc != null) {
                    TextView tvDesc = customView.findViewById(R.id.ft_desc);
                    tvDesc.setText(desc);
                }
                addFooterView(customView, 0);
            }
        } else {
            removeAllFooterView();
        }
    }

    /**
     * 创建模式 设置管理人
     */
    public void setCreate(boolean createMode){
        this.createMode=createMode;
    }


    @Override
    protected void convert(BaseViewHolder helper, TribeSetEntity.Member item) {
        MylHeadImageView headView=helper.getView(R.id.iv_header);
        // The avatar URL is the gateway.media.url system property, or its built-in default, with
        // the member's avatar path appended. R.drawable.head is the placeholder.
        ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/")+item.getAvatarUrl(),R.drawable.head,headView.getHeadImageView());
        headView.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name,item.getAccountNickname());
        // Role "1" is the creator and "2" an admin. In create mode every row gets a label
        // (creator, remove admin or make admin) and visibility is not touched. Otherwise only
        // creators and admins get a visible badge, and ordinary members have the button hidden.
        if (createMode){
            if ("1".equals(item.getUserRole())) {//创建人
                helper.setText(R.id.btn_focus, "创建人");

            } else if ("2".equals(item.getUserRole())) {//管理员
                helper.setText(R.id.btn_focus, "取消管理员");

            } else {
                //普通用户没有人管理
                helper.setText(R.id.btn_focus, "设为管理员");

            }

        }else {
            if ("1".equals(item.getUserRole())) {//创建人
                helper.setText(R.id.btn_focus, "创建人");
                helper.setVisible(R.id.btn_focus,true);
            } else if ("2".equals(item.getUserRole())) {//管理员
                helper.setText(R.id.btn_focus, "管理员");
                helper.setVisible(R.id.btn_focus,true);
            } else {
                //普通用户没有人管理
                helper.setVisible(R.id.btn_focus,false);
            }

        }




    }


    /**
     * Section headers bind only the nickname into tv_name.
     */
    @Override
    protected void convertHeader(BaseViewHolder helper, TribeSetEntity.Member item) {
        helper.setText(R.id.tv_name,item.getAccountNickname());
    }
}
