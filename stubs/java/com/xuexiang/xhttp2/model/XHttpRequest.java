// Stand-in for XHttp2 (com.xuexiang.xhttp2.model): a request whose URL a subscriber can report.
package com.xuexiang.xhttp2.model;

public interface XHttpRequest {
    String getUrl();
}
