/*
 * Serializable pair of coordinate strings, perlongitude and peraltitude, exposed both as public
 * fields and through getters and setters.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PerKilometerCoordinate implements Serializable {
    /**
     * Public, so direct assignment and the setter write the same field; values stay strings and
     * are not parsed.
     */
    public String perlongitude;
    public String peraltitude;

    public String getPeraltitude() {
        return peraltitude;
    }

    public void setPeraltitude(String peraltitude) {
        this.peraltitude = peraltitude;
    }

    public String getPerlongitude() {
        return perlongitude;
    }

    public void setPerlongitude(String perlongitude) {
        this.perlongitude = perlongitude;
    }

}
