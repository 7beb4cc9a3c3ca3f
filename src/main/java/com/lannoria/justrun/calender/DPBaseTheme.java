package com.lannoria.justrun.calender;

/**
 * General theme construction method.
 */
public class DPBaseTheme extends DPTheme {

    /**
     * Background colour
     */
    public int colorBG() {
        // Colours are ARGB ints; 0xffffffff is fully opaque white.
        return 0xffffffff;
    }

    /**
     * The circular background of the selected date.
     */
    public int colorBGCircle() {
        // Alpha 0x44 is 68 of 255, about 27%, so the black circle tints the date behind it instead
        // of covering it.
        return 0x44000000;
    }

    /**
     * Background of the year and month.
     */
    public int colorTitleBG() {
        return 0xfff37b7a;
    }

    /**
     * The font color of year and month.
     */
    public int colorTitle() {
        return 0xeeffffff;
    }

    /**
     * Today's font color.
     */
    public int colorToday() {
        return 0x88f37b7a;
    }

    /**
     * Font color of holidays.
     */
    public int colorHoliday() {
        return 0x80fed6d6;
    }

    /**
     * Font colour on weekends(saturday and sunday).
     */
    public int colorWeekend() {
        return 0xeef78082;
    }

    /**
     * Font colour below the solar term.
     */
    public int colorG() {
        return 0xee333333;
    }

    /**
     * Colour of Chinese font(monday to friday)
     */
    public int colorF() {
        return 0xeec08aa4;
    }
}
