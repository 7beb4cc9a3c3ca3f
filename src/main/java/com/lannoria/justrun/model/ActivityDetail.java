/*
 * Holds only an activity's image URL, which is filled reflectively since there is no setter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ActivityDetail implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

}
