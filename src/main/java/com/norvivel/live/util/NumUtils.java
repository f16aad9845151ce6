package com.norvivel.live.util;

public class NumUtils {

    // a fraction as a whole percent: 0.2 is "20%"
    public static String formatPercent(double fraction) {
        return Math.round(fraction * 100) + "%";
    }
}
