/*
 * Provides a stable device id and the app start time through static fields. getDeviceId(Context,
 * listener) is meant to run first. It records startTime, then takes the id from the "SP"
 * preferences, or on first run from ANDROID_ID or a random UUID, saves it and calls the listener.
 * The no-argument getDeviceId and getStartTime fall back to preferences or the current time when
 * their fields are unset.
 */
package com.norvivel.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.norvivel.live.LiveApp;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static String deviceId;
    public static long startTime;

    public static void getDeviceId(Context context, DeviceIdListener listener) {
        startTime = System.currentTimeMillis();
        //获取SharedPreferences
        SharedPreferences mPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        if (mPreferences.getString("deviceId", "").length() == 0) {
            //sp中没保存信息就获取设备id保存
            String _tempID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null, empty or 45-or-more-character value is replaced by a random UUID. A UUID
            // string is 36 characters long.
            if (_tempID == null || _tempID.length() == 0 || _tempID.length() >= 45) {
                _tempID = UUID.randomUUID().toString();
            }
            deviceId = _tempID;
            // Saving the id means later launches read this same value from preferences instead of
            // generating a new one.
            saveUUID(context);
        } else {
            //如果保存在sp中就直接返回
            deviceId = mPreferences.getString("deviceId", "");
        }
        L.log("DeviceId", "SP:" + getDeviceId());
        // The listener is called on the same thread before this method returns; no step here is
        // asynchronous.
        listener.onComplete();
    }

    protected static void saveUUID(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("deviceId", deviceId);
        // commit writes to disk synchronously, so the id is stored before getDeviceId continues.
        editor.commit();
    }



    //设备id

    public static String getDeviceId() {
        // The id is lazily reloaded from the same "SP" preferences. It is "" if no id was ever
        // saved.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = LiveApp.getContext().getSharedPreferences("SP", Context.MODE_PRIVATE).getString("deviceId", "");
        }
        return deviceId;
    }

    /**
     * 获取启动时间
     */
    public static long getStartTime() {
        // Falls back to the current time if getDeviceId(Context, ...) never ran. That first call
        // then fixes the value for later calls.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    //是否为调试模式
    public static boolean isDebug(Context context) {
        // Returns true when the FLAG_DEBUGGABLE bit is set in the application flags, as it is in a
        // debuggable build.
        return (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public interface DeviceIdListener{
        void onComplete();
    }

}
