/*
 * Helpers build activities through tracked controllers, write generated pictures to disk, tap past
 * the app's click guards and read saved pieces back from external storage. The first test goes
 * from the home button through an album backed by FakeMediaStore to the crop page. It then checks
 * the saved piece sizes, border colour, merged picture and scan broadcasts. The crop-page tests
 * open CutPicActivity directly with a file path and drive the crop frame by posting EventBus
 * MessageEvents with codes 8, 7 and 6. They then check the filter preview, the toast for a crop
 * that is too small, and the back animation.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.cutpic.fragment.CutPicToolForBorderWidthFragment;
import com.vr9.cv62.tvl.cutpic.fragment.TemPuzzleToolForFilterFragment;
import com.vr9.cv62.tvl.cutpic.view.CropFrameView;

import app.image.FilterManager;
import app.main.core.shared.util.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import shared.ui.app.kit.util.media.FakeMediaStore;

/**
 * The nine-grid cut: from the home page's 九宫格 button through the album to the saved pieces, and
 * the crop page's styles, border, colours, filter, a too small crop and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class NineGridCutTest {
    /**
     * The application of the running test; files, permissions and broadcasts are reached through
     * it.
     */
    public Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every activity built by start; tearDown pauses, stops and destroys each in that order
     * after the test, whether it passed or not.
     */
    public List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and the drain after it runs
        // work posted during start-up. A null intent is allowed, as for the main screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap after the fast-click window of an earlier test. */
    public static void tap(View view) throws Exception {
        // Reset on every tap, so a debounce flag left disabled by an earlier tap whose re-enable
        // has not yet run cannot swallow this one.
        ClickGuards.reset();
        view.performClick();
    }

    public static void click(View view) throws Exception {
        // click also drains the looper, so what the click posted has run before the next step.
        tap(view);
        idle();
    }

    /** width x height: a red band of 75 px on the left, green elsewhere. */
    public static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The band is a fixed 75 px whatever the width: a 600-wide picture is green from x 75 on,
        // and a 2x2 picture is all red.
        new Canvas(bitmap).drawRect(0, 0, 75, height, red);
        return bitmap;
    }

    public CutPicActivity openCut(int width, int height) throws Exception {
        // Written as a lossless PNG in the cache directory; every call overwrites the same file
        // name.
        File file = new File(app.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Opens the crop page directly with the FILE_PATH extra, the same extra the album passes
        // on, skipping the home screen and album.
        return start(CutPicActivity.class, new Intent(app, CutPicActivity.class).putExtra("FILE_PATH", file.getPath()));
    }

    public static View item(RecyclerView list, int position) {
        // Drains first so the list has laid out its rows; a position that is not laid out gives a
        // null holder and a NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<File> saved(String prefix) {
        List<File> files = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, and that is treated as no
        // files.
        File[] all = new File(Environment.getExternalStorageDirectory(), "微商截图宝/微商截图宝-九宫格切图").listFiles();
        for (File file : all == null ? new File[0] : all) {
            if (file.getName().startsWith(prefix)) files.add(file);
        }
        return files;
    }

    @Test
    public void homeButtonCutsPictureIntoSavedPieces() throws Exception {
        FakeMediaStore.install();
        // The album reads photos from the media store that FakeMediaStore installs; addPhoto
        // answers the path the album later passes to the crop page.
        String path = FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "shop.png", picture(600, 450), 100);
        // Granted up front so the album and the save run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_top_three));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("jiu", pick.getStringExtra("type"));
        AllPhotoActivity album = start(AllPhotoActivity.class, pick);
        // the album is scanned on a thread of its own
        for (int i = 0; i < 500 && album.rc_all_photo.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Selects the only photo, then confirms the choice.
        click(item(album.rc_all_photo, 0));
        click(album.findViewById(R.id.iv_sure));
        Intent cutIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(path, cutIntent.getStringExtra("FILE_PATH"));

        CutPicActivity cut = start(CutPicActivity.class, cutIntent);
        // 六格 (2 rows x 3 columns) from the style list, a 10 % border, the colour swatch 8
        click(item(cut.findViewById(R.id.rl_style), 2).findViewById(R.id.tv_title));
        click(cut.findViewById(R.id.tv_tool_border_width));
        ((CutPicToolForBorderWidthFragment) cut.tool_view.fragments[1]).seekbar.setProgress(10);
        click(cut.findViewById(R.id.tv_tool_border_color));
        // The colour of swatch 8 is what each piece's left edge must show.
        click(item(cut.findViewById(R.id.rv_color), 8));
        click(cut.iv_make);

        // the 1:1 crop is the middle 450x450 of the 600x450 picture: 6 pieces of 150x225, each
        // 7 px bigger with the border (10 % of 150, halved); the big one has 5 px gaps
        // (4dp / 320 px screen * 471 px)
        List<File> pieces = saved("small");
        List<File> big = saved("big");
        // 2 rows by 3 columns give 6 small files and a single big merged file.
        assertEquals(2 * 3, pieces.size());
        assertEquals(1, big.size());
        for (File file : pieces) {
            Bitmap piece = BitmapFactory.decodeFile(file.getPath());
            assertEquals(157, piece.getWidth());
            assertEquals(232, piece.getHeight());
            // Row 116 is half of 232, the middle of the left border; each channel may differ by up
            // to 12.
            int edge = piece.getPixel(0, 116);
            assertEquals(0xCC, Color.red(edge), 12);
            assertEquals(0x1E, Color.green(edge), 12);
            assertEquals(0x34, Color.blue(edge), 12);
        }
        // The middle 450 of the 600 columns starts at x 75, exactly where the red band ends.
        Bitmap merged = BitmapFactory.decodeFile(big.get(0).getPath());
        // 3 pieces and 2 gaps across give 481 px; 2 pieces and 1 gap down give 469 px.
        assertEquals(3 * 157 + 2 * 5, merged.getWidth());
        assertEquals(2 * 232 + 5, merged.getHeight());
        // the red band was left outside the crop
        assertEquals(Color.GREEN, merged.getPixel(20, 20));

        int scanned = 0;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) scanned++;
        }
        // The 6 pieces plus the merged picture, each announced with one scan broadcast.
        assertEquals(7, scanned);
        assertEquals(CutPicDoneActivity.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cut.isFinishing());
        // the album page closes on the done event
        assertTrue(album.isFinishing());
    }

    @Test
    public void stylesBorderAndColoursRedrawTheFrame() throws Exception {
        // 600x450 leaves room for the crop square and the frame.
        CutPicActivity cut = openCut(600, 450);
        CropFrameView frame = cut.cropFrameView;
        // The frame starts as 3x3 without round corners.
        assertEquals("3x3 false", frame.rows + "x" + frame.cols + " " + frame.round);

        String[] grids = {"3x3 false", "1x3 false", "2x3 false", "1x2 false", "2x2 false",
                "3x3 true", "1x3 true", "2x3 true", "1x2 true", "2x2 true"};
        for (int preset = 0; preset < 10; preset++) {
            // Code 8 picks a grid preset: 0 to 4 are square-cornered grids, and 5 to 9 repeat them
            // with round set.
            EventBus.getDefault().post(new MessageEvent(8, preset));
            assertEquals(grids[preset], frame.rows + "x" + frame.cols + " " + frame.round);
        }
        // Back to preset 2; then code 7 sets the border width to 12 and code 6 picks colour 17.
        EventBus.getDefault().post(new MessageEvent(8, 2));
        EventBus.getDefault().post(new MessageEvent(7, 12));
        EventBus.getDefault().post(new MessageEvent(6, 17));
        // border and colour keep the chosen grid
        assertEquals("2x3 false 12", frame.rows + "x" + frame.cols + " " + frame.round + " " + frame.borderWidth);
        // Colour 17 becomes 0xFF225299.
        assertEquals(0xFF225299, frame.borderColor);

        // drawn: the line between the first two columns of the crop square is in the colour
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // With 3 columns, the first divider sits one cell width right of the frame's left edge.
        // One pixel further right lands inside the line, and a quarter of the height is the middle
        // of the first of 2 rows.
        float cellWidth = frame.frameRect.width() / 3;
        int y = (int) (frame.frameRect.top + frame.frameRect.height() / 4);
        assertEquals(0xFF225299, drawn.getPixel((int) (frame.frameRect.left + cellWidth) + 1, y));
        // Mid-cell the frame view leaves the pixel transparent, so only the lines carry the
        // colour.
        assertEquals(0, drawn.getPixel((int) (frame.frameRect.left + cellWidth / 2), y));
    }

    @Test
    public void filterPreviewsAndOriginalRestores() throws Exception {
        CutPicActivity cut = openCut(600, 450);
        click(cut.findViewById(R.id.tv_tool_filter));
        // fragments[3] is the filter panel opened by the tap above.
        TemPuzzleToolForFilterFragment filters = (TemPuzzleToolForFilterFragment) cut.tool_view.fragments[3];
        // The colour at (0,0) of filter 3's lookup image is what a pure green pixel is compared
        // against.
        int lookup = FilterManager.loadPngAsset(app, FilterManager.getFilterNames()[3]).getPixel(0, 0);

        click(item(filters.rl_filter, 3));
        Bitmap shown = ((BitmapDrawable) cut.cropImageView.getDrawable()).getBitmap();
        // The preview keeps the full 600-pixel width, so the filter runs on the whole picture, not
        // the crop.
        assertEquals(600, shown.getWidth());
        // strength 90: 90 % of the way from green to the table's colour
        assertEquals(Color.red(lookup) * 0.9f, Color.red(shown.getPixel(300, 200)), 1);
        assertEquals(255 + (Color.green(lookup) - 255) * 0.9f, Color.green(shown.getPixel(300, 200)), 1);

        // Moving the seekbar alone redraws the preview at 40 %.
        filters.seekbar.setProgress(40);
        shown = ((BitmapDrawable) cut.cropImageView.getDrawable()).getBitmap();
        assertEquals(Color.red(lookup) * 0.4f, Color.red(shown.getPixel(300, 200)), 1);

        click(item(filters.rl_filter, 0));
        // Position 0 is the original: the very sourceBitmap object is shown again, not a filtered
        // copy.
        assertSame(cut.sourceBitmap, ((BitmapDrawable) cut.cropImageView.getDrawable()).getBitmap());
    }

    @Test
    public void tinyCropSaysImageSmall() throws Exception {
        // A 2x2 picture leaves a crop too small to cut.
        CutPicActivity cut = openCut(2, 2);
        click(cut.iv_make);
        // blankj's toast carries its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.cut_pic_image_small), toast.getText().toString());
        // Nothing is started, nothing is saved and the page stays open.
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertTrue(saved("small").isEmpty());
        assertFalse(cut.isFinishing());
    }

    @Test
    public void backSlidesPanelDownAndCloses() throws Exception {
        CutPicActivity cut = openCut(600, 450);
        // A tap without draining the looper, so the page does not finish at once.
        tap(cut.findViewById(R.id.iv_back));
        assertFalse(cut.isFinishing());
        idle();
        // Once the looper has run, the bottom panel has moved down by its full height, within half
        // a pixel, and only then has the page finished.
        assertEquals(cut.cl_bottom.getHeight(), cut.cl_bottom.getTranslationY(), 0.5f);
        assertTrue(cut.isFinishing());
    }
}
