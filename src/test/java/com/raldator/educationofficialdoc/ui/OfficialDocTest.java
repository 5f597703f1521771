/*
 * Drives the education document page inside MainActivity under Robolectric. A granted tap must
 * save one document picture into the album folder, and a denied permission must only show the
 * settings toast. The standalone activity must show the same list and close from its back button.
 * EduDialog.dialog is static and reset to null before each test, so whether it exists or is
 * showing tells whether a save started and finished.
 */
package com.raldator.educationofficialdoc.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ui.dialog.EduDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficialDocTest {
    /**
     * The folder under external storage that a save writes into. The denial test checks it was
     * never created.
     */
    final File album = new File(Environment.getExternalStorageDirectory(), "微商截图宝");

    @Before
    public void clearDialog() {
        EduDialog.dialog = null;
    }

    private static EducationOfficialDocView openDocPage(MainActivity activity) {
        activity.findViewById(R.id.tv_tab_edu).performClick();
        // Runs the work posted by the tab click before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.educationOfficialDocView);
    }

    @Test
    public void grantedTapSavesTheDocumentAsAPictureIntoTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EducationOfficialDocView docView = openDocPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The list holds three cards, and the second is the one tapped.
        assertEquals(3, docView.listLayout.getChildCount());
        View card = docView.listLayout.getChildAt(1);
        assertEquals("在读证明", ((TextView) card.findViewById(R.id.tv_doc_title)).getText().toString());

        card.performClick();
        assertTrue(EduDialog.dialog.isShow());
        // Waits up to about 2 s, sleeping and then running posted main-looper messages, until the
        // dialog closes.
        for (int i = 0; i < 200 && EduDialog.dialog.isShow(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(EduDialog.dialog.isShow());
        File[] saved = album.listFiles();
        // Exactly one file was saved; it decodes at 600 px wide, and its path was passed to the
        // media scanner.
        assertEquals(1, saved.length);
        assertEquals(600, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void deniedPermissionOnlyShowsTheSettingsToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDocPage(activity).listLayout.getChildAt(0).performClick();
        // Answers the app's last permission request by denying both permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        // No dialog was made and no album folder exists, so nothing was saved.
        assertNull(EduDialog.dialog);
        assertFalse(album.exists());
    }

    @Test
    public void activityShowsTheSameListWithABackButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The callback grants at once by calling onSuccess. The intent it starts is then used to
        // build the activity under test.
        EducationOfficialDocActivity.startActivity(main, "YOUR_APP_KEY", (activity, tag, desc, permissions, callback) -> callback.onSuccess());
        EducationOfficialDocActivity activity = Robolectric.buildActivity(EducationOfficialDocActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(3, activity.docView.listLayout.getChildCount());
        activity.findViewById(R.id.ivBack).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
