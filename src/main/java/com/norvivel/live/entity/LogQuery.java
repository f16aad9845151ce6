/*
 * Holds one log report: a list payload of any element type plus the device, app,
 * install-attribution and timing fields that go with it. Each field is set and read through its
 * own setter and getter, with no checks and no links between fields, so the caller must fill every
 * value it needs before passing the object on. Field names and accessor names use the same
 * snake_case spelling, so a field-based mapper and an accessor-based mapper see the same keys.
 */
package com.norvivel.live.entity;

import java.util.List;

/**
 * The type parameter only fixes the element type of the payload list; no other field depends on
 * it, so one class serves reports whose entries differ in shape.
 */
public class LogQuery<T> {
    /**
     * Null until setData is called; setData keeps the caller's list itself and getData hands that
     * same list back, so changes made to it after setting still show in this object.
     */
    private List<T> data;
    private String log_type; // 操作的详细日志类型
    private String subtype; // 详细日志属性
    private String behavior; // 动作
    private String android_id; // 平台的当前用户ID
    private String user_id;
    private String pkg; // 包名
    private String chn_id;// 渠道ID
    private String ver; // 当前App版本号
    private String platform; // android
    /**
     * Held as an int while ver is a String, so numeric and text version values sit in separate
     * fields; it reads 0 when never set.
     */
    private int platform_ver;
    private String model; // 设备厂商型号
    private String p_ver;
    private String lan_id; // 平台界面语言ID
    /**
     * Reads 0 when unset, which cannot be told apart from a value explicitly set to 0.
     */
    private int sec_id; // 安全ID
    private String utm_source; // facebook
    private String af_adgroup_id;
    private String af_adset;
    private String af_adset_id; // 应用统计平台上Appflyer分析的广告集名称
    private String af_status;
    private String af_agency;
    private String af_channel;
    private String sys_lan;// 系统语言ID
    private String country; // 国家ID
    /**
     * Starts false and stays false unless setIs_in_bg is called; the getter uses the getIs_ form
     * rather than isX, so bean introspection reports the property as is_in_bg.
     */
    private boolean is_in_bg = false;// 是否程序后台
    private boolean is_anchor = false;// 是否主播
    /**
     * client_type defaults to the text common and bizver defaults to an empty string, so both are
     * non-null on a new object, unlike the other String fields, which stay null until set.
     */
    private String client_type = "common";
    private String bizver = "";
    /**
     * Kept as a long, which is wide enough for a millisecond count; nothing fills it in
     * automatically, so it stays 0 unless setTm is called.
     */
    private long tm; //当前上报时间戳

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPkg() {
        return pkg;
    }

    public void setChn_id(String chn_id) {
        this.chn_id = chn_id;
    }

    public String getChn_id() {
        return chn_id;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVer() {
        return ver;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform_ver(int platform_ver) {
        this.platform_ver = platform_ver;
    }

    public int getPlatform_ver() {
        return platform_ver;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setP_ver(String p_ver) {
        this.p_ver = p_ver;
    }

    public String getP_ver() {
        return p_ver;
    }

    public void setLan_id(String lan_id) {
        this.lan_id = lan_id;
    }

    public String getLan_id() {
        return lan_id;
    }

    public void setSec_id(int sec_id) {
        this.sec_id = sec_id;
    }

    public int getSec_id() {
        return sec_id;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public void setAf_adgroup_id(String af_adgroup_id) {
        this.af_adgroup_id = af_adgroup_id;
    }

    public String getAf_adgroup_id() {
        return af_adgroup_id;
    }

    public void setAf_adset(String af_adset) {
        this.af_adset = af_adset;
    }

    public String getAf_adset() {
        return af_adset;
    }

    public void setAf_adset_id(String af_adset_id) {
        this.af_adset_id = af_adset_id;
    }

    public String getAf_adset_id() {
        return af_adset_id;
    }

    public void setAf_status(String af_status) {
        this.af_status = af_status;
    }

    public String getAf_status() {
        return af_status;
    }

    public void setAf_agency(String af_agency) {
        this.af_agency = af_agency;
    }

    public String getAf_agency() {
        return af_agency;
    }

    public void setAf_channel(String af_channel) {
        this.af_channel = af_channel;
    }

    public String getAf_channel() {
        return af_channel;
    }

    public void setSys_lan(String sys_lan) {
        this.sys_lan = sys_lan;
    }

    public String getSys_lan() {
        return sys_lan;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setIs_in_bg(boolean is_in_bg) {
        this.is_in_bg = is_in_bg;
    }

    public boolean getIs_in_bg() {
        return is_in_bg;
    }

    public void setIs_anchor(boolean is_anchor) {
        this.is_anchor = is_anchor;
    }

    public boolean getIs_anchor() {
        return is_anchor;
    }


    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setBizver(String bizver) {
        this.bizver = bizver;
    }

    public String getBizver() {
        return bizver;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTm() {
        return tm;
    }
}
