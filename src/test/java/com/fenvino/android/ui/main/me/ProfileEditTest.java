/*
 * Drives the profile screens with Robolectric against the gateway that GatewayTestBase runs. Most
 * tests start from the personal-information activity, tap a row to capture the intent it would
 * start, and then build that target activity themselves from the captured intent. State passes
 * through SpUtils keys (IS_LOGIN, HEADPATH, NICKNAME), which are written before a screen is built
 * and read after it acts. Gateway answers are registered with answerOk before the request goes
 * out. Network work finishes off the main thread, so the tests poll with waitFor and drain the
 * looper with settle before asserting.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.main.SelectImgActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.fenvino.android.utils.SpUtils;

/**
 * Personal information (from the Me tab): the stored avatar shows as wide as the screen, a picked
 * avatar is uploaded and its stored path set as the avatar; a nickname must not be empty, a new
 * one is checked as it is typed, then saved and stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ProfileEditTest extends GatewayTestBase {

    /** Opens personal information as MeFragment3 does and taps a row; returns the screen it opens. */
    private static Intent openFromPersonalInformation(boolean avatarRow) {
        // The login flag is stored before setup, so the activity is created with it already in
        // place.
        SpUtils.getInstance().put("IS_LOGIN", true);
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationAct.class)).setup().get();
        // A true argument taps moreRow, whose target is HeadImgActivity; false taps
        // certificationRow, whose target is NickNameAct. The callers assert both targets.
        tap(avatarRow ? info.binding.moreRow : info.binding.certificationRow);
        // Runs any click work posted to the main looper, so the started activity can be read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each
        // started intent is read only once.
        Intent next = shadowOf(info).getNextStartedActivity();
        // the title bar's back (binding_1, bound to backClickCommand) closes the screen
        ((ViewGroup) info.binding.moreRow.getParent()).getChildAt(0).performClick();
        // The screen must really close, so the caller is left holding only the intent for the next
        // screen.
        assertTrue(info.isFinishing());
        return next;
    }

    @Test
    public void aPickedAvatarIsUploadedAndItsStoredPathSetAsTheAvatar() throws Exception {
        // The answer is registered before any screen exists, so the upload request finds it
        // whenever it is sent; null gives an OK answer with no data.
        answerOk("fenvino_public_account_setAvatar", null);
        Intent intent = openFromPersonalInformation(true);
        assertEquals(HeadImgActivity.class.getName(), intent.getComponent().getClassName());
        // Storage permissions are granted before the activity is built, so no permission request
        // stands in the way of the select flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HeadImgActivity head = Robolectric.buildActivity(HeadImgActivity.class, intent).setup().get();
        // Goes down from the content frame to the layout root, then to its first child: the bar
        // whose first two children are back and more.
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) head.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(inReach(content.getChildAt(0)) && inReach(content.getChildAt(1))); // back and more
        content.getChildAt(1).performClick();
        settle();
        // lastView takes the newest view with this id, which is the item in the menu that the
        // click on more just opened.
        lastView(head, R.id.select).performClick();
        settle();
        Intent pick = shadowOf(head).getNextStartedActivity();
        assertEquals(SelectImgActivity.class.getName(), pick.getComponent().getClassName());

        // A real 64x64 JPEG is written to the cache, so the path in the result points to an image
        // file that can be decoded.
        File photo = new File(head.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the pick result with the file path under the "path" extra.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // lastSent gives "" until a request of that type has gone out, so a non-zero length means
        // the upload was sent.
        waitFor(() -> lastSent("fenvino_public_account_setAvatar").length() > 0);

        String stored = SpUtils.getInstance().getString("HEADPATH");
        assertTrue(stored, stored.startsWith("uploads/"));
        // The gateway keeps uploads under data/files/. For example, a stored "uploads/x.jpg" is
        // checked at data/files/uploads/x.jpg.
        assertTrue(new File(data.toFile(), "files/" + stored).isFile());
        assertTrue(lastSent("fenvino_public_account_setAvatar"),
                lastSent("fenvino_public_account_setAvatar").contains("\"headAvatar\":\"" + stored + "\""));
        // The upload progress dialog must be the latest dialog shown.
        assertTrue(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传中...") != null);
        waitFor(() -> ShadowToast.getLatestToast() != null && withText(ShadowToast.getLatestToast().getView(), "头像修改成功") != null);
    }

    @Test
    public void theStoredAvatarShowsAsWideAsTheScreen() throws Exception {
        // The gateway serves this picture, so the avatar at the path stored next can load.
        servePictures("avatars/me.png");
        // HEADPATH is set before the activity is built, so the screen reads it on creation.
        SpUtils.getInstance().put("HEADPATH", "avatars/me.png");
        HeadImgActivity head = Robolectric.buildActivity(HeadImgActivity.class, openFromPersonalInformation(true)).setup().get();
        ImageView avatar = head.findViewById(R.id.h);
        waitFor(() -> served(avatar));
        // Runs the layout passes queued after the image arrived, so both widths below are final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(avatar.getRootView().getWidth(), avatar.getWidth());
        // A drawable exactly as wide as the view shows the image was sized to the screen width.
        assertEquals(avatar.getWidth(), avatar.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneIsCheckedSavedAndStored() throws Exception {
        // An isRepeat of "0" is the check answer that brings up the "free to use" tip awaited
        // below.
        answerOk("fenvino_public_account_checkNickname", "{\"isRepeat\":\"0\"}");
        answerOk("fenvino_public_account_nickname", null);
        // An old nickname is stored, so the final assertion shows it was replaced.
        SpUtils.getInstance().put("NICKNAME", "旧名字");
        Intent intent = openFromPersonalInformation(false);
        assertEquals(NickNameAct.class.getName(), intent.getComponent().getClassName());
        NickNameAct nick = Robolectric.buildActivity(NickNameAct.class, intent).setup().get();
        TextView tip = nick.findViewById(R.id.tip);

        // Confirm is tapped with the field still empty.
        nick.findViewById(R.id.confirm).performClick();
        assertEquals("昵称不能为空", tip.getText().toString());
        settle();
        // After settling, no nickname request has gone out; lastSent returns "" when nothing of
        // that type was sent.
        assertEquals("", lastSent("fenvino_public_account_nickname"));

        ((EditText) nick.findViewById(R.id.ed)).setText("新名字");
        // Only typing happens here, with no confirm, so the check request comes from the text
        // change itself.
        waitFor(() -> "该昵称无人使用，可使用".contentEquals(tip.getText()));
        assertTrue(lastSent("fenvino_public_account_checkNickname").contains("\"nickname\":\"新名字\""));
        nick.findViewById(R.id.confirm).performClick();
        // The screen finishes only after the save succeeds.
        waitFor(nick::isFinishing);
        assertTrue(lastSent("fenvino_public_account_nickname").contains("\"nickName\":\"新名字\""));
        assertEquals("新名字", SpUtils.getInstance().getString("NICKNAME"));
    }

    @Test
    public void personalInformationShowsItsBackAndRowsWithTheirValues() {
        // This test builds the screen directly, because the helper above finishes it after one
        // tap.
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("NICKNAME", "小明");
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationAct.class)).setup().get();
        View back = ((ViewGroup) info.binding.moreRow.getParent()).getChildAt(0);
        assertTrue(inReach(back) && inReach(info.binding.moreRow) && inReach(info.binding.certificationRow)
                && inReach(info.binding.qrCodeRow));
        // The stored nickname appears on the certification row.
        assertTrue(withText(info.binding.certificationRow, "小明") != null);
    }
}
