package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One text the input method has inserted, kept for its history list.
 */
public class SaveData extends LitePalSupport {
    /**
     * LitePal stores this field as a column of the SaveData table.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
