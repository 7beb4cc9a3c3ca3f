/*
 * Serializable record for a best result whose six fields are all strings, each behind a plain
 * getter and setter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

@SuppressWarnings("serial")
// 成绩中的最好成绩
public class RecordBest implements Serializable {
    private String sport; // 运动类型
    private String runningRecodeId; // 跑步记录ID
    /**
     * Kept as text, so comparing two records numerically means parsing it first; a plain string
     * comparison would put "9" after "10".
     */
    private String max; // 最大

    /**
     * Stored unparsed like the other fields, so ordering records by date is left to the caller.
     */
    private String lasttime; // 最近一次日期
    private String ftext; // 描述
    private String fimg; // 图片地址

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getRunningRecodeId() {
        return runningRecodeId;
    }

    public void setRunningRecodeId(String runningRecodeId) {
        this.runningRecodeId = runningRecodeId;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getFtext() {
        return ftext;
    }

    public void setFtext(String ftext) {
        this.ftext = ftext;
    }

    public String getFimg() {
        return fimg;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

}
