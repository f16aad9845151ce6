/*
 * Static logging facade that hands every call to one ISLog backend, which is created lazily and
 * held by a nested holder class. Callers use the one-letter level methods, each taking a topic and
 * a message and optionally a Throwable. init passes an application context to the same backend, so
 * the choice of backend is made in one place only.
 */
package com.norvivel.live.im.utils.log;

import android.content.Context;

public class SLog {

    /**
     * Holder idiom: the JVM initializes this class, and so builds the backend, only when sInstance
     * is first touched, and class initialization makes that creation happen exactly once.
     */
    private static class SLogCreator {
        public static final ISLog sInstance;

        static {
            sInstance = new SimpleDebugSLog();
        }
    }

    /**
     * Whether log calls made before init produce output depends on the backend, not on this
     * facade.
     */
    public static void init(Context appContext) {
        SLogCreator.sInstance.init(appContext);
    }

    public static void i(String topic, String msgInfo) {
        SLogCreator.sInstance.i(topic, msgInfo);
    }

    public static void i(String topic, String msgInfo, Throwable tr) {
        SLogCreator.sInstance.i(topic, msgInfo, tr);
    }


    public static void v(String topic, String msgInfo) {
        SLogCreator.sInstance.v(topic, msgInfo);
    }

    public static void v(String topic, String msgInfo, Throwable tr) {
        SLogCreator.sInstance.v(topic, msgInfo, tr);
    }

    public static void d(String topic, String msgInfo) {
        SLogCreator.sInstance.d(topic, msgInfo);
    }

    public static void d(String topic, String msgInfo, Throwable tr) {
        SLogCreator.sInstance.d(topic, msgInfo, tr);
    }

    public static void w(String topic, String msgInfo) {
        SLogCreator.sInstance.w(topic, msgInfo);
    }

    public static void w(String topic, String msgInfo, Throwable tr) {
        SLogCreator.sInstance.w(topic, msgInfo, tr);
    }

    public static void e(String topic, String msgInfo) {
        SLogCreator.sInstance.e(topic, msgInfo);
    }

    public static void e(String topic, String msgInfo, Throwable tr) {
        SLogCreator.sInstance.e(topic, msgInfo, tr);
    }
}
