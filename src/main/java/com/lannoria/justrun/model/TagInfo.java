/*
 * Holds a tag's checked state, its text and its position. The constructor sets the check and the
 * content, and setIndex places the tag later.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A checkable tag of CustomTagView; index is its position in the view.
 */
@SuppressWarnings("serial")
public class TagInfo implements Serializable {
    private boolean checked;
    private String content;
    /**
     * The constructor does not set index, so it stays 0 until setIndex is called. Two tags left
     * unplaced would both claim position 0.
     */
    private int index;

    public TagInfo(boolean checked, String content) {
        this.checked = checked;
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
