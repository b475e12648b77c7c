/*
 * Opens the resume list with one served resume and checks its row, the preview it opens, and the
 * upload button's choice dialog. A row tap starts CertificatePreviewActivity with the resume path
 * in its "url" extra. That intent is then built into the preview screen, whose layout is measured.
 * A picture path fills the photo view across the window's width. A .pdf path sizes the pdf view to
 * the whole content place below the header.
 */
package com.fenvino.android.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.certificate.CertificatePreviewActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My resumes (applet "resume", opened with a plain Intent): the list's rows, whose preview shows the served picture in its whole place, and the upload button, by finger. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MyResumeTest extends GatewayTestBase {

    @Test
    public void aResumeRowOpensItsPreviewAndUploadOffersTheChoice() throws Exception {
        // A single resume whose path ends in .png, served below as a picture.
        answerOk("fenvino_applet_appResumeList", "[{\"resumeId\":\"r1\",\"fileName\":\"简历一.png\",\"path\":\"files/r1.png\"}]");
        servePictures("files/r1.png");
        MyResumeActivity screen = Robolectric.buildActivity(MyResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyResumeActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for more than one item, so besides the served resume the list holds at least one
        // more entry.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertInReach(screen.getWindow().getDecorView(), R.id.recyclerView);
        // Position 0 is the served resume r1.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(row);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(CertificatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The row passes its path unchanged, with no host added.
        assertEquals("files/r1.png", preview.getStringExtra("url"));
        // the served picture fills the preview's place
        CertificatePreviewActivity shown = Robolectric.buildActivity(CertificatePreviewActivity.class, preview).setup().get();
        ImageView photo = shown.findViewById(R.id.photoView);
        // Waits for the served picture to load into the photo view.
        waitFor(() -> served(photo));
        // Drains the looper so the loaded drawable has been laid out before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The photo view spans the root view's width and the picture's own width equals the view's
        // width. The view also ends at its parent's bottom, so it takes its whole place.
        assertTrue(photo.getWidth() + "x" + photo.getHeight() + ", picture " + photo.getDrawable().getIntrinsicWidth(), photo.getWidth() == photo.getRootView().getWidth()
                && photo.getDrawable().getIntrinsicWidth() == photo.getWidth() && photo.getBottom() == ((View) photo.getParent()).getHeight());

        // The upload button has no direct lookup here; it is reached through the parent of
        // ll_no_data.
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.ll_no_data).getParent();
        // Takes the sibling right after ll_no_data, and the id check below confirms that this
        // position holds btn_upload.
        View upload = column.getChildAt(column.indexOfChild(screen.findViewById(R.id.ll_no_data)) + 1);
        assertEquals(R.id.btn_upload, upload.getId());
        assertTrue(inReach(upload));
        tap(upload);
        // The tap opens a dialog whose file row and ll_wx row must both be in reach.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertInReach(choice.getWindow().getDecorView(), R.id.ll_file, R.id.ll_wx);
    }

    /** A .pdf resume row opens the preview with the fetched file's page in the whole place under the title (drawn by the pdf library on a device). */
    @Test
    public void aPdfResumeRowGivesThePageItsPlace() throws Exception {
        answerOk("fenvino_applet_appResumeList", "[{\"resumeId\":\"r2\",\"fileName\":\"简历二.pdf\",\"path\":\"files/r2.pdf\"}]");
        // The .pdf path is served the same way the picture is.
        servePictures("files/r2.pdf");
        MyResumeActivity screen = Robolectric.buildActivity(MyResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyResumeActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        CertificatePreviewActivity shown = Robolectric.buildActivity(CertificatePreviewActivity.class, preview).setup().get();
        View pdf = shown.findViewById(R.id.pdfView), place = shown.findViewById(R.id.layout_content);
        // Drains the looper before measuring, so the preview's layout has settled.
        shadowOf(Looper.getMainLooper()).idle();
        // The pdf view must have some height, match the content place in both width and height,
        // and that place must start no higher than the bottom of the headl header.
        assertTrue(pdf.getWidth() + "x" + pdf.getHeight() + " in " + place.getWidth() + "x" + place.getHeight(), pdf.getHeight() > 0
                && pdf.getWidth() == place.getWidth() && pdf.getHeight() == place.getHeight() && place.getTop() >= shown.findViewById(R.id.headl).getBottom());
    }
}
