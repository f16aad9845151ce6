/*
 * Holds one item for display: a view type, an optional image resource, a title and optional
 * content. It also builds random colour strings of the form "#RRGGBB" in upper-case hex.
 */
package com.norvivel.live.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {
    public int viewType;
    /**
     * Boxed Integer, so an item may carry no image at all (null).
     */
    public Integer imageRes;
    public String title;
    public String content;

    /**
     * Leaves content null.
     */
    public DataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public DataBean(Integer imageRes, String title,String content, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
        this.viewType = viewType;
    }

    /**
     * 随机颜色
     */
    public static List<String> getColors(int size) {
        // A size of zero or less skips the loop and returns an empty list.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            list.add(getRandColor());
        }
        return list;
    }

    /**
     * 获取十六进制的颜色代码.例如 "#6E36B4" , For HTML ,
     *
     * @return String
     */
    public static String getRandColor() {
        String R, G, B;
        // A new Random is made per colour.
        Random random = new Random();
        R = Integer.toHexString(random.nextInt(256)).toUpperCase();
        G = Integer.toHexString(random.nextInt(256)).toUpperCase();
        B = Integer.toHexString(random.nextInt(256)).toUpperCase();
        // Pads single-digit hex to two characters: nextInt gives 10, toHexString gives "a",
        // upper-casing gives "A", padding gives "0A", so R=10, G=255, B=60 yields "#0AFF3C".
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        return "#" + R + G + B;
    }
}
