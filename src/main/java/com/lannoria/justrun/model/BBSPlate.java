package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A label (tab) of the activity centre.
 */
@SuppressWarnings("serial")
public class BBSPlate implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
