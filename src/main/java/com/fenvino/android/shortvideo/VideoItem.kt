package com.fenvino.android.shortvideo

/**
 * One short video of VideoAdapter's list: the poster and video paths, the title and the author.
 */
class VideoItem {
    var user_image: String? = null
    var user_name: String? = null
    var video_title: String? = null
    var video_image: String? = null
    var video_path: String? = null
}
