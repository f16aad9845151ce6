/*
 * One purchase log record of nine values: style, code, uuid, id, workDur, logDur, msg, ret and tm.
 * The constructor takes all of them by position, and each also has a setter for later changes.
 * Neighbours of the same type, such as the strings code, uuid and id or the longs workDur and
 * logDur, can be swapped at a call site without any compile error, so the argument order must
 * follow the parameter list.
 */
package com.norvivel.live.entity;

public class LogPurchase {

    private String style;
    private String code;
    private String uuid;
    private String id;
    private long workDur;
    private long logDur;
    private String msg;
    private int ret;
    private long tm;

    public LogPurchase(String style, String code, String uuid, String id, long workDur, long logDur, String msg, int ret, long tm) {
        this.style = style;
        this.code = code;
        this.uuid = uuid;
        this.id = id;
        this.workDur = workDur;
        this.logDur = logDur;
        this.msg = msg;
        this.ret = ret;
        this.tm = tm;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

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

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setWorkDur(long workDur) {
        this.workDur = workDur;
    }

    public long getWorkDur() {
        return workDur;
    }

    public void setLogDur(long logDur) {
        this.logDur = logDur;
    }

    public long getLogDur() {
        return logDur;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTm() {
        return tm;
    }
}
