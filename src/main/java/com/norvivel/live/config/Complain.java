/*
 * Fixed English strings for the report and block actions: three menu labels and five report
 * reasons, with two arrays that give their order.
 */
package com.norvivel.live.config;

// report/block menu labels; RB_LIST and REPORT_LIST are the values sent to insertRecord
public class Complain {
    public static final String REPORT = "Report";
    public static final String BLOCK = "Block";
    public static final String UNBLOCK = "Unblock";

    /**
     * REPORT_LIST holds these five reasons in this order.
     */
    public static final String PORN_GRAPHIC = "Pornographic";
    public static final String FALSE_GENDER = "False gender";
    public static final String FRAUD = "Fraud";
    public static final String POLITICAL_SENSITIVE = "Politically sensitive";
    public static final String OTHER = "Other";

    public static final String[] RB_LIST = {REPORT, BLOCK};
    public static final String[] REPORT_LIST = {PORN_GRAPHIC, FALSE_GENDER, FRAUD, POLITICAL_SENSITIVE, OTHER};
}
