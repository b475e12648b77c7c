/*
 * Adapts RequestListener so that a retry reruns RecycledataFragment.getdata with the stored
 * position and refresh flag.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.callback.RequestListener

 class RecycledataFragmentListener(val fragment:RecycledataFragment,val position:Int,val refresh:Boolean): RequestListener {
    override fun onSuccess() {

    }
    override fun onRequest() {
        fragment.getdata(position,refresh)
    }

}
