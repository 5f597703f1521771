package com.vr9.cv62.tvl.utils.photoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder of the photo picker: its name and its images, newest first. The "all photos"
 * folder may lead with a camera entry, whose path is null.
 */
public class MediaSelectorFolder {
    public String name;
    public List<MediaFile> images = new ArrayList<>();

    public MediaSelectorFolder(String name) {
        this.name = name;
    }

    public static class MediaFile {
        /**
         * Null marks the camera entry, so code that reads images must skip it before loading or
         * counting.
         */
        public String path;

        public MediaFile(String path) {
            this.path = path;
        }
    }
}
