package com.zx.tidalseamodule;

/**
 * This class contains all the data binding layout
 * variable
 */
public class BR {
    /**
     * Each id names one layout variable, and id zero is kept for _all.
     */
    public static final int _all = 0;
    public static final int login = 1;
    public static final int passwordlogin = 2;
    public static final int reset_password = 3;
    public static final int user = 4;
    public static final int xpresenter = 5;
}
