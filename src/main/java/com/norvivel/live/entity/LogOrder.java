/*
 * Holds an order log record: a code, a uuid and two long times, a work start and a log start. The
 * sole constructor requires all four values.
 */
package com.norvivel.live.entity;

public class LogOrder {
    private String code;
    private String uuid;
    /**
     * Both times are plain longs; nothing checks that one comes before the other.
     */
    private long workStartTm;
    private long logStartTm;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setWorkStartTm(long workStartTm) {
        this.workStartTm = workStartTm;
    }

    public long getWorkStartTm() {
        return workStartTm;
    }

    public void setLogStartTm(long logStartTm) {
        this.logStartTm = logStartTm;
    }

    public long getLogStartTm() {
        return logStartTm;
    }

    /**
     * workStartTm and logStartTm are adjacent long parameters, so swapping them compiles and
     * silently stores each time in the other field.
     */
    public LogOrder(String code, String uuid, long workStartTm, long logStartTm) {
        this.code = code;
        this.uuid = uuid;
        this.workStartTm = workStartTm;
        this.logStartTm = logStartTm;
    }
}
