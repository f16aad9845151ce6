/*
 * Copies attribution values from a string-keyed map into public static fields that any code can
 * read afterwards. Each value is converted with toString and then URL-encoded before it is stored.
 * A field changes only when its key is present with a non-null value, so callers see empty strings
 * until loadData has run.
 */
package com.norvivel.live.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AFUtil {

    /**
     * Each field starts as an empty string and keeps its last stored value for the life of the
     * process. What it holds is the URL-encoded text, not the raw map value.
     */
    public static String UTM_SOURCE = "";
    public static String ADSET = "";
    public static String ADSET_ID = "";
    public static String ADGROUP_ID = "";
    public static String AF_STATUS = "";
    public static String AF_AGENCY = "";
    public static String AF_CHANNEL = "";
    public static String CAMPAIGN = "";
    public static String CAMPAIGN_ID = "";

    /**
     * Keys that are missing or null leave the matching field unchanged. Any Throwable, such as a
     * toString failure, is printed and stops the remaining keys from being read.
     */
    public static void loadData(Context context, Map<String, ? extends Object> map) {

        try {
            // Example: media_source "summer sale" is stored as "summer+sale".
            if (map.get("media_source")!=null){
                UTM_SOURCE=map.get("media_source").toString();
                UTM_SOURCE=encodeUrl(UTM_SOURCE);
            }if (map.get("adgroup_id")!=null){
                ADGROUP_ID=map.get("adgroup_id").toString();
                ADGROUP_ID=encodeUrl(ADGROUP_ID);
            }
            if (map.get("adset")!=null){
                ADSET=map.get("adset").toString();
                ADSET=encodeUrl(ADSET);
            }
            if (map.get("adset_id")!=null){
                ADSET_ID=map.get("adset_id").toString();
                ADSET_ID=encodeUrl(ADSET_ID);
            }
            if (map.get("af_status")!=null){
                AF_STATUS=map.get("af_status").toString();
                AF_STATUS=encodeUrl(AF_STATUS);
            }
            if (map.get("agency")!=null){
                AF_AGENCY=map.get("agency").toString();
                AF_AGENCY=encodeUrl(AF_AGENCY);
            }
            if (map.get("af_channel")!=null){
                AF_CHANNEL=map.get("af_channel").toString();
                AF_CHANNEL=encodeUrl(AF_CHANNEL);
            }
            if (map.get("campaign")!=null){
                CAMPAIGN=map.get("campaign").toString();
                CAMPAIGN=encodeUrl(CAMPAIGN);
            }
            if (map.get("campaign_id")!=null){
                CAMPAIGN_ID=map.get("campaign_id").toString();
                CAMPAIGN_ID=encodeUrl(CAMPAIGN_ID);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null or empty input, and also when encoding throws. Otherwise it returns the
     * UTF-8 form-encoded text, so spaces become "+" and "&" becomes "%26".
     */
    public static String encodeUrl(String str) {
        String reValue = "";
        if (str != null && !str.equals("")) {
            try {
                reValue = URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return reValue;
    }

}
