/*
 * Holds a list of ssid/mac entries and a string t.
 */
package com.cyretia;

import java.util.ArrayList;

public class ResBean {
    public ArrayList<GreeDev> list;
    public String t;

    private class GreeDev {
        public String ssid;
        public String mac;
    }
}
