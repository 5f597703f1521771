/*
 * Tests of the avatar flow. A click on the home avatar opens AllPhotoActivity, which scans
 * FakeMediaStore. Confirming a photo starts ImageCropActivity for request 5003, whose result 111
 * stores headPath and makes the album finish with 552. The tests also cover the folder popup
 * before and after a scan, the HomeListActivity dialog that asks for 552, and a denied storage
 * permission.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.HotOfficialFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import shared.ui.app.kit.util.media.FakeMediaStore;

/**
 * An album photo, cropped under the centre square, becomes the avatar of the home and
 * hot-official pages; HomeListActivity hears of it by result 552; a denied permission opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetAvatarTest {

    @Before
    public void setUp() throws Exception {
        // Installed before any activity queries media. With no photos added, the store is empty,
        // which the empty-album test relies on.
        FakeMediaStore.install();
        PreferenceUtil.put("firstIntoHome", false);
        ClickGuards.reset();
    }

    /**
     * Kept out of setUp so that the denied-permission test starts without storage access.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    public void pickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        grantStorage();
        // The last argument orders the photos: blue, with 200, is listed before red, with 100.
        // addPhoto returns the file path used for the comparisons.
        String red = FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "red.png", FakeMediaStore.solid(300, 300, Color.RED), 100);
        String blue = FakeMediaStore.addPhoto("Pictures/Shop", "Shop", "blue.png", FakeMediaStore.solid(300, 300, Color.BLUE), 200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.pages[0];
        HotOfficialFragment hot = (HotOfficialFragment) main.pages[1];
        // Showing page 1 and then page 0 makes both fragments build their views, so both avatars
        // can be read below.
        main.showPage(1);
        main.showPage(0);
        idle(100);
        // The current drawables are kept so that assertRed can tell when a new one replaces them.
        Drawable homeBefore = home.iv_head.getDrawable();
        Drawable hotBefore = hot.iv_head.getDrawable();

        home.iv_head.performClick();
        AllPhotoActivity album = Robolectric.buildActivity(AllPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> album.photos.size() == 2);
        // folder 0: every photo, newest first, without the camera entry
        assertEquals(Arrays.asList(blue, red), paths(album.photos));
        // Confirming with nothing selected only shows a toast and starts no crop.
        album.findViewById(R.id.iv_sure).performClick();
        idle(600);
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());

        // the folder popup (0 all, 1 Shop, 2 Camera) switches the grid to Camera
        album.tv_get_title.performClick();
        idle(600);
        // The popup's content view is the folder RecyclerView itself, in the order given above.
        RecyclerView folderList = (RecyclerView) album.folderPopup.getPopupWindow().getContentView();
        folderList.getChildAt(2).performClick();
        idle(600);
        assertEquals("Camera", album.tv_get_title.getText().toString());
        assertEquals(Arrays.asList(red), paths(album.photos));
        album.rc_all_photo.getChildAt(0).performClick();
        album.findViewById(R.id.iv_sure).performClick();

        ShadowActivity.IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        // The crop is started for request 5003, and a confirm returns 111.
        assertEquals(5003, crop.requestCode);
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        idle(100);
        cropper.findViewById(R.id.tv_crop_sure).performClick();
        assertEquals(111, shadowOf(cropper).getResultCode());
        // Handing the crop result back makes the album store the output path and finish with 552.
        shadowOf(album).receiveResult(crop.intent, 111, shadowOf(cropper).getResultIntent());

        String headPath = PreferenceUtil.getString("headPath", "");
        assertEquals(album.cropOutputPath, headPath);
        // The source photo is solid red, so any cropped pixel must be red.
        assertEquals(Color.RED, ImageCropActivity.decodeStream(headPath, null).getPixel(50, 50));
        assertEquals(552, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        // event 4 reloads both avatars
        assertRed(home.iv_head, homeBefore);
        // The hot-official page is shown before its avatar is checked.
        main.showPage(1);
        assertRed(hot.iv_head, hotBefore);
    }

    @Test
    public void folderPopupOpenedBeforeTheScanListsTheFoldersLater() throws Exception {
        grantStorage();
        AllPhotoActivity album = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        // The scan finishes with no photos and shows the empty-album tips. The popup is then
        // opened while there are no folders.
        waitFor(() -> "当前相册没有照片，先去拍摄~".equals(album.tv_loading_tips.getText().toString()));
        album.tv_get_title.performClick();
        idle(600);
        FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "red.png", FakeMediaStore.solid(300, 300, Color.RED), 100);
        // After a rescan the popup lists two entries, the all-photos entry and Camera.
        album.loadFolders();
        album.tv_get_title.performClick();
        idle(600);
        assertTrue(album.folderPopup.getPopupWindow().isShowing());
        RecyclerView folderList = (RecyclerView) album.folderPopup.getPopupWindow().getContentView();
        assertEquals(2, folderList.getAdapter().getItemCount());
        folderList.getChildAt(1).performClick();
        idle(600);
        assertEquals("Camera", album.tv_get_title.getText().toString());
    }

    @Test
    public void setHeadDialogOfHomeListReportsResult552() {
        grantStorage();
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class).putExtra("intoType", 0)).setup().get();
        // An array so the lambda can record that the callback ran.
        boolean[] success = {false};
        list.showSetHeadDialog(() -> success[0] = true);
        idle(100);
        list.getWindow().getDecorView().findViewById(R.id.tv_set_head).performClick();
        idle(100);
        // The dialog is dismissed on the click, so its view is no longer found.
        assertNull(list.getWindow().getDecorView().findViewById(R.id.tv_set_head));
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        // The picker is opened for request 552 with type "changeHead", and returning 552 runs the
        // callback.
        assertEquals(552, pick.requestCode);
        assertEquals("changeHead", pick.intent.getStringExtra("type"));
        shadowOf(list).receiveResult(pick.intent, 552, new Intent());
        assertTrue(success[0]);
    }

    @Test
    public void deniedStoragePermissionOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeFragment) main.pages[0]).iv_head.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The permission dialog is the first recorded start, so it is taken off here; the final
        // null check then sees only starts made after the denial.
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(100);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    public static void assertRed(ImageView head, Drawable before) throws InterruptedException {
        // Waits for a new BitmapDrawable, then checks the pixel at its centre.
        waitFor(() -> head.getDrawable() != before && head.getDrawable() instanceof BitmapDrawable);
        BitmapDrawable shown = (BitmapDrawable) head.getDrawable();
        assertEquals(Color.RED, shown.getBitmap().getPixel(shown.getBitmap().getWidth() / 2, shown.getBitmap().getHeight() / 2));
    }

    // the album scan and Glide run on threads of their own
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike ScreenshotTemplateTest.waitFor, a timeout does not fail here; the caller's next
        // assertion does.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keeps the order of the list, so comparisons also check the sorting.
     */
    public static List<String> paths(List<PhotoInfo> photos) {
        List<String> paths = new ArrayList<>();
        for (PhotoInfo photo : photos) paths.add(photo.getPath());
        return paths;
    }
}
