package shared.ui.app.kit.util.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images MediaStore holds into folders: folder 0 holds every image, the others one album
 * (directory) each, in the order their newest image comes.
 */
public class PhotoLoader {
    public Context context;

    public PhotoLoader(Context context) {
        this.context = context;
    }

    /**
     * Scans on the calling thread and reports to the listener there.
     *
     * @param showCamera folder 0 leads with a camera entry (path null)
     * @param showGif    GIF images are listed too
     */
    public void scanFolders(boolean showCamera, boolean showGif, OnFolderLoadListener listener) {
        List<MediaSelectorFolder> folders = new ArrayList<>();
        MediaSelectorFolder all = new MediaSelectorFolder("所有照片");
        // LinkedHashMap keeps first-seen order. Rows arrive newest first, so albums come out
        // ordered by their newest image.
        Map<String, MediaSelectorFolder> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // query may return null. Then nothing is read and the listener gets an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?",
                showGif ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // an album is the directory the image lies in, named as MediaStore names it
                File dir = new File(path).getParentFile();
                MediaSelectorFolder folder = buckets.get(dir.getPath());
                if (folder == null) {
                    // BUCKET_DISPLAY_NAME can be null, and then the directory name is used
                    // instead.
                    folder = new MediaSelectorFolder(cursor.getString(1) != null ? cursor.getString(1) : dir.getName());
                    buckets.put(dir.getPath(), folder);
                }
                // Each image goes into its album and into folder 0, as two separate MediaFile
                // objects.
                folder.images.add(new MediaSelectorFolder.MediaFile(path));
                all.images.add(new MediaSelectorFolder.MediaFile(path));
            }
            cursor.close();
        }
        // With no images the result stays empty, with no all-photos folder and no camera entry.
        if (all.images.size() > 0) {
            if (showCamera) {
                // Added after the scan so that the camera entry leads folder 0 and never appears
                // in an album.
                all.images.add(0, new MediaSelectorFolder.MediaFile(null));
            }
            folders.add(all);
            // Albums follow folder 0, so album positions in the list start at 1.
            folders.addAll(buckets.values());
        }
        listener.onFolderLoaded(folders);
    }
}
