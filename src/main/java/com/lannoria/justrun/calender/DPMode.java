package com.lannoria.justrun.calender;

/**
 * Enumeration types for selecting date and date and time patterns.
 */
public enum DPMode {

    /**
     * Single choice
     */
    SINGLE,

    /**
     * Multiple choice
     */
    MULTIPLE,

    /**
     * No option
     */
    NONE

}
