/*
 * Serializable data holder for a run group seen with an identity value and clock statistics
 * alongside its name, image, intro, distance, member count and creation time. Accessors only store
 * and return values, with no validation or cross-field calculation. Unset object reference fields
 * stay null, and the int field stays 0.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

public class TeamInfo implements Serializable {

    private String runGroupId;
    private String runGroupName;
    private String faceImg;
    /**
     * The only primitive field here, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int identity;
    private String intro;
    private String totalDistance;
    /**
     * Unlike the int member count in Team, this is text, so copying between the two needs a
     * conversion such as Integer.parseInt("12") giving 12, which throws on null or non-numeric
     * text.
     */
    private String totalMember;
    private String clockNum;
    /**
     * Stored as given and not derived from clockNum or totalMember in this class, so callers must
     * keep the three values consistent.
     */
    private String clockRate;
    private String createTime;


    public String getRunGroupId() {
        return runGroupId;
    }

    public void setRunGroupId(String runGroupId) {
        this.runGroupId = runGroupId;
    }

    public String getRunGroupName() {
        return runGroupName;
    }

    public void setRunGroupName(String runGroupName) {
        this.runGroupName = runGroupName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(String totalMember) {
        this.totalMember = totalMember;
    }

    public String getClockNum() {
        return clockNum;
    }

    public void setClockNum(String clockNum) {
        this.clockNum = clockNum;
    }

    public String getClockRate() {
        return clockRate;
    }

    public void setClockRate(String clockRate) {
        this.clockRate = clockRate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
