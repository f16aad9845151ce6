/*
 * Keeps one process-wide translation key and language code behind a lazily created singleton. The
 * key comes from three constants joined together or from a caller-supplied value. It is held in
 * memory and also written through StorageUtil, so getMicroTransKey can reload it when the field is
 * empty. The language is taken from the default locale once and then cached.
 */
package com.norvivel.live.manager;

import android.content.Context;
import android.text.TextUtils;

import com.norvivel.live.LiveApp;
import com.norvivel.live.config.Const;
import com.norvivel.live.util.StorageUtil;

import java.util.Locale;

/**
 * Translate manager
 */
public class TranslateManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static TranslateManager sInstance;
    private String locale;
    private String microTransKey;

    private TranslateManager() {
    }

    public static TranslateManager getInstance() {
        if (sInstance == null) {
            synchronized (TranslateManager.class) {
                if (sInstance == null) {
                    sInstance = new TranslateManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // init always replaces any stored key with the joined constants.
        microTransKey = Const.TRANS_K + Const.TRANS_E + Const.TRANS_Y;
        new StorageUtil(context).storeString(Const.MICRO_TRANS_KEY, microTransKey);
    }

    public void setMicroTransKey(String microTransKey) {
        // A null or empty argument falls back to the same joined constants that init uses, so the
        // stored key is never set empty here.
        if (!TextUtils.isEmpty(microTransKey)) {
            this.microTransKey = microTransKey;
        } else {
            this.microTransKey = Const.TRANS_K + Const.TRANS_E + Const.TRANS_Y;
        }
        new StorageUtil(LiveApp.getContext()).storeString(Const.MICRO_TRANS_KEY, this.microTransKey);
    }

    public String getMicroTransKey() {
        // Reloads from storage only when the in-memory key is empty, then returns whatever storage
        // gives back.
        if (TextUtils.isEmpty(microTransKey)) {
            microTransKey = new StorageUtil(LiveApp.getContext()).loadString(Const.MICRO_TRANS_KEY);
        }
        return microTransKey;
    }

    public String getLanguage() {
        // Once set, the cached code is returned even if the device locale changes later.
        if (!TextUtils.isEmpty(locale)) {
            return locale;
        }
        locale = Locale.getDefault().getLanguage();
        // Only the bare code "zh" is mapped, so a device whose default language is zh gets
        // "zh-Hant" whatever its region.
        if ("zh".equals(locale)) {
            locale = "zh-Hant";
        }
        return locale;
    }

}
