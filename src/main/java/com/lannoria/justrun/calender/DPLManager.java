package com.lannoria.justrun.calender;

import java.util.Locale;

/**
 * Management classes for multilingual display functions.
 */
public abstract class DPLManager {

    private static DPLManager sLanguage;

    /**
     * Gets the default instance of the language management class based on the
     * system language set.
     */
    public static DPLManager getInstance() {
        // Built once on the first call and then reused; a later change of locale does not swap it,
        // and the check is not synchronized.
        if (null == sLanguage) {
            // Only the language part is compared, so "zh" with any country selects CN.
            if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }

    /**
     * Strings used to display the date and time mode 'OK'.
     */
    public abstract String titleEnsure();

    /**
     * Strings used to display the date and time mode 'BC'.
     */
    public abstract String titleBC();

    /**
     * Array of strings used to display the date mode month.
     */
    public abstract String[] titleMonth();

    /**
     * An array of strings used to display the date and time of the weekly
     * pattern.
     */
    public abstract String[] titleWeek();

}
