package com.lannoria.justrun.model;

/**
 * A member of a run group; the same item as RankInfo.
 */
@SuppressWarnings("serial")
public class TeamF extends RankInfo {
}
