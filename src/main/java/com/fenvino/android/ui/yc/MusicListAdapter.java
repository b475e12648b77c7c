/*
 * Binds music entries to ranking rows: rank, cover, song name, author, instrument and school text,
 * college, vote count and a vote button. Rows alternate between two backgrounds, top entries get a
 * separate colour set and a bold rank, and the list type picks which of two icons shows. Long song
 * names scroll as a marquee. Every visual state is set in both directions because row views are
 * reused.
 */
package com.fenvino.android.ui.yc;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class MusicListAdapter extends MylBaseQuickAdapter<YCMusic, BaseViewHolder> {


    /**
     * Set from the constructor; only "2" changes the binding, by swapping the iv_geci and iv_play
     * icons.
     */
    private String listType = "0";

    public MusicListAdapter(List<YCMusic> data, String type) {
        super(R.layout.item_yc_music, data);
        this.listType = type;
    }


    /**
     * The marquee runs only while the view is selected, so selection is first reset, then enabled
     * for names longer than five characters; e.g. a six-letter name scrolls and a five-letter one
     * does not.
     */
    private void setMarQuee(TextView textView, String str) {
        textView.setSelected(false);
        if (!StringUtils.isTrimEmpty(str) && str.length() > 5) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//走马灯
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);//重复滚动
            textView.setSingleLine(true);
            textView.setFocusable(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, YCMusic item) {
        int pos = holder.getAdapterPosition();
        holder.setText(R.id.tv_rank, item.getRank());
        // Even adapter positions get gray_46 and odd ones black_18, so position 0 is gray and
        // position 1 is black.
        if (pos % 2 == 0) {
            holder.getView(R.id.item).setBackgroundResource(R.color.gray_46);
        } else {
            holder.getView(R.id.item).setBackgroundResource(R.color.black_18);
        }
        // An isTop of "1" uses the highlight colours and a bold rank; any other value restores the
        // plain colours, undoing a highlight left by a reused row.
        if ("1".equals(item.getIsTop())) {
            holder.setTextColor(R.id.tv_school, getContext().getResources().getColor(R.color.yc_musiclist_school_ai));
            holder.setTextColor(R.id.tv_college, getContext().getResources().getColor(R.color.yc_musiclist_college_ai));
            holder.setTextColor(R.id.tv_rank, getContext().getResources().getColor(R.color.yc_musiclist_rank_ai));
            TextView tvrank = holder.getView(R.id.tv_rank);
            tvrank.getPaint().setFakeBoldText(true);
            holder.setTextColor(R.id.tv_music_name, getContext().getResources().getColor(R.color.yc_musiclist_musicname_ai));
            holder.setTextColor(R.id.tv_author, getContext().getResources().getColor(R.color.yc_musiclist_author_ai));
            holder.setTextColor(R.id.tv_votes, getContext().getResources().getColor(R.color.yc_musiclist_vote_ai));
        } else {
            holder.setTextColor(R.id.tv_school, getContext().getResources().getColor(R.color.yc_musiclist_school));
            holder.setTextColor(R.id.tv_college, Color.parseColor("#FFFFFF"));
            holder.setTextColor(R.id.tv_rank, Color.parseColor("#FFFFFF"));
            ((TextView) holder.getView(R.id.tv_rank)).getPaint().setFakeBoldText(false);
            holder.setTextColor(R.id.tv_music_name, Color.parseColor("#FFFFFF"));
            holder.setTextColor(R.id.tv_author, getContext().getResources().getColor(R.color.yc_musiclist_author));
            holder.setTextColor(R.id.tv_votes, Color.parseColor("#FFFFFF"));
        }
        if (item.getAudioInfo() != null) {
            // The image base comes from the gateway.media.url system property, with a built-in
            // fallback, and the cover path is appended to it.
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.getAudioInfo().getCoverPath(), R.drawable.head_nbg, (ImageView) holder.getView(R.id.iv_cover), 4);
            holder.setText(R.id.tv_music_name, item.getSongName());
            setMarQuee(holder.getView(R.id.tv_music_name), item.getSongName());
        }
        // setGone false shows a view: type "2" shows iv_geci and hides iv_play, and other types do
        // the reverse.
        if ("2".equals(listType)) {
            holder.setGone(R.id.iv_geci, false);
            holder.setGone(R.id.iv_play, true);
        } else {
            holder.setGone(R.id.iv_geci, true);
            holder.setGone(R.id.iv_play, false);
        }
        // Without a rank image, the label is set to a transparent shape so that a reused row does
        // not show an old label.
        if (!StringUtils.isTrimEmpty(item.getRankImage())) {
            ImageLoadUtils.loadRoundSmall(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.getRankImage(), R.drawable.shape_transparent, (ImageView) holder.getView(R.id.iv_lable), 4);
        } else {
            ((ImageView) holder.getView(R.id.iv_lable)).setImageResource(R.drawable.shape_transparent);
        }

        if (item.getUserInfo() != null) {
            holder.setText(R.id.tv_author, item.getUserInfo().getAccountNickname());
        }
        // Builds "#", the instrument name and a space, then the first org name; e.g. instrument
        // Piano and org A give "#Piano A", and with neither the text is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils.isTrimEmpty(item.getMusicInstrumentName())) {
            stringBuilder.append("#");
            stringBuilder.append(item.getMusicInstrumentName());
            stringBuilder.append(" ");
        }
        if (item.getEduInfo() != null) {
            if (!StringUtils.isEmpty(item.getEduInfo().getFirstOrgName())) {
                stringBuilder.append(item.getEduInfo().getFirstOrgName());
            }

            holder.setText(R.id.tv_college, item.getEduInfo().getSecoondOrgName());
        }
        holder.setText(R.id.tv_school, stringBuilder.toString());
        holder.setText(R.id.tv_votes, StringUtils.formatNum2W(item.getCountVote()));
        // A vote flag of "0" shows an enabled vote button, "1" hides it, and "2" shows a disabled
        // voted button.
        if ("0".equals(item.getVoteFlag())) {//未投
            holder.setVisible(R.id.btn_vote, true);
            holder.setText(R.id.btn_vote, "投票");
            holder.setEnabled(R.id.btn_vote, true);
        } else if ("1".equals(item.getVoteFlag())) {//不可投
            holder.setVisible(R.id.btn_vote, false);
        } else if ("2".equals(item.getVoteFlag())) {//已投
            holder.setVisible(R.id.btn_vote, true);
            holder.setText(R.id.btn_vote, "已投");
            holder.setEnabled(R.id.btn_vote, false);
        }
    }
}
