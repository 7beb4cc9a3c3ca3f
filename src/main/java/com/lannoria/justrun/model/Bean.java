/*
 * Rolling-notice entry that is built in one step by the constructor. With no setters and only
 * private fields, an instance keeps the id, text and url it was given.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * One line of the home page's rolling notices.
 */
@SuppressWarnings("serial")
public class Bean implements Serializable {
    private String id;
    private String text;
    private String url;

    public Bean(String id, String text, String url) {
        this.id = id;
        this.text = text;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

}
