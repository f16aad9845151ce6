/*
 * Holds a set of upload parameters: a key id, a policy, a signature, an expiry, a target
 * directory, a host and a callback, each kept as a String with a plain setter and getter.
 */
package com.norvivel.live.entity;

public class PolicyResp {

    /**
     * 签名id
     */
    private String accessKeyId;

    private String policy;

    /**
     * 签名
     */
    private String signature;

    /**
     * 到期时间戳
     */
    private String expire;

    /**
     * 需要上传到的地址
     */
    private String dir;
    private String callback;
    private String host;

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The expiry is a String, so it must be parsed to a number before any time comparison; nothing
     * here parses it or checks that it is set.
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getExpire() {
        return expire;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }

}
