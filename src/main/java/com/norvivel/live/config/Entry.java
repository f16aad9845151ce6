/*
 * Each constant holds the number in its own name as a String, so SOURCE_12 sends "12". The numbers
 * are not consecutive. Add a new entry point as its own constant rather than renumbering, since
 * the value itself is what is sent.
 */
package com.norvivel.live.config;

// purchase entry points, sent as "entry" with each recharge order
public class Entry {
    public static final String SOURCE_1 = "1";
    public static final String SOURCE_2 = "2";
    public static final String SOURCE_7 = "7";
    public static final String SOURCE_12 = "12";
    public static final String SOURCE_15 = "15";
    public static final String SOURCE_17 = "17";
    public static final String SOURCE_18 = "18";
    public static final String SOURCE_19 = "19";
    public static final String SOURCE_20 = "20";
    public static final String SOURCE_21 = "21";
    public static final String SOURCE_23 = "23";
    public static final String SOURCE_24 = "24";
    public static final String SOURCE_26 = "26";
    public static final String SOURCE_27 = "27";
    public static final String SOURCE_29 = "29";
    public static final String SOURCE_33 = "33";
}
