/*
 * Renders the play queue, one YCMusic.MusicInfo per row, as a single styled line: the audio name
 * followed by "  -  author". The author suffix is always drawn at 12dp and is grayed only when the
 * track is not playing. isPlay also shows the iv_playing marker and selects the name and author
 * views, so moving the highlight means updating isPlay on the items and rebinding the affected
 * rows.
 */
package com.fenvino.android.ui.music

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.YCMusic
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class MusicPlayListAdapter : MylBaseQuickAdapter<YCMusic.MusicInfo, BaseViewHolder> {
    var act: Activity

    constructor(act: Activity) : super(R.layout.item_music_play_list) {
        this.act = act
    }

    override fun convert(holder: BaseViewHolder, item: YCMusic.MusicInfo) {

        // A null name is replaced with "" on the item itself, so the span offsets below are always
        // taken from a non-null string.
        if (item.audioName == null ||item.audioName.length == 0) {
            item.audioName = ""
        }
        var singer: StringBuilder? = StringBuilder()
        if (item!!.author != null) {
            singer!!.append("  -  ")
            singer!!.append(item!!.author)
        }
        // Example: audioName "Song" and author "Ann" give "Song  -  Ann"; length is 4, so the
        // spans cover indices 4 to 12, only the suffix. A null author leaves the suffix empty and
        // both spans zero-length.
        val spBuilder = item!!.audioName + singer.toString()
        val spannableString = SpannableString(spBuilder)
        val length = item!!.audioName.length
        if (!item!!.isPlay) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    context!!.getResources().getColor(R.color.gray_898989)
                ), length,
                spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        //设置字体大小 true表示前面的字体大小 dp
        spannableString.setSpan(AbsoluteSizeSpan(12, true), length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //用这个holder直接进行操作即可,不需要再进行实例化
        holder!!.setText(R.id.tv_name, spannableString)
        // Both branches set every state, which is needed because recycled holders keep the
        // visibility and selection left by the previous row.
        if (item!!.isPlay) {
            holder!!.setGone(R.id.iv_playing, false)
            holder!!.getView<TextView>(R.id.tv_name).setSelected(true)
            holder!!.getView<TextView>(R.id.tv_author).setSelected(true)
        } else {
            holder!!.setGone(R.id.iv_playing, true)
            holder!!.getView<TextView>(R.id.tv_name).setSelected(false)
            holder!!.getView<TextView>(R.id.tv_author).setSelected(false)
        }
    }
}
