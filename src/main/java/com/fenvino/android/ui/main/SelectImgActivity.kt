/*
 * Lets the user pick one image from the device's media store in a four-column grid and returns its
 * file path as the activity result. onCreate sets up the grid and buttons, then starts a
 * background thread that fills the shared list and messages a main-thread handler, which hands
 * that list to the adapter. A tap stores the position both in the adapter's selpos and in lastpos.
 * The next button returns a result only when something is selected and the network is connected.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.ui.main.me.HeadImgAdapter
import com.fenvino.android.video.MediaStoreQuery
import com.fenvino.app.amine.R
import kotlinx.android.synthetic.main.activity_select_img.*
import me.fenvino.android.binding.viewadapter.recyclerview.RecyclerViewDividers
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class SelectImgActivity : AppCompatActivity() {

    private fun init() {
        cyc.layoutManager = gridLayoutManager
        cyc.addItemDecoration(RecyclerViewDividers.both().create(cyc))
        madapter = HeadImgAdapter(this)
        cyc.adapter = madapter
        madapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                madapter.selpos = position
                adapter.notifyItemChanged(position)
                // The previously chosen item is redrawn as well, so it rebinds against the new
                // selpos; -1 means nothing has been tapped yet.
                if (lastpos != -1) {
                    adapter.notifyItemChanged(lastpos)
                }
                lastpos = position

            }

        })
        next.setOnClickListener {
            if (lastpos != -1) {
                if(DeviceUtils2.isNetworkConnected(this)) {

                    val intent = Intent()
                    // lastpos is a position in the same list the adapter was given, so it maps
                    // straight to that image's file path.
                    intent.putExtra("path",list.get(lastpos).filePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else{
                    ToastUtils.showShort("网络不可用")
                }

            } else {
                ToastUtils.showShort("请选择照片")
            }


        }
        close.setOnClickListener {
            finish()
        }

    }

    lateinit var madapter: HeadImgAdapter

    var gridLayoutManager = GridLayoutManager(this, 4)
    var list = arrayListOf<FileImgBean>()
    var lastpos = -1
    // Shows the images once the background scan has filled the list
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            madapter.setNewInstance(list)
        }
    }

    private fun initData() {

        object : Thread() {
            override fun run() {
                super.run()
                LogUtils.e("info", "start-------");
                // The scan runs off the main thread, and the handler's message is sent only after
                // all results have been added.
                list.addAll(MediaStoreQuery.getImgList(this@SelectImgActivity))
                handler.sendEmptyMessage(0)
                LogUtils.e("info", "end-------");

            }


        }.start()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_img)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black));
        init()
        // This has to come after init, because the handler reads madapter, which init assigns.
        initData()
    }


}
