package shared.ui.app.kit.util.media;

import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.List;

/**
 * The callback runs on the scanning thread, so implementations that touch views must post to the
 * main thread themselves.
 */
public interface OnFolderLoadListener {
    /**
     * Called on the scanning thread; an empty list means the album holds no images.
     */
    void onFolderLoaded(List<MediaSelectorFolder> folders);
}
