// Stand-in for XHttp2 (com.xuexiang.xhttp2.annotation): describes how XHttpProxy sends one interface method.
package com.xuexiang.xhttp2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetMethod {
    /** "get" sends the parameters as a query; anything else is a POST. */
    String action() default "post";

    /** Path appended to the base URL. */
    String url();

    /** Replaces the global base URL for this method when not empty. */
    String baseUrl() default "";

    /** JSON keys (or query/form names) of the method's arguments, in order. */
    String[] parameterNames() default {};

    /** 1 = JSON object of the named arguments, 2 = form fields, 4 = the single argument is the JSON body. */
    int paramType() default 1;

    /** Whether the call needs the access token; the app's interceptor adds the token to every request. */
    boolean accessToken() default true;
}
