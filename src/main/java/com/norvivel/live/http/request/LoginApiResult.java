/*
 * Holds a server response as a code, a message, an extra key string and a typed data payload,
 * replacing the base ApiResult fields with its own. The setters return this so calls can be
 * chained, and success is decided only by the code.
 */
package com.norvivel.live.http.request;

import com.xuexiang.xhttp2.model.ApiResult;

//服务器返回的结果标准类
public class LoginApiResult<T> extends ApiResult<T> {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息 提示
     */
    private String msg;

    /**
     * Extra string carried next to msg; it has no getter or setter in the base class, only the
     * ones below.
     */
    private String key;


    /**
     * API业务数据
     */
    private T data;


    /**
     * 获取返回码
     */
    @Override
    public int getCode() {
        return code;
    }

    /**
     * 设置返回码
     */
    @Override
    public LoginApiResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * 获取返回提示信息
     */
    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * 设置返回提示信息
     */
    @Override
    public LoginApiResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getKey() {
        return key;
    }

    public LoginApiResult<T> setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 获取业务数据
     */
    @Override
    public T getData() {
        return data;
    }

    /**
     * 设置业务数据
     */
    @Override
    public LoginApiResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * 判断请求是否成功
     */
    @Override
    public boolean isSuccess() {
        // Only code 0 counts as success; any other code, negative or positive, is a failure
        // whatever data holds.
        return code == 0;
    }

    @Override
    public String toString() {
        // The label stays "ApiResult" even though the output includes the key field this subclass
        // adds.
        return "ApiResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", key='" + key + '\'' +
                ", data=" + data +
                '}';
    }
}
