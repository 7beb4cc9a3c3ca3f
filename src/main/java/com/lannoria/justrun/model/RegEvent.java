package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A registered user shown as an avatar.
 */
@SuppressWarnings("serial")
public class RegEvent implements Serializable {
    private String name;
    private String headImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

}
