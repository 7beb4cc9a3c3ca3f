package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A label shown in the label spinner.
 */
@SuppressWarnings("serial")
public class Tag implements Serializable {
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
