/*
 * Serializable holder for two description strings, preDesc and rankDesc, each with a plain getter
 * and setter and null until set.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PreRankInfo implements Serializable {
    private String preDesc;
    // 排行
    private String rankDesc;

    public String getPreDesc() {
        return preDesc;
    }

    public void setPreDesc(String preDesc) {
        this.preDesc = preDesc;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

}
