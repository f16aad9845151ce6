/*
 * Purchase log event type names. Most come in pairs, a name and the same name ending in _rep,
 * while SUCCESS stands alone. The values are plain strings, so their spelling must stay exactly as
 * written.
 */
package com.norvivel.live.config;

// purchase log event types
public class EvtPay {
    public static final String RE_ORD = "re_ord";
    public static final String RE_ORD_REP = "re_ord_rep";
    public static final String CR_ORD = "cr_ord";
    public static final String CR_ORD_REP = "cr_ord_rep";
    public static final String LAN_P = "lan_p";
    public static final String LAN_P_REP = "lan_p_rep";
    public static final String VER_ORD = "ver_ord";
    public static final String VER_ORD_REP = "ver_ord_rep";
    public static final String COSU_ORD = "cosu_ord";
    public static final String COSU_ORD_REP = "cosu_ord_rep";
    public static final String ACK_ORD = "ack_ord";
    public static final String ACK_ORD_REP = "ack_ord_rep";
    public static final String SUCCESS = "success";
}
