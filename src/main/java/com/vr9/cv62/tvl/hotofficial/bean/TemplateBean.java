/*
 * One template: its category text, the content string that the fragment shares or copies, and a
 * people count, with plain getters and setters that do no checks.
 */
package com.vr9.cv62.tvl.hotofficial.bean;

import java.io.Serializable;

public class TemplateBean implements Serializable {
    public String classes;
    public String content;
    public int peopleNum;

    public String getClasses() {
        return classes;
    }

    public String getContent() {
        return content;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
