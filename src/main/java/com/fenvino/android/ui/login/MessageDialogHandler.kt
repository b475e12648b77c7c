/*
 * Handles UpdateDialog2's buttons: confirm dismisses the dialog, and cancel runs no code here.
 */
package com.fenvino.android.ui.login

import android.view.View
import com.fenvino.android.dialog.UpdateDialog2

class MessageDialogHandler:UpdateDialog2.Listener{

    override fun onSure(view: View?, g: UpdateDialog2?) {
        g?.dismisss();

    }

    override fun onCancle(view: View?) {

    }
}
