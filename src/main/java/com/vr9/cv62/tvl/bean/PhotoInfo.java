package com.vr9.cv62.tvl.bean;

/**
 * One photo of the picker grid: its file path and whether it is the selected one (isSelect 1).
 */
public class PhotoInfo {
    public String path;
    /**
     * This is an int flag, not a boolean; 1 marks the selected photo.
     */
    public int isSelect;
    public boolean test;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
