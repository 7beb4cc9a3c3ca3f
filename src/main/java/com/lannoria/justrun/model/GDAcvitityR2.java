package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A medal won by a run.
 */
@SuppressWarnings("serial")
public class GDAcvitityR2 implements Serializable {
    private String imageurl;
    private String title;
    private String description;

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
