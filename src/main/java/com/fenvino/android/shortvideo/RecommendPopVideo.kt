/*
 * Player view on JzvdStdTikTok that shows no controls: init and each tap hide the start button,
 * bars, title and progress views, and every visibility update is forced to GONE. Unlike AdVideo,
 * it keeps the parent's completion handling, so repeat playback and play-count reporting still
 * apply.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RecommendPopVideo : JzvdStdTikTok {

    override fun init(context: Context) {
        super.init(context)
        startButton.visibility = View.GONE
        bottomProgressBar.visibility = View.GONE
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setAllControlsVisiblity(
        normalVisibility: Int,
        topVisibility: Int,
        bottomVisibility: Int,
        placeLoaderVisibilty: Int,
        noticeVisibility: Int,
        retryVisibility: Int,
        tinyProgressVisibility: Int
    ) {
        // All seven requested visibilities are replaced by GONE before they reach the parent.
        super.setAllControlsVisiblity(
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
        )
    }


    override fun onClickUiToggle() {
        // The parent toggle may click start and show views on detail pages, so everything is
        // hidden again afterwards.
        super.onClickUiToggle()
        startButton.visibility = View.GONE
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        titleTextView.visibility = View.GONE
        bottomProgressBar.visibility = View.GONE
    }
}
