/*
 * Extends the custom video player with its own play button that starts playback and switches icons
 * to match the player's state. When a video ends, playback goes back to the start.
 */
package com.fenvino.android.videov

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.common.R

class PreviewJzvd : MylJzvdStd {

    private lateinit var ivPlay: ImageView

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr)

    /**
     * ivPlay is assigned here, so this must run before any state callback uses it.
     */
    override fun init(context: Context?) {
        super.init(context)
        ivPlay = findViewById(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        ivPlay.setOnClickListener {
            startVideo()
        }
    }

    override fun onCompletion() {

        // Seeks to the start before the two start-button clicks so that playback resumes from
        // zero.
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
