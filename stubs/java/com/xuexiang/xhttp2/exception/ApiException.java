// Stand-in for XHttp2 (com.xuexiang.xhttp2.exception): a failed request, with the server's code and msg, the HTTP
// status, or -1 for any other failure (no answer, unreadable answer, an exception thrown by onSuccess).
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    private final int mCode;

    public ApiException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
