/*
 * Wraps one server answer for any row type T: status tells success, datasource holds the rows, and
 * more pages exist while page < totalpage. There are no setters, so the fields are filled only
 * reflectively.
 */
package com.lannoria.justrun.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The envelope of every server answer: {status, statusmsg, datasource:[...], page, totalpage}.
 */
@SuppressWarnings("serial")
public class ActionValue<T> implements Serializable {
    private boolean status;
    private String statusmsg;
    private ArrayList<T> datasource;
    private int page;
    private int totalpage;

    public boolean isStatus() {
        return status;
    }

    public String getStatusmsg() {
        return statusmsg;
    }

    public ArrayList<T> getDatasource() {
        return datasource;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

}
