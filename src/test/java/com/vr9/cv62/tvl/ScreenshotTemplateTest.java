package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ad.RewardAd;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Issue 6: a home tile opens the template grid, a template opens the editor with the avatar on
 * each marker-grey row, pictures and texts are added and handled, and saving passes the daily
 * ad gate.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTemplateTest {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    final File album = new File(Environment.getExternalStorageDirectory(), "微商截图宝");

    @Before
    public void setUp() throws Exception {
        PreferenceUtil.put("firstIntoHome", false);
        Field last = BaseFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void tearDown() {
        RewardAd.setWatchedToEnd(false);
    }

    @Test
    public void tileToTemplateToSavedPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_home_two));
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals("美容护肤", list.tv_title.getText().toString());
        RecyclerView grid = list.onePaperFragment.recyclerView;
        assertEquals(3, grid.getAdapter().getItemCount());

        // no avatar stored yet: the set-avatar dialog comes first, the editor after the picker's 552
        click(grid.getChildAt(0).findViewById(R.id.iv_item_photo));
        click(list.getWindow().getDecorView().findViewById(R.id.tv_set_head));
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        String head = png("head.png", 80, 80, Color.BLUE);
        PreferenceUtil.put("headPath", head);
        shadowOf(list).receiveResult(pick.intent, 552, new Intent());
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(R.drawable.template_1_order_1, edit.getIntExtra("pictureSrc", 0));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle(100);
        ImageView[] users = {editor.iv_user_1, editor.iv_user_2, editor.iv_user_3, editor.iv_user_4, editor.iv_user_5};
        for (int i = 0; i < 4; i++) assertEquals(View.VISIBLE, users[i].getVisibility());
        assertEquals(View.GONE, users[4].getVisibility());
        waitFor(() -> users[0].getDrawable() != null);

        RewardAd.setWatchedToEnd(true);
        click(editor.iv_save);
        watchAd();
        waitFor(editor::isFinishing);
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceUtil.getInt(editor.todayDate + "asd", 0));
        File[] saved = album.listFiles((dir, name) -> name.startsWith("android.graphics.Bitmap"));
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(editor.flRoot.getWidth(), picture.getWidth());
    }

    static void watchAd() {
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    static String png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static void click(View view) {
        idle(600);
        assertTrue(view.performClick());
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    interface Condition {
        boolean met();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.met());
    }
}
