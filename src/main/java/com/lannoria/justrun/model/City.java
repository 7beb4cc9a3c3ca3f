package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A city of the city list, kept in city.db by base/CityManager; sortLetters is the first letter of
 * its pinyin, or "定"/"热" for the located and the hot cities.
 */
@SuppressWarnings("serial")
public class City implements Serializable {
    private int id;
    private String name;
    private String sortLetters;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

}
