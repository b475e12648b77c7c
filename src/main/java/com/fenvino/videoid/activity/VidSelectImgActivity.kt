/*
 * Avatar picker that shows device images in a four-column grid, lets the user select one and
 * returns its file path to the caller. initData fills list on a background thread, then posts to
 * handler, which hands the list to the adapter on the thread that created the activity. A tap
 * records the selection in both madapter.selpos and lastpos. next reads list[lastpos] and sends
 * the path back under the "path" extra with RESULT_OK.
 */
package com.fenvino.videoid.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.videov.MediaQueryUtils
import com.fenvino.videoid.R
import com.fenvino.videoid.adapter.HeadImgAdapter

import me.fenvino.android.binding.viewadapter.recyclerview.RecyclerViewDividers
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

/**
 * 选择头像
 */
class VidSelectImgActivity : AppCompatActivity() {

    lateinit var close: ImageView
    lateinit var cyc: RecyclerView
    lateinit var next: TextView
    lateinit var madapter: HeadImgAdapter
    var gridLayoutManager = GridLayoutManager(this, 4)
    var list = ArrayList<FileImgBean>()
    /**
     * -1 means nothing is selected, and next refuses to continue in that state.
     */
    var lastpos = -1
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * activity.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            madapter.setNewInstance(list)
        }
    }

    private fun init() {
        cyc.layoutManager = gridLayoutManager
        cyc.addItemDecoration(RecyclerViewDividers.both().create(cyc))
        madapter = HeadImgAdapter(this)
        cyc.adapter = madapter
        madapter.setOnItemClickListener { adapter, view, position ->

            madapter.selpos = position
            // Both the new row and the previous row are redrawn so the highlight moves; selecting
            // 2 after 5 refreshes rows 2 and 5.
            adapter.notifyItemChanged(position)
            if (lastpos != -1) {
                adapter.notifyItemChanged(lastpos)
            }
            lastpos = position
        }

        next.setOnClickListener {
            if (lastpos != -1) {
                // If there is no network, a selection only shows a toast and the screen stays
                // open.
                if (DeviceUtils2.isNetworkConnected(this)) {
                    val intent = Intent()
                    intent.putExtra("path", list[lastpos].filePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils.showShort("网络不可用")
                }


            } else {
                ToastUtils.showShort("请选择照片")
            }
        }

        close.setOnClickListener { finish() }

    }

    private fun initData() {
        object : Thread() {
            override fun run() {
                super.run()
                LogUtils.e("info", "start-------")
                // The image query runs off the main thread, and the adapter is updated only after
                // the message reaches handler.
                list.addAll(MediaQueryUtils.getImgList(this@VidSelectImgActivity))
                handler.sendEmptyMessage(0)
                LogUtils.e("info", "end-------")
            }
        }.start()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_select_img)
        StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.black))
        close = findViewById<ImageView>(R.id.close)
        cyc = findViewById<RecyclerView>(R.id.cyc)
        next = findViewById<TextView>(R.id.next)
        init()
        // init must run first so that madapter exists before handler calls setNewInstance.
        initData()
    }
}
