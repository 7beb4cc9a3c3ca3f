package com.lannoria.justrun.calender;

/**
 * Theme construction method for Chinese region
 */
public class DPCNTheme extends DPBaseTheme {

    /**
     * Font color below the lunar.
     */
    public int colorL() {
        return 0xee888888;
    }

    /**
     * Font color below the "quarantined".
     */
    public int colorDeferred() {
        // Alpha 0x50 is 80 of 255, far fainter than the 0xee text colours.
        return 0x50b48172;
    }

}
