package com.lannoria.justrun.calender;

/**
 * The guidelines on colors used best for details, you can set your personal
 * favorite theme.
 */
public abstract class DPTheme {

    /**
     * Background colour
     */
    public abstract int colorBG();

    /**
     * The circular background of the selected date.
     */
    public abstract int colorBGCircle();

    /**
     * Background of the year and month.
     */
    public abstract int colorTitleBG();

    /**
     * The font color of year and month.
     */
    public abstract int colorTitle();

    /**
     * Today's font color.
     */
    public abstract int colorToday();

    /**
     * Font color of holidays.
     */
    public abstract int colorHoliday();

    /**
     * Font colour on weekends(saturday and sunday).
     */
    public abstract int colorWeekend();

    /**
     * Font colour below the solar term.
     */
    public abstract int colorG();

    /**
     * Colour of Chinese font(monday to friday)
     */
    public abstract int colorF();

}
