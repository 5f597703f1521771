/*
 * Checks PhotoLoader.scanFolders against the FakeMediaStore installed before each test. add()
 * writes a small red PNG under the cache directory and inserts its row, with the bucket taken from
 * the directory name, and scan() keeps the folder list the loader passes back. The test expects
 * folders grouped by full directory and sorted newest first, with the GIF left out. Folder 0
 * starts with a null path for the camera entry only when showCamera is true.
 */
package shared.ui.app.kit.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PhotoLoader's folders: none for an empty album, else 0 = camera entry + every image newest
 * first, then one per directory.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFoldersTest {
    public List<MediaSelectorFolder> folders;

    @Before
    public void setUp() {
        FakeMediaStore.install();
    }

    public void scan(boolean showCamera) {
        // The assertions read folders right after this call, so the loader has to deliver its
        // result before scanFolders returns.
        new PhotoLoader(RuntimeEnvironment.getApplication()).scanFolders(showCamera, false, result -> folders = result);
    }

    @Test
    public void groupsImagesByDirectoryNewestFirst() throws Exception {
        scan(true);
        // An empty store gives an empty list, with no camera entry even though showCamera is true.
        assertTrue(folders.isEmpty());
        String a = add("DCIM/Camera", "a.png", 100);
        String b = add("Pictures/Shop", "b.png", 300);
        String c = add("DCIM/Camera", "c.png", 200);
        // a directory of the same name elsewhere is an album of its own
        String d = add("Download/Camera", "d.png", 50);
        // e.gif has the newest date, 400, yet appears in no folder below.
        add("DCIM/Camera", "e.gif", 400);

        scan(true);
        assertEquals(4, folders.size());
        // Dates 300, 200, 100 and 50 give the order b, c, a, d after the null camera slot.
        assertEquals(Arrays.asList(null, b, c, a, d), paths(folders.get(0)));
        assertEquals("Shop", folders.get(1).name);
        assertEquals(Arrays.asList(b), paths(folders.get(1)));
        // The two Camera directories stay apart: folder 2 holds c and a, folder 3 holds d.
        assertEquals("Camera", folders.get(2).name);
        assertEquals(Arrays.asList(c, a), paths(folders.get(2)));
        assertEquals(Arrays.asList(d), paths(folders.get(3)));
        scan(false);
        assertEquals(Arrays.asList(b, c, a, d), paths(folders.get(0)));
    }

    public static String add(String dir, String name, long dateAdded) throws Exception {
        // The bucket is the text after the first slash, so DCIM/Camera gives Camera.
        return FakeMediaStore.addPhoto(dir, dir.substring(dir.indexOf('/') + 1), name, FakeMediaStore.solid(8, 8, Color.RED), dateAdded);
    }

    public static List<String> paths(MediaSelectorFolder folder) {
        List<String> paths = new ArrayList<>();
        for (MediaSelectorFolder.MediaFile image : folder.images) paths.add(image.path);
        return paths;
    }
}
