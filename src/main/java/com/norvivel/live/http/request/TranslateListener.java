/*
 * Callback with a success path that carries a text string and an error path with no argument.
 */
package com.norvivel.live.http.request;

public interface TranslateListener {
    void onSuccess(String text);
    void onError();
}
