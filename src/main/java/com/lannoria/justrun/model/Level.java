/*
 * Serializable record of a level's name, title and description strings, each behind a plain getter
 * and setter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Level implements Serializable {
    private String levelname; // 名称
    private String leveltitle; // 级别 标题
    private String leveldescription; // 描述

    /**
     * Returns null until setLevelname is called; no default name is supplied.
     */
    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLeveltitle() {
        return leveltitle;
    }

    public void setLeveltitle(String leveltitle) {
        this.leveltitle = leveltitle;
    }

    public String getLeveldescription() {
        return leveldescription;
    }

    public void setLeveldescription(String leveldescription) {
        this.leveldescription = leveldescription;
    }

}
