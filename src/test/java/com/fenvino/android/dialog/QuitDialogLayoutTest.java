package com.fenvino.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quit dialog inflates dialog_action_quit and finds its sure, cancel and content views there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuitDialogLayoutTest {

    @Test
    public void showsTextsHidesCancelAndReportsSure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuitDialog quit = new QuitDialog(activity).setContentStr("Quit?").setSureStr("Yes").setOneButton(true);
        final View[] sure = new View[1];
        quit.setOnClickListener(new QuitDialog.QuitListener() {
            @Override
            public void onSure(View v, QuitDialog d) {
                sure[0] = v;
                d.dismisss();
            }

            @Override
            public void onCancle(View v) {
            }
        });
        quit.show();
        assertTrue(quit.isShowing());
        View root = quit.getDialog().findViewById(R.id.content).getRootView();
        assertEquals("Quit?", ((TextView) root.findViewById(R.id.content)).getText().toString());
        assertEquals("Yes", ((TextView) root.findViewById(R.id.sure)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.cancle).getVisibility());
        root.findViewById(R.id.sure).performClick();
        assertEquals(R.id.sure, sure[0].getId());
        assertTrue(!quit.isShowing());
    }
}
