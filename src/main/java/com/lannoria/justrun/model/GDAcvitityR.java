/*
 * Serializable holder for an isValidData int and a list of GDAcvitityR2 entries.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class GDAcvitityR implements Serializable {
    /**
     * Public as well as exposed through accessors, so direct writes and setIsValidData change the
     * same value; it defaults to 0.
     */
    public int isValidData;
    private ArrayList<GDAcvitityR2> newMedalsData;

    public int getIsValidData() {
        return isValidData;
    }

    public void setIsValidData(int isValidData) {
        this.isValidData = isValidData;
    }

    public ArrayList<GDAcvitityR2> getNewMedalsData() {
        return newMedalsData;
    }

    public void setNewMedalsData(ArrayList<GDAcvitityR2> newMedalsData) {
        this.newMedalsData = newMedalsData;
    }

}
