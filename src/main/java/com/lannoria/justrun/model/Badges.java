package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A medal type; each is a tab of the badge wall.
 */
@SuppressWarnings("serial")
public class Badges implements Serializable {
    private String name;
    private String medalType;

    public String getName() {
        return name;
    }

    public String getMedalType() {
        return medalType;
    }

}
