/*
 * Uses the same row layout and styling as the play queue, but binds whole YCMusic history entries
 * through songName and singer. The gray suffix color comes from the Activity given to the
 * constructor instead of the adapter's context, so the adapter cannot be built without one.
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

class MusicPlayListHistoryAdapter : MylBaseQuickAdapter<YCMusic, BaseViewHolder> {
    var act: Activity

    constructor(act: Activity) : super(R.layout.item_music_play_list) {
        this.act = act
    }

    override fun convert(holder: BaseViewHolder, item: YCMusic) {
        // Normalising a null songName to "" writes back into the history entry, and keeps the
        // length used for the span start non-null.
        if (item!!.songName == null || item!!.songName.length == 0) {
            item!!.songName = ""
        }
        var singer: StringBuilder? = StringBuilder()
        if (item!!.singer != null) {
            singer!!.append("  -  ")
            singer!!.append(item!!.singer)
        }
        val spBuilder = item!!.songName + singer.toString()
        val spannableString = SpannableString(spBuilder)
        val length = item!!.songName.length
        // Gray applies from the end of the song name to the end of the text, so with a null singer
        // the span is empty and nothing is tinted.
        if (!item!!.isPlay) {
            spannableString.setSpan(
                ForegroundColorSpan(act.getResources().getColor(R.color.gray_898989)),
                length,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        //设置字体大小 true表示前面的字体大小 dp
        spannableString.setSpan(AbsoluteSizeSpan(12, true), length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //用这个holder直接进行操作即可,不需要再进行实例化
        holder!!.setText(R.id.tv_name, spannableString)
        // Playing rows show iv_playing and set the selected state that the layout's selectors
        // react to; every other row explicitly clears both so recycled views do not keep an old
        // highlight.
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
