/*
 * Serializable data holder for one run group's id, name, image, intro, total distance, member
 * count and creation time. Each setter stores its argument as given and each getter returns it,
 * with no validation, conversion or shared state between fields, so any object reference field may
 * be null until it is set.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;

public class Team implements Serializable {

    private String runGroupId;
    private String runGroupName;
    private String faceImg;
    private String intro;
    /**
     * The distance is kept as text, so no numeric range or unit is enforced here.
     */
    private String totalDistance;
    /**
     * Member count is a primitive int, so an unset team reads as 0 rather than null.
     */
    private int totalMember;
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

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
