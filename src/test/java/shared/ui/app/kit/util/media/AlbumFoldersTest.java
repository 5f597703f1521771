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
        new PhotoLoader(RuntimeEnvironment.getApplication()).scanFolders(showCamera, false, result -> folders = result);
    }

    @Test
    public void groupsImagesByDirectoryNewestFirst() throws Exception {
        scan(true);
        assertTrue(folders.isEmpty());
        String a = FakeMediaStore.addPhoto("DCIM/Camera", "a.png", Color.RED, 100);
        String b = FakeMediaStore.addPhoto("Pictures/Shop", "b.png", Color.RED, 300);
        String c = FakeMediaStore.addPhoto("DCIM/Camera", "c.png", Color.RED, 200);
        // a directory of the same name elsewhere is an album of its own
        String d = FakeMediaStore.addPhoto("Download/Camera", "d.png", Color.RED, 50);
        FakeMediaStore.addPhoto("DCIM/Camera", "e.gif", Color.RED, 400);

        scan(true);
        assertEquals(4, folders.size());
        assertEquals(Arrays.asList(null, b, c, a, d), paths(folders.get(0)));
        assertEquals("Shop", folders.get(1).name);
        assertEquals(Arrays.asList(b), paths(folders.get(1)));
        assertEquals("Camera", folders.get(2).name);
        assertEquals(Arrays.asList(c, a), paths(folders.get(2)));
        assertEquals(Arrays.asList(d), paths(folders.get(3)));
        scan(false);
        assertEquals(Arrays.asList(b, c, a, d), paths(folders.get(0)));
    }

    public static List<String> paths(MediaSelectorFolder folder) {
        List<String> paths = new ArrayList<>();
        for (MediaSelectorFolder.MediaFile image : folder.images) paths.add(image.path);
        return paths;
    }
}
