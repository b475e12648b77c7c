/*
 * Holds a default id and a list of channels. Each ChannelListBean maps its type string to an
 * adapter view type and can be passed through a Parcel. The list is nullable and starts as null.
 */
package com.fenvino.android.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class mainPartentity {
    var defaultId: String? = null

    var channelList: MutableList<ChannelListBean>? = null

    companion object {
        const val TEXT = 11   //文本
        const val IMG = 22   //图片缩略图
    }

    class ChannelListBean : MultiItemEntity, Parcelable {
        /**
         * A type of "1" gives IMG (22); any other value, null included, gives TEXT (11), because
         * TextUtils.equals accepts nulls.
         */
        override val itemType: Int
            get() = if (TextUtils.equals("1", type)) IMG else TEXT

        var channelId: String? = null
        var type: String? = null
        var channelName: String? = null
        var isLogin: String? = null //是否需要登陆

        constructor() {}
        /**
         * Fields are read in the same order writeToParcel writes them (channelId, type,
         * channelName, isLogin); a change to either method must keep the two in step.
         */
        constructor(parcel: Parcel) : this() {
            channelId = parcel.readString()
            type = parcel.readString()
            channelName = parcel.readString()
            isLogin = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(channelId)
            parcel.writeString(type)
            parcel.writeString(channelName)
            parcel.writeString(isLogin)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, which the Parcelable system needs in order to rebuild
         * beans from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<ChannelListBean> {
            override fun createFromParcel(parcel: Parcel): ChannelListBean {
                return ChannelListBean(parcel)
            }

            override fun newArray(size: Int): Array<ChannelListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
