/*
 * A sign-up field as a name and value pair of text. Both fields are read-only here and null until
 * filled from outside.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * One filled-in sign-up field.
 */
@SuppressWarnings("serial")
public class PostSign implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
