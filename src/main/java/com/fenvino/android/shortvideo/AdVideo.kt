/*
 * Player view on JzvdStdTikTok that keeps every control hidden: init, visibility updates and tap
 * toggles all force the start button, bars, title and progress views to GONE. Errors hide the
 * loading spinner and go to an optional PlayerErrorListener. Completion is passed only to the
 * inherited VideoPlayListener, so the parent's repeat and play-count handling in onCompletion does
 * not run here.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdVideo : JzvdStdTikTok {
    private var errorListener: PlayerErrorListener? = null
    /**
     * Public handle for the error listener; when it is null, onError only updates the view.
     */
    var onPlayerErrorListener: PlayerErrorListener?
        get() = errorListener
        set(value) {
            errorListener = value
        }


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

        // Ignores the requested visibilities and passes GONE for all seven, so no state change can
        // show a control.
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
        super.onClickUiToggle()
        startButton.visibility = View.GONE
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        titleTextView.visibility = View.GONE
        bottomProgressBar.visibility = View.GONE
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        if (loadingProgressBar != null) {
            loadingProgressBar.visibility = View.INVISIBLE
        }
        errorListener?.onError()
    }

    override fun onCompletion() {
        val listener = listener
        if (listener != null) {
            listener.onComplete()
        }
    }

    interface PlayerErrorListener {
        fun onError()
    }
}
