package shared.ui.app.kit.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * How PhotoLoader groups the album: folder 0 = camera entry + every image newest first, then one
 * folder per directory; an empty album gives no folders.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFoldersTest {
    public List<MediaSelectorFolder> folders;

    @Before
    public void setUp() {
        FakeMediaStore.install();
    }

    public void scan(boolean showCamera) {
        new PhotoLoader(RuntimeEnvironment.getApplication()).scanFolders(showCamera, false, result -> folders = result);
    }

    @Test
    public void groupsImagesByDirectoryNewestFirst() throws Exception {
        String a = FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "a.png", FakeMediaStore.solid(8, 8, Color.RED), 100);
        String b = FakeMediaStore.addPhoto("Pictures/Shop", "Shop", "b.png", FakeMediaStore.solid(8, 8, Color.GREEN), 300);
        String c = FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "c.png", FakeMediaStore.solid(8, 8, Color.BLUE), 200);
        // a directory of the same name elsewhere is an album of its own
        String d = FakeMediaStore.addPhoto("Download/Camera", "Camera", "d.png", FakeMediaStore.solid(8, 8, Color.BLACK), 50);
        FakeMediaStore.addPhoto("DCIM/Camera", "Camera", "e.gif", FakeMediaStore.solid(8, 8, Color.WHITE), 400);

        scan(true);
        assertEquals(4, folders.size());
        assertNull(folders.get(0).images.get(0).path);
        assertEquals(list(null, b, c, a, d), paths(folders.get(0)));
        assertEquals("Shop", folders.get(1).name);
        assertEquals(list(b), paths(folders.get(1)));
        assertEquals("Camera", folders.get(2).name);
        assertEquals(list(c, a), paths(folders.get(2)));
        assertEquals(list(d), paths(folders.get(3)));

        scan(false);
        assertEquals(list(b, c, a, d), paths(folders.get(0)));
    }

    @Test
    public void emptyAlbumGivesNoFolders() {
        scan(true);
        assertTrue(folders.isEmpty());
    }

    public static List<String> list(String... paths) {
        List<String> list = new ArrayList<>();
        for (String path : paths) list.add(path);
        return list;
    }

    public static List<String> paths(MediaSelectorFolder folder) {
        List<String> paths = new ArrayList<>();
        for (MediaSelectorFolder.MediaFile image : folder.images) paths.add(image.path);
        return paths;
    }
}
