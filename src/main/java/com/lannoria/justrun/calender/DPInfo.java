package com.lannoria.justrun.calender;

/**
 * The data model corresponding to a date.
 */
public class DPInfo {

    /**
     * Whether it is weekend
     */
    public boolean isWeekend;

    /**
     * Whether it is holiday
     */
    public boolean isHoliday;

    /**
     * Whether this is the current date
     */
    public boolean isToday;

    /**
     * Whether there is background information
     */
    public boolean isDecorBG;

    /**
     * Whether to display the top half of the circular background
     */
    public boolean isDecorT;

    /**
     * Whether to display the left half of the circular background
     */
    public boolean isDecorL;

    /**
     * Whether to display the right half of the circular background
     */
    public boolean isDecorR;

    /**
     * Whether to display the top left of the circular background
     */
    public boolean isDecorTL;

    /**
     * Whether to display the upper right quarter of the circular background
     */
    public boolean isDecorTR;

    /**
     * Whether it's solar terms
     */
    public boolean isSolarTerms;

    /**
     * Whether it is quarantined to another day
     */
    public boolean isDeferred;

    /**
     * Whether it's festival
     */
    public boolean isFestival;

    /**
     * The English date
     */
    public String strF;

    /**
     * Date information
     */
    public String strG;
}
