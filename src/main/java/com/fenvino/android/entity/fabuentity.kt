package com.fenvino.android.entity

/**
 * Every field is nullable, and labIDList may be null or empty.
 */
data class fabuentity(
    var selectpath: String?,// 缩略图
    var picname: String?,// 图片或者视频 名字
    var content: String?,//  正文
    var selchannelid: String?,// 发布新鲜事 需要 选中频道 id
    var labIDList: List<String>?// 发布新鲜事时候 选中的标签

)
