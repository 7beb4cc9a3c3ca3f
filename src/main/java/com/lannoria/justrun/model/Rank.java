/*
 * Serializable container combining a BackRankInfo, a PreRankInfo and a list of RankInfo entries,
 * each stored by reference through its setter and returned as is by its getter.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

// 分组
@SuppressWarnings("serial")
public class Rank implements Serializable {
    private BackRankInfo backInfo;
    private PreRankInfo preInfo;
    /**
     * Null until set; the getter returns the same list object, so changes a caller makes to it
     * show up here.
     */
    private ArrayList<RankInfo> runGroupRankList;

    public PreRankInfo getPreInfo() {
        return preInfo;
    }

    public void setPreInfo(PreRankInfo preInfo) {
        this.preInfo = preInfo;
    }

    public ArrayList<RankInfo> getRunGroupRankList() {
        return runGroupRankList;
    }

    public void setRunGroupRankList(ArrayList<RankInfo> runGroupRankList) {
        this.runGroupRankList = runGroupRankList;
    }

    public BackRankInfo getBackInfo() {
        return backInfo;
    }

    public void setBackInfo(BackRankInfo backInfo) {
        this.backInfo = backInfo;
    }

}
