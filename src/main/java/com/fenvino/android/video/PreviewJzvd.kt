/*
 * Adds a separate ivPlay button to the MylJzvdStd player. The button starts the video when tapped
 * and swaps its icon to follow the player's pause and play state callbacks. When playback
 * completes, the player rewinds to zero instead of ending.
 */
package com.fenvino.android.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.app.amine.R

/**
 * 描述：预览播放
 */
class PreviewJzvd : MylJzvdStd {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
        ivPlay = findViewById<ImageView>(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        ivPlay.setOnClickListener {
            startVideo()
        }
    }

    private lateinit var ivPlay: ImageView

    /**
     * On completion it seeks back to the start and clicks the start button twice, then hides that
     * button so only ivPlay stays visible.
     */
    override fun onCompletion() {
        mediaInterface.seekTo(0)
        startButton.performClick()
        startButton.performClick()
        startButton.visibility = View.GONE
    }

    override fun onStatePause() {
        super.onStatePause()
        ivPlay.setImageResource(R.drawable.icon_v_pause)
    }


    override fun onStatePlaying() {
        super.onStatePlaying()
        ivPlay.setImageResource(R.drawable.icon_v_play)
    }
}
