/*
 * Read-only {id, name} pair; BBSPlate inherits it, so any change here changes both.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * 小区
 */
@SuppressWarnings("serial")
public class BBSNeighborhood implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
