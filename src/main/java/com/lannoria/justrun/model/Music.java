/*
 * Groups music entries under one category name: a category string and the BBSMusic items in it.
 * Both fields have setters, and setList keeps the caller's list itself, so later edits to that
 * list show here.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Music implements Serializable {
    private String category;
    private ArrayList<BBSMusic> list;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<BBSMusic> getList() {
        return list;
    }

    public void setList(ArrayList<BBSMusic> list) {
        this.list = list;
    }

}
