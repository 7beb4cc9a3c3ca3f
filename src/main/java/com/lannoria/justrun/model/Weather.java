package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * The weather of a city; it is read back through its JSON keys.
 */
@SuppressWarnings("serial")
public class Weather implements Serializable {
    private String pm25;
    private String temp;
    private String bgurl;
    private String weather;
    private String quality;
}
