package com.norvivel.live.config;

/**
 * Both URLs are built once at class load. The live.server property must be set before Const is
 * first touched. A value without ":port" makes parseInt throw during class init.
 */
public class Const {
    // backend host:port, e.g. -Dlive.server=10.0.2.2:8080; socket.io listens on the next port
    private static final String HOST = System.getProperty("live.server", "127.0.0.1:8080");
    public static final String APP_SERVICE_API = "http://" + HOST;
    public static final String IM_SERVICE_API = "http://" + HOST.substring(0, HOST.lastIndexOf(':') + 1)
            + (Integer.parseInt(HOST.substring(HOST.lastIndexOf(':') + 1)) + 1);

    // keys are not part of the sources
    public static final String IM_APP_KEY = "";
    public static final String AF_DEV_KEY = "";
    public static final String TRANS_K = "";
    public static final String TRANS_E = "";
    public static final String TRANS_Y = "";

    // name of the app-config item that carries the Microsoft translator key
    public static final String APP_CONFIG_MTK = "mtk";

    // Intent extra keys
    public static final String TB_TITLE = "tb_title";
    public static final String LOAD_URL = "load_url";

    // Intent extra and StorageUtil keys
    public static final String PAY_ENTRY = "pay_entry";
    public static final String PAY_CHANNEL = "pay_channel";
    public static final String SUBS_ORDER_NO = "subs_order_no";
    public static final String MICRO_TRANS_KEY = "micro_trans_key";
}
