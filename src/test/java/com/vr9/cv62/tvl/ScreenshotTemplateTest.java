/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that drive the app through
 * MainActivity, HomeListActivity and EditActivity, replaying each recorded start intent into a
 * freshly built activity. The tests share the album folder on external storage, PreferenceUtil
 * values and the static RewardAd flag: setUp and tearDown put these into a known state before and
 * after each test. Helpers stand in for a user. click and touch feed views directly, idle advances
 * the main looper clock, and waitFor mixes looper time with real sleeps so that work on other
 * threads can post back.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ad.RewardAd;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.view.text.AddTextView;

import common.util.DensityUtil;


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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * A home tile opens the template grid, a template opens the editor with the avatar on
 * each marker-grey row, pictures and texts are added and handled, and saving passes the daily
 * ad gate.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTemplateTest {
    /**
     * Granted in setUp so that saving and picking never stop at a runtime permission request.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Saved pictures and rendered text land here, and the tests count the files in it.
     */
    final File album = new File(Environment.getExternalStorageDirectory(), "微商截图宝");

    @Before
    public void setUp() throws Exception {
        // Stored before any activity is built, so activities read it when they are created.
        PreferenceUtil.put("firstIntoHome", false);
        // The reset is static and so outlives a test; resetting it keeps the click state of one
        // test from reaching the next.
        ClickGuards.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void tearDown() {
        // The flag is global, so it is put back to false, the state that the unwatched-ad test
        // depends on.
        RewardAd.setWatchedToEnd(false);
    }

    @Test
    public void tileToTemplateToSavedPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_home_two));
        // Robolectric only records a started intent, so the intent is replayed here to build the
        // real list screen.
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals("美容护肤", list.tv_title.getText().toString());
        RecyclerView grid = list.onePaperFragment.recyclerView;
        // The first tile opens the category whose title is checked above, with three templates in
        // its single grid.
        assertEquals(3, grid.getAdapter().getItemCount());

        // no avatar stored yet: the set-avatar dialog comes first, the editor after the picker's 552
        click(grid.getChildAt(0).findViewById(R.id.iv_item_photo));
        click(list.getWindow().getDecorView().findViewById(R.id.tv_set_head));
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        Bitmap blue = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        String head = png("head.png", blue);
        // Stored before the result is delivered, so the editor that 552 launches finds an avatar
        // to place.
        PreferenceUtil.put("headPath", head);
        // Result code 552 is the one that makes the list go on to launch the editor with the
        // tapped template.
        shadowOf(list).receiveResult(pick.intent, 552, new Intent());
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(R.drawable.template_1_order_1, edit.getIntExtra("pictureSrc", 0));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle(100);
        ImageView[] users = {editor.iv_user_1, editor.iv_user_2, editor.iv_user_3, editor.iv_user_4, editor.iv_user_5};
        // This template has four grey rows, so four avatar slots show and the fifth stays gone.
        for (int i = 0; i < 4; i++) assertEquals(View.VISIBLE, users[i].getVisibility());
        assertEquals(View.GONE, users[4].getVisibility());
        // The avatar is decoded off the main thread, so the test polls until it is drawn.
        waitFor(() -> users[0].getDrawable() != null);

        // With the ad counted as watched to the end, the positive button grants the reward and the
        // save goes ahead.
        RewardAd.setWatchedToEnd(true);
        click(editor.iv_save);
        watchAd();
        waitFor(editor::isFinishing);
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        // The daily counter key is todayDate + "asd". One rewarded save stores 1 under it, and a
        // later test presets this to skip the ad.
        assertEquals(1, PreferenceUtil.getInt(editor.todayDate + "asd", 0));
        // Only files whose names start with this prefix count as the saved picture.
        File[] saved = album.listFiles((dir, name) -> name.startsWith("android.graphics.Bitmap"));
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // The saved picture is as wide as flRoot, so the whole editing area is captured.
            assertEquals(editor.flRoot.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void tabStripAndPagerFollowEachOther() {
        HomeListActivity list = homeList(0);
        // view_tab holds a container whose first child lays out the tab titles in order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) list.view_tab.getChildAt(0)).getChildAt(0);
        TextView order = (TextView) titles.getChildAt(0), review = (TextView) titles.getChildAt(1);
        // The selected tab is drawn in the red colour and every other tab in grey.
        int red = list.getColor(R.color.color_f0593a), grey = list.getColor(R.color.color_666666);
        assertEquals("下单", order.getText().toString());
        assertEquals(red, order.getCurrentTextColor());
        assertEquals(grey, review.getCurrentTextColor());
        click(review);
        assertEquals(1, list.mViewPager.getCurrentItem());
        assertEquals(red, review.getCurrentTextColor());
        assertEquals(grey, order.getCurrentTextColor());
        // The page is changed without animation, and idling lets the strip recolour itself to
        // follow the pager.
        list.mViewPager.setCurrentItem(0, false);
        idle(100);
        assertEquals(red, order.getCurrentTextColor());
        assertEquals(grey, review.getCurrentTextColor());
        // The second page of category 0 starts with its first comment template.
        assertEquals(R.drawable.template_0_comment_1, (int) list.twoPaperFragment.pictureList.get(0));

        // the agency category has one grid and no tabs
        HomeListActivity agency = homeList(4);
        assertEquals("加盟代理", agency.tv_title.getText().toString());
        // For category 4 the tab strip and pager area are hidden and only onePaperFragment is
        // used.
        assertEquals(View.GONE, agency.cl_view_paper.getVisibility());
        assertEquals(R.drawable.template_4_order_1, (int) agency.onePaperFragment.pictureList.get(0));
        assertEquals(3, agency.onePaperFragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void markerRowsGetOneAvatarEach() {
        // template_0_order_2 (360 x 720) has marker-grey bands from rows 90, 230 and 370
        EditActivity editor = editor(R.drawable.template_0_order_2);
        // grayTops holds the bitmap row where each band begins, measured in the template's own 720
        // rows.
        assertEquals(Arrays.asList(90, 230, 370), editor.grayTops);
        ImageView[] users = {editor.iv_user_1, editor.iv_user_2, editor.iv_user_3, editor.iv_user_4};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, users[i].getVisibility());
            // Each top margin is the band row scaled to iv_bg's height, minus 2. For example, with
            // iv_bg 1440 px high the band at row 90 gives 90 * 1440 / 720 - 2 = 178.
            assertEquals(editor.grayTops.get(i) * editor.iv_bg.getHeight() / 720 - 2,
                    ((ConstraintLayout.LayoutParams) users[i].getLayoutParams()).topMargin);
            assertNotNull(users[i].getDrawable());
        }
        assertEquals(View.GONE, users[3].getVisibility());

        // a break inside a band does not start a new one, a shaded grey counts, and bands above
        // 5 % or below 92 % of the height are not looked at
        EditActivity blank = editor(0);
        Bitmap bitmap = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Each entry is {first row, row after the last, colour}. On 400 rows the limits are row 20
        // and row 368. Band 10 is above the top limit and band 380 is below the bottom one. 50–55
        // and 57–60 are joined across the white row 56, and the shaded 80–85 counts, which leaves
        // [50, 80].
        int[][] bands = {{10, 16, 0xFF696969}, {50, 56, 0xFF696969}, {57, 61, 0xFF696969}, {80, 86, 0xFF656565}, {380, 390, 0xFF696969}};
        for (int[] band : bands) {
            for (int y = band[0]; y < band[1]; y++) for (int x = 0; x < 100; x++) bitmap.setPixel(x, y, band[2]);
        }
        blank.iv_bg.setImageBitmap(bitmap);
        blank.placeUserImages();
        assertEquals(Arrays.asList(50, 80), blank.grayTops);
        // Two bands mean two avatars: slot 2 shows and slot 3 stays gone.
        assertEquals(View.VISIBLE, blank.iv_user_2.getVisibility());
        assertEquals(View.GONE, blank.iv_user_3.getVisibility());
    }

    @Test
    public void unwatchedAdSavesNothingAndAWatchedOneLastsTheDay() throws Exception {
        // RewardAd is still false here, so the ad offered on save counts as not watched to the
        // end.
        EditActivity editor = editor(R.drawable.template_2_comment_1);
        click(editor.iv_save);
        watchAd();
        assertEquals("未看完，不能获得奖励！", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.adUnlockRequired);
        assertFalse(editor.isFinishing());
        // The album may not exist yet, so it is checked before its listing is read.
        assertFalse(album.exists() && album.list().length > 0);

        // This presets a reward earlier in the day. A new editor reads the counter when it is
        // created, and it clears adUnlockRequired.
        PreferenceUtil.put(editor.todayDate + "asd", 1);
        EditActivity next = editor(R.drawable.template_2_comment_1);
        assertFalse(next.adUnlockRequired);
        click(next.iv_save);
        waitFor(next::isFinishing);
        // the ad was offered once, by the first editor only
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.list().length);

        // a file in the album folder's place makes writing fail: the dialog goes, the user is told
        for (File file : album.listFiles()) assertTrue(file.delete());
        // A plain file with the folder's name takes the folder's place, so the save cannot create
        // its output.
        assertTrue(album.delete() && album.createNewFile());
        EditActivity failing = editor(R.drawable.template_2_comment_1);
        click(failing.iv_save);
        waitFor(() -> "存入相册失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the one shown while saving, must be dismissed even when the write
        // fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(failing.isFinishing());
    }

    @Test
    public void picturesAreAddedMovedTurnedConvertedSelectedAndDeleted() throws Exception {
        EditActivity editor = editor(R.drawable.template_3_order_1);
        click(editor.tv_add_water);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AllPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is opened with type "local" for a picture to add, not for an avatar.
        assertEquals("local", pick.intent.getStringExtra("type"));
        // left half red, right half blue
        Bitmap halves = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) for (int y = 0; y < 50; y++) halves.setPixel(x, y, Color.BLUE);
        String path = png("halves.png", halves);
        // Result code 121 with a "path" extra hands the picked file back to the editor.
        shadowOf(editor).receiveResult(pick.intent, 121, new Intent().putExtra("path", path));
        waitFor(() -> editor.imageViews.size() == 1 && editor.ivUserTest.getDrawable() != null);
        idle(100);
        ImageView first = editor.ivUserTest;
        // The new picture is selected at once, index 0, and the edit frame cl_edit is shown around
        // it.
        assertEquals(0, editor.selectedIndex);
        assertEquals(View.VISIBLE, editor.cl_edit.getVisibility());
        assertEquals(DensityUtil.dpToPx(200), first.getWidth());

        // drag
        float x0 = first.getX(), y0 = first.getY();
        // Dragging by (30, 20) moves the picture by the same amount. cl_edit follows, kept 13 dp
        // left of it.
        touch(first, MotionEvent.ACTION_DOWN, 100, 100);
        touch(first, MotionEvent.ACTION_MOVE, 130, 120);
        touch(first, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(x0 + 30, first.getX(), 0.5f);
        assertEquals(y0 + 20, first.getY(), 0.5f);
        assertEquals(first.getX() - DensityUtil.dpToPx(13), editor.cl_edit.getX(), 0.5f);

        // corner handle: a finger drawn out along the diagonal to 1.5 times its length
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // The handle positions are measured from the picture's top-left corner on screen. The down
        // point is (200, 100) from it, about 223.6 px long, and the move goes to (300, 150), about
        // 335.4 px, in the same direction. The ratio is 1.5 and there is no turn.
        touch(editor.ivBRight, MotionEvent.ACTION_DOWN, at[0] + 200, at[1] + 100);
        touch(editor.ivBRight, MotionEvent.ACTION_MOVE, at[0] + 300, at[1] + 150);
        assertEquals(1.5f, first.getScaleX(), 0.01f);
        assertEquals(0f, first.getRotation(), 0.5f);

        // two fingers: 100 px apart, then 200 px apart and turned by 30 degrees, twice the same
        touch(first, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer-down action carries pointer index 1 in its index bits. The fingers start
        // (100, 0) apart, 100 px.
        touch(first, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The second finger moves to (173.2, 100) from the first: 200 px long at atan(100/173.2) =
        // 30 degrees. That doubles the scale from 1.5 to 3, and repeating the same move must not
        // compound it.
        touch(first, MotionEvent.ACTION_MOVE, 100, 100, 273.2f, 200);
        touch(first, MotionEvent.ACTION_MOVE, 100, 100, 273.2f, 200);
        touch(first, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 273.2f, 200);
        touch(first, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(3f, first.getScaleX(), 0.01f);
        // The rotation is brought into the range 0 to 360 before it is compared.
        assertEquals(30f, (first.getRotation() % 360 + 360) % 360, 0.5f);

        // After ivBLeft the left edge shows the blue that was on the right half, so the picture is
        // mirrored left to right.
        click(editor.ivBLeft);
        Bitmap converted = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, converted.getPixel(10, converted.getHeight() / 2));

        // a second picture takes the selection; taps select, a tap on the selected one deselects
        editor.loadPicture(path);
        waitFor(() -> editor.imageViews.size() == 2);
        idle(100);
        assertEquals(1, editor.selectedIndex);
        tap(first);
        assertEquals(0, editor.selectedIndex);
        assertEquals(View.VISIBLE, editor.cl_edit.getVisibility());
        tap(first);
        // 10000 is the value selectedIndex holds when nothing is selected, and the edit frame
        // hides then.
        assertEquals(10000, editor.selectedIndex);
        assertEquals(View.INVISIBLE, editor.cl_edit.getVisibility());
        // The picture is selected again first, because ivLeft deletes the selected picture.
        tap(first);
        click(editor.ivLeft);
        assertEquals(-1, editor.cl_picture.indexOfChild(first));
        assertEquals(View.INVISIBLE, editor.cl_edit.getVisibility());
        assertTrue(editor.cl_picture.indexOfChild(editor.ivUserTest2) >= 0);
    }

    @Test
    public void draggedPictureTurnsAroundItsOwnCentre() throws Exception {
        EditActivity editor = editor(R.drawable.template_3_order_1);
        // Two pictures are loaded so that the first one must be selected by a tap before it is
        // dragged.
        Bitmap wide = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        editor.loadPicture(png("wide.png", wide));
        waitFor(() -> editor.imageViews.size() == 1);
        idle(100);
        editor.loadPicture(png("square.png", square));
        waitFor(() -> editor.imageViews.size() == 2);
        idle(100);
        ImageView first = editor.imageViews.get(0);
        tap(first);
        touch(first, MotionEvent.ACTION_DOWN, 100, 100);
        touch(first, MotionEvent.ACTION_MOVE, 110, 100);
        touch(first, MotionEvent.ACTION_UP, 110, 100);

        // the corner handle drawn a quarter turn around the picture's centre
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // The picture's centre on screen is measured after the 10 px drag. The handle goes from
        // 100 px right of the centre to 100 px below it: the same length turned a quarter turn, so
        // the rotation is 90 and the scale does not change.
        float cx = at[0] + first.getWidth() / 2f, cy = at[1] + first.getHeight() / 2f;
        touch(editor.ivBRight, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(editor.ivBRight, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(90f, first.getRotation(), 0.5f);
    }

    @Test
    public void typedTextComesBackAsAPicture() throws Exception {
        EditActivity editor = editor(R.drawable.template_2_order_1);
        AddTextView text = editor.view_add_text;
        click(editor.tv_add_text);
        assertEquals(View.VISIBLE, text.cl_bg.getVisibility());
        // The counter shows the typed length out of 20.
        assertEquals("0/20", text.tv_tips.getText().toString());
        click(text.findViewById(R.id.iv_view_over));
        // Confirming with no text only shows a toast and leaves the panel open.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        text.et_text.setText("包邮到家");
        // Four typed characters update both the counter and the tv_text preview.
        assertEquals("4/20", text.tv_tips.getText().toString());
        assertEquals("包邮到家", text.tv_text.getText().toString());
        assertEquals(8, text.rv_color.getAdapter().getItemCount());
        click(text.rv_color.getChildAt(2).findViewById(R.id.cl_color));
        // The preview takes the colour of the third swatch.
        assertEquals(0xFF000002, text.tv_text.getCurrentTextColor());
        click(text.findViewById(R.id.iv_view_over));
        // Confirming turns the text into a picture that is added and selected like a loaded image.
        waitFor(() -> editor.imageViews.size() == 1 && editor.ivUserTest.getDrawable() != null);
        assertEquals(View.INVISIBLE, text.cl_bg.getVisibility());
        // Turning the text into a picture also writes one file into the album.
        assertEquals(1, album.list().length);
        assertEquals(View.VISIBLE, editor.cl_edit.getVisibility());
    }

    /**
     * intoType picks the category: 0 has tabs and two pages, 4 has a single grid.
     */
    static HomeListActivity homeList(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class).putExtra("intoType", type);
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, intent).setup().get();
        idle(100);
        return list;
    }

    /**
     * pictureSrc is a drawable id for the template, and 0 gives an editor with no template.
     */
    static EditActivity editor(int template) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("pictureSrc", template);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle(100);
        return editor;
    }

    /**
     * A down and an up at the same point with no move between them, which the touch handling
     * treats as a tap.
     */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
    }

    /**
     * xy holds x, y pairs, one pair per pointer, and pointer ids run from 0. The event goes
     * straight to the view with no parent offset, so the given numbers arrive unchanged whether
     * the handler reads local or raw positions.
     */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The latest dialog must be the ad offer. Whether its positive button earns the reward depends
     * on RewardAd's flag.
     */
    static void watchAd() {
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the cache directory and returns the path, for
     * use as a picked file.
     */
    static String png(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Looper time passes before the click so that earlier posts run first. performClick returns
     * true only when a listener took the click.
     */
    static void click(View view) {
        idle(600);
        assertTrue(view.performClick());
        idle(100);
    }

    /**
     * Moves the main looper clock forward and runs every task that falls due in that span.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    interface Condition {
        boolean met();
    }

    /**
     * Runs up to 200 rounds of 20 ms of looper time plus 10 ms of real sleep, about 2 s of real
     * time in all. A condition still unmet after that fails the test.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.met());
    }
}
