/*
 * Drives QuitDialog on a live activity. Text set through its chained setters shows in its views,
 * and the sure button reports to the listener while leaving the dialog open. The cancel button
 * reports and dismisses, and showing over a finishing activity displays nothing.
 */
package com.fenvino.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenvino.android.wxapi.WXEntryActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuitDialogTest {

    @Test
    public void sureLeavesTheDialogToTheListenerAndCancelDismissesIt() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        QuitDialog dialog = new QuitDialog(activity).setContentStr("Leave the tribe?").setSureStr("Leave");
        // Index 0 counts onSure calls and index 1 counts onCancle calls.
        int[] calls = new int[2];
        dialog.setOnClickListener(new QuitDialog.QuitListener() {
            @Override
            public void onSure(View v, QuitDialog d) {
                calls[0]++;
            }

            @Override
            public void onCancle(View v) {
                calls[1]++;
            }
        });
        dialog.show();
        // The views are looked up from the root of the content view, so content, sure and cancle
        // are found in the dialog's own tree.
        View root = dialog.getDialog().findViewById(R.id.content).getRootView();
        assertEquals("Leave the tribe?", ((TextView) root.findViewById(R.id.content)).getText().toString());
        assertEquals("Leave", ((TextView) root.findViewById(R.id.sure)).getText().toString());

        root.findViewById(R.id.sure).performClick();
        assertEquals(1, calls[0]);
        // The dialog stays up after sure, since closing it is left to the listener, and this
        // listener does not close it.
        assertTrue(dialog.isShowing());

        root.findViewById(R.id.cancle).performClick();
        assertEquals(1, calls[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aClosingScreenGetsNoDialog() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        QuitDialog dialog = new QuitDialog(activity).setContentStr("Leave the tribe?");
        activity.finish();
        dialog.show();
        // Once finish() has been called, show() leaves the dialog hidden.
        assertFalse(dialog.isShowing());
    }
}
