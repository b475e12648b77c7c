/*
 * Binds one chat-history search hit, either a person or a group, into a row with head image, title
 * and a count of matching messages. For accounts the title comes from setTextSchoolAndName, which
 * colours the nickname part.
 */
package com.fenvino.android.ui.im;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.widget.MsgHeadImageView;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ImMsgSearchResult;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImSearchAdapter extends MylImAdapter<ImMsgSearchResult, BaseViewHolder> {
    public ImSearchAdapter(List<ImMsgSearchResult> data) {
        super(R.layout.item_im_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImMsgSearchResult item) {
        if (item.getAccount() != null) {
            MsgHeadImageView headImageView = holder.getView(R.id.headview);
            headImageView.setAccount(item.getAccount());
            holder.setText(R.id.tv_group_name, setTextSchoolAndName(item.getAccount().school, item.getAccount().nikeName));
        } else if (item.getGroup() != null) {
            MsgHeadImageView msgHeadImageView = holder.getView(R.id.headview);
            msgHeadImageView.setImGroup(item.getGroup());
            holder.setText(R.id.tv_group_name, item.getGroup().groupName);
        }
        if (item.getMessageCopy() != null) {
            // Shows the number of matched message copies followed by a fixed label; when the list
            // is null the row keeps whatever text it had.
            holder.setText(R.id.tv_content, item.getMessageCopy().size() + "条相关聊天记录");
        }
    }

    /**
     * Prefixes a non-empty school and a space, then colours from the end of that prefix to the
     * end. For school "ABC" and nickname "xyz" the text is "ABC xyz" and the span covers indexes 4
     * to 7. With no school the span starts at 0, so the whole text is coloured.
     */
    private SpannableString setTextSchoolAndName(String school, String nickname){
        String schoolName;
        if(StringUtils.isEmpty(school)){
            schoolName = "";
        }else{
            schoolName = school+" ";
        }
        SpannableString spannableString = new SpannableString(schoolName + nickname);
        int startIndex;
        if(StringUtils.isTrimEmpty(schoolName)){
            startIndex = 0;
        }else{
            startIndex = schoolName.length();
        }
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.yellow_fc)), startIndex, spannableString.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE); // Span.Inclusive_Exclusive 头包括，尾部不包括
        return spannableString;
    }
}
