/*
 * Robolectric tests of the my-certificates screen: each test first sets the gateway's answers per
 * request type with answerOk, builds MyCertificateActivity, then polls with waitFor until the tab
 * labels and list rows show what those answers hold. Robolectric starts no activity by itself, so
 * each follow-on screen (preview, rename) is built by hand from the intent the previous screen
 * started, and a rename result is handed back with receiveResult. The sent and lastSent helpers
 * read the outgoing request bodies so the tests can check which tab, cursor or new name was asked
 * for.
 */
package com.fenvino.android.ui.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.CertificateEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My certificates (applet "certificate"): both tabs with their counts and lists from the gateway,
 * and renaming an uploaded certificate sends the new name and shows it in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class CertificatesTest extends GatewayTestBase {

    /**
     * Only the page of the selected tab is resumed and has a view, so the first such fragment is
     * the visible list; get() throws if no page is resumed yet.
     */
    private static RecyclerView currentList(MyCertificateActivity screen) {
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null).findFirst().get();
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * The adapter's item type is erased at runtime, so the cast is unchecked; getData is read on
     * every call, so polling it sees rows added later.
     */
    @SuppressWarnings("unchecked")
    private static java.util.List<CertificateEntity.CertificateBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<CertificateEntity.CertificateBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void bothListsShowAndAnUploadedCertificateIsRenamed() throws Exception {
        // Both counts are 2, so the tab label with a count of 2 shows once the count answer has
        // arrived.
        answerOk("fenvino_applet_certificateCount", "{\"getCount\":\"2\",\"uploadCount\":\"2\"}");
        // The same list answer serves both tabs, so each tab shows these two rows.
        answerOk("fenvino_applet_queryCertificateList", "{\"pagingParam\":\"2\",\"rows\":["
                + "{\"certificateId\":\"c1\",\"certificateName\":\"英语四级\",\"path\":\"files/c1.png\",\"fileType\":\"0\"},"
                + "{\"certificateId\":\"c2\",\"certificateName\":\"计算机二级\",\"path\":\"files/c2.png\",\"fileType\":\"0\"}]}");
        answerOk("fenvino_applet_updateCertificate", null);
        MyCertificateActivity screen = Robolectric.buildActivity(MyCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCertificateActivity.class)).setup().get();
        View indicator = screen.findViewById(R.id.magicIndicator);
        waitFor(() -> withText(indicator, "我上传的(2)") != null);
        // The adapter is set only once the page is bound, so it is checked before rows() casts it.
        waitFor(() -> currentList(screen).getAdapter() != null && rows(currentList(screen)).size() == 2);
        assertTrue(inReach(currentList(screen)));
        // a certificate opens its preview, whose title bar's share shows and opens the share sheet
        clickRow(currentList(screen), 0);
        // The preview is built from the intent that the row click started.
        CertificatePreviewActivity preview = Robolectric.buildActivity(CertificatePreviewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertInReach(preview.getWindow().getDecorView(), R.id.btn_right);
        preview.findViewById(R.id.btn_right).performClick();
        // The share sheet is a fragment tagged "share_dialog", so its presence proves the share
        // button opened it.
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);

        withText(indicator, "我上传的(2)").performClick();
        // searchType 1 in a sent body shows that the uploaded tab asked for its list.
        waitFor(() -> sent().contains("\"searchType\":\"1\""));
        // Captured once, after the switch, so later waits keep reading this tab's rows.
        RecyclerView uploaded = currentList(screen);
        waitFor(() -> rows(uploaded).size() == 2);
        assertTrue(inReach(uploaded));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        row(uploaded, 0).findViewById(R.id.btn_more).performClick();
        // The latest dialog is the menu that btn_more just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rename).performClick();
        Intent renameIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals("c1", renameIntent.getStringExtra("certificateId"));
        BaseTitleActivity rename = (BaseTitleActivity) Robolectric.buildActivity(CertificateRenameActivity.class, renameIntent).setup().get();
        assertEquals("请输入名称", ((EditText) rename.findViewById(R.id.et_name)).getHint().toString());
        ((EditText) rename.findViewById(R.id.et_name)).setText("英语六级");
        // The title bar's right text saves the name.
        rename.rightTextView.performClick();
        // The screen finishes only after the update is sent, so the request can be read next.
        waitFor(rename::isFinishing);
        String update = lastSent("fenvino_applet_updateCertificate");
        assertTrue(update, update.contains("\"certificateId\":\"c1\"") && update.contains("\"certificateName\":\"英语六级\""));

        // The rename screen's result is delivered to the list screen by hand, as it would arrive
        // on return.
        shadowOf(screen).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        // Row 0 is c1, so its name changing proves the list took the new name from the result.
        waitFor(() -> "英语六级".equals(rows(uploaded).get(0).getCertificateName()));
    }

    /** A page of 10 certificates (the list's pageSize), 证书from on, with its cursor. */
    private static String certificates(int from, String cursor) {
        StringBuilder rows = new StringBuilder();
        // from=11 gives ids c11 to c20 and names 证书11 to 证书20.
        for (int i = from; i < from + 10; i++) {
            // The first row gets no leading comma, keeping the JSON array valid.
            rows.append(i == from ? "" : ",").append("{\"certificateId\":\"c").append(i).append("\",\"certificateName\":\"证书")
                    .append(i).append("\",\"path\":\"files/c.png\",\"fileType\":\"0\"}");
        }
        return "{\"pagingParam\":\"" + cursor + "\",\"rows\":[" + rows + "]}";
    }

    /** A finger's drag past the end of a full page asks for the next with the cursor that the first answered, and shows its rows. */
    @Test
    public void aDragPastTheEndOfAFullPageAsksForTheNextWithItsCursor() throws Exception {
        // A total of 20 is two full pages of 10.
        answerOk("fenvino_applet_certificateCount", "{\"getCount\":\"20\",\"uploadCount\":\"0\"}");
        answerOk("fenvino_applet_queryCertificateList", certificates(1, "p1"));
        MyCertificateActivity screen = Robolectric.buildActivity(MyCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCertificateActivity.class)).setup().get();
        waitFor(() -> currentList(screen).getAdapter() != null && rows(currentList(screen)).size() == 10);
        RecyclerView list = currentList(screen);
        // Set before the drag so that the request the drag triggers gets rows 11 to 20 with cursor
        // p2.
        answerOk("fenvino_applet_queryCertificateList", certificates(11, "p2"));
        // The drag starts on the last row and goes half the list's height, past the end of the
        // page.
        dragFromRow(list, list.getAdapter().getItemCount() - 1, list.getHeight() / 2);
        waitFor(() -> rows(list).size() == 20);
        String next = lastSent("fenvino_applet_queryCertificateList");
        // The next page must be asked with the cursor p1 that the first answer gave.
        assertTrue(next, next.contains("\"pagingParam\":\"p1\""));
        // 证书11 is the first row of page 2, so it must load and be reachable on screen.
        waitFor(() -> withText(list, "证书11") != null && inReach(withText(list, "证书11")));
    }

    /** With no certificate uploaded, 上传 offers the file and the WeChat choice; 选择文件 opens the file picker. */
    @Test
    public void uploadOffersTheChoiceAndAFileOpensThePicker() throws Exception {
        answerOk("fenvino_applet_certificateCount", "{\"getCount\":\"0\",\"uploadCount\":\"0\"}");
        answerOk("fenvino_applet_queryCertificateList", "{\"pagingParam\":\"0\",\"rows\":[]}");
        // Storage permissions are granted up front so the file choice is not held at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCertificateActivity screen = Robolectric.buildActivity(MyCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCertificateActivity.class)).setup().get();
        View indicator = screen.findViewById(R.id.magicIndicator);
        waitFor(() -> withText(indicator, "我上传的(0)") != null);
        withText(indicator, "我上传的(0)").performClick();
        // The uploaded tab's list request has gone out; settle lets its empty answer lay out the
        // page before the button is looked up.
        waitFor(() -> sent().contains("\"searchType\":\"1\""));
        settle();
        // Same lookup as currentList, but for the upload button of the visible page.
        View upload = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null).findFirst().get().getView().findViewById(R.id.btn_upload);
        assertTrue(inReach(upload));
        tap(upload);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertInReach(choice.getWindow().getDecorView(), R.id.ll_file, R.id.ll_wx);
        tap(choice.findViewById(R.id.ll_file));
        // Choosing a file starts a GET_CONTENT intent, the system file picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
