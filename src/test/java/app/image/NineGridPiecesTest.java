package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vr9.cv62.tvl.bean.ImagePieceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The rules the nine-grid cut rests on: split (row-major, sizes by integer division, rounded
 * corners), border (percent of the piece width, halved when round, at least 2 px), merge (4dp gap
 * scaled to the merged width, white gaps), and a filter index picking its lookup table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class NineGridPiecesTest {

    /**
     * Solid colour, so any single pixel tells which source region a piece came from.
     */
    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void splitsRowMajorWithRemainderDropped() {
        // 1000x900, the bottom-right sixth (x >= 666, y >= 450) green, the rest red
        Bitmap src = solid(1000, 900, Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(src).drawRect(666, 450, 1000, 900, green);

        // 2 rows x 3 columns: columns come first
        List<ImagePieceBean> pieces = ImageSplitter.getInstance().splitIntoPieces(src, 3, 2, false);
        assertEquals(6, pieces.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(i, pieces.get(i).index);
            // 1000 / 3 = 333 and 900 / 2 = 450, so the 1 px left over on the right is dropped.
            assertEquals(333, pieces.get(i).bitmap.getWidth());
            assertEquals(450, pieces.get(i).bitmap.getHeight());
        }
        // Piece 2 is the top row's last column. Its origin (666, 0) lies above y = 450, so it is
        // red.
        assertEquals(Color.RED, pieces.get(0).bitmap.getPixel(0, 0));
        assertEquals(Color.RED, pieces.get(2).bitmap.getPixel(0, 0));
        // Piece 5 starts at (666, 450), the first green pixel.
        assertEquals(Color.GREEN, pieces.get(5).bitmap.getPixel(0, 0));

        // rounded: same sizes, corners cut (radius 1000 / 30), centre kept
        List<ImagePieceBean> round = ImageSplitter.getInstance().splitIntoPieces(src, 3, 2, true);
        assertEquals(333, round.get(4).bitmap.getWidth());
        // (2, 2) lies outside the 33 px corner arc, so it is transparent.
        assertEquals(0, Color.alpha(round.get(4).bitmap.getPixel(2, 2)));
        // (166, 225) is the centre of a 333x450 piece.
        assertEquals(Color.RED, round.get(4).bitmap.getPixel(166, 225));
    }

    @Test
    public void borderGrowsPieceByPercentOfItsWidth() {
        ImageSplitter splitter = ImageSplitter.getInstance();
        Bitmap piece = solid(150, 225, Color.RED);

        // A zero border returns the very same bitmap, not a copy.
        assertSame(piece, splitter.addBorder(piece, 450, 0, false, Color.BLUE));

        // 10 % of 150 halved = 7 px more each way, the edge in the border colour
        Bitmap bordered = splitter.addBorder(piece, 450, 10, false, Color.BLUE);
        assertEquals(157, bordered.getWidth());
        assertEquals(232, bordered.getHeight());
        // x = 0 falls in the border. (78, 116) is the middle of the 157x232 result.
        assertEquals(Color.BLUE, bordered.getPixel(0, 116));
        assertEquals(Color.RED, bordered.getPixel(78, 116));

        // round halves the size: 5 % of 150 halved = 3
        Bitmap round = splitter.addBorder(piece, 450, 10, true, Color.BLUE);
        assertEquals(153, round.getWidth());
        assertEquals(228, round.getHeight());

        // never below 2 px
        assertEquals(152, splitter.addBorder(piece, 450, 1, false, Color.BLUE).getWidth());
    }

    @Test
    public void mergesRowsAndColumnsWithWhiteGaps() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
        List<ImagePieceBean> pieces = new java.util.ArrayList<>();
        for (int color : colors) {
            ImagePieceBean piece = new ImagePieceBean();
            piece.bitmap = solid(157, 232, color);
            pieces.add(piece);
        }
        // 2 rows x 3 columns; gap = 4dp (4 px) / 320 px screen * 471 px merged width = 5
        Bitmap big = ImageSplitter.getInstance().mergePieces(pieces, 2, 3);
        // Three columns and two gaps: 471 + 10 = 481 wide. Two rows and one gap: 464 + 5 = 469
        // high.
        assertEquals(3 * 157 + 2 * 5, big.getWidth());
        assertEquals(2 * 232 + 5, big.getHeight());
        // Each column starts 157 + 5 = 162 px after the last. x = 159 falls in the first gap
        // (157..161), and y = 234 falls in the row gap (232..236).
        assertEquals(Color.RED, big.getPixel(0, 0));
        assertEquals(Color.BLUE, big.getPixel(2 * 162, 0));
        assertEquals(Color.CYAN, big.getPixel(162, 237));
        assertEquals(Color.WHITE, big.getPixel(159, 10));
        assertEquals(Color.WHITE, big.getPixel(10, 234));
    }

    @Test
    public void filterIndexPicksItsLookupTable() {
        Application app = RuntimeEnvironment.getApplication();
        FilterManager.init(app);
        Bitmap picture = solid(4, 4, Color.rgb(200, 100, 40));
        int[] lookup = new int[FilterManager.getFilterNames().length];
        for (int index = 1; index < lookup.length; index++) {
            // the placeholder tables are one colour each, so every pixel maps to it
            lookup[index] = FilterManager.loadPngAsset(app, FilterManager.getFilterNames()[index]).getPixel(0, 0);
            // At 100 the output pixel is exactly the table's colour.
            Bitmap full = FilterManager.applyFilter(app, picture, index, 100);
            assertEquals(FilterManager.getFilterNames()[index], lookup[index], full.getPixel(3, 3));
        }
        // Two indexes must give different tables, so an index mapped to the wrong file fails the
        // test.
        assertNotEquals(lookup[3], lookup[5]);

        // the picture itself is left as it was
        assertEquals(Color.rgb(200, 100, 40), picture.getPixel(0, 0));
    }
}
