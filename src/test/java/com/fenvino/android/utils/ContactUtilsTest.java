/*
 * Runs ContactUtils.getContactList against the PhoneBook provider and the test gateway, then
 * checks three outcomes: what was posted, what the contact_info table holds, and which
 * ActionPayload events came over RxBus. A good upload stores the contacts and announces them; a
 * second run over the same book announces again without posting; a refused upload stores and
 * announces nothing. setUp must register the provider and empty the gateway log before any test
 * sends, and tearDown disposes the bus subscription and clears and closes the database so each
 * test starts empty.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.fenvino.android.data.source.local.entity.ContactEntity;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.testing.TestGateway;
import com.fenvino.android.ui.contact.ContactActivity;
import com.fenvino.app.amine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.SpUtils;

/**
 * The address book of ContactActivity (job 33): the phone's contacts go to the gateway stand-in
 * once, are kept in contact_info, and the screen hears ACTION_CONTACT_UPLOAD.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class ContactUtilsTest extends GatewayTestBase {

    /**
     * Request type of the upload; count(TYPE) tallies how many of these the gateway log holds.
     */
    private static final String TYPE = "fenvino_public_account_uploadContacts";
    /**
     * Every ActionPayload posted on RxBus while a test runs, filled by the subscription made in
     * setUp.
     */
    private final List<ActionPayload> events = new ArrayList<>();
    private Disposable subscription;

    /** The phone's contacts: Ann with two numbers, Bo with one. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The rows ignore the uri, selection and sort and assume a three-column projection;
            // MatrixCursor.addRow throws if the projection has another length. Ann's two rows
            // share id 1, which is what makes two contacts from three rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The space and dash are there to be stripped: the test later looks for 13800000001 in
            // the sent body.
            cursor.addRow(new Object[]{"1", "Ann", "138 0000-0001"});
            cursor.addRow(new Object[]{"1", "Ann", "13800000002"});
            cursor.addRow(new Object[]{"2", "Bo", "13900000003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Registers PhoneBook under the contacts authority, so ContactsContract queries made
        // through the application's resolver reach it.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // Truncates the gateway log, so sent() and count() see only this test's requests.
        Files.write(log.toPath(), new byte[0]);
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        subscription.dispose();
        ContactUtils.clearDataBase();
        AppDatabase.Companion.closeDb();
    }

    @Test
    public void contactsAreUploadedOnceStoredAndAnnounced() throws Exception {
        answer(TYPE, "{\"status\":\"0\",\"desc\":\"success\"}");

        // Nothing waits between this call and reading the log, so the upload must have been sent
        // by the time it returns.
        ContactUtils.getContactList(RuntimeEnvironment.getApplication());

        String sent = sent();
        assertEquals(sent, 1, count(TYPE));
        assertTrue(sent, sent.contains("13800000001") && sent.contains("13900000003"));
        List<ContactEntity> stored = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .contactInfoDao().getAll();
        // Three rows in, two entities out: Ann's two numbers fold into one entry, which is why the
        // first stored entry holds two numbers.
        assertEquals(2, stored.size());
        assertEquals(2, stored.get(0).phoneNumber.size());
        assertEquals("ACTION_CONTACT_UPLOAD", events.get(0).getAction());
        assertEquals(100, events.get(0).getData());

        // Unchanged address book: announced again, not sent again.
        ContactUtils.getContactList(RuntimeEnvironment.getApplication());
        assertEquals(1, count(TYPE));
        assertEquals(2, events.size());
    }

    /** The address book as the Me applet 手机联系人列表 opens it, with the permission refused for good: 开启权限 is in reach and leads to the settings. */
    @Test
    public void withoutThePermissionTheScreenOffersItsButton() throws Exception {
        // Sets the login flag in shared preferences before the applet row's navigation runs.
        SpUtils.getInstance().put("IS_LOGIN", true);
        MyAppletsEntity.Applets applet = new MyAppletsEntity.Applets();
        applet.setType("0");
        applet.setUrl("contact");
        // TestGateway.open reaches ContactActivity through the host's go2MyappletItem call, the
        // same way a tap on the applet row would.
        Activity book = TestGateway.open(ContactActivity.class, host -> AppNavigator.go2MyappletItem(host, applet));
        ShadowActivity.PermissionsRequest asked = shadowOf(book).getLastRequestedPermission();
        // Answers the activity's own last permission request with a denial, reusing its request
        // code so the activity can match the result to its request.
        book.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the denial queued on the main looper before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View button = book.findViewById(R.id.btn_premiss);
        assertTrue(inReach(button));
        button.performClick();
        // The dialog can appear after queued work, so the test waits for one whose window holds
        // the text 进入设置.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入设置") != null);
    }

    @Test
    public void refusedUploadStoresNothingAndAnnouncesNothing() throws Exception {
        // Status 1 is the refusal here, where the first test answers status 0.
        answer(TYPE, "{\"status\":\"1\",\"desc\":\"busy\"}");

        ContactUtils.getContactList(RuntimeEnvironment.getApplication());

        // One attempt only: within this call a refused upload is not tried again.
        assertEquals(1, count(TYPE));
        assertTrue(AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .contactInfoDao().getAll().isEmpty());
        // Filters by action, so other ActionPayload events that reach the bus do not break this
        // check.
        assertFalse(events.stream().anyMatch(e -> "ACTION_CONTACT_UPLOAD".equals(e.getAction())));
    }
}
