/*
 * Wraps one private SharedPreferences file under fixed keys. Simple values are written directly;
 * entities and lists are turned into JSON strings with Gson. Callers such as the managers create a
 * new instance per call, and the platform shares one preferences object per file name, so all
 * instances see the same data. Every write uses apply, which updates the in-memory values at once
 * and writes to disk in the background. Each load supplies its own default, so a missing value
 * comes back as null, "-1", "", false, true, zero or an empty collection, depending on the method.
 */
package com.norvivel.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.entity.CreateImSessionResp;
import com.norvivel.live.entity.RechargeCreateResp;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// the app's saved state, in the "SP" preferences (DeviceInfo keeps the device id there too); objects as JSON
public class StorageUtil {
    private static final String LOGIN_TOKEN = "loginToken";
    private static final String IS_FIRST_REGISTER = "isFirstRegister";
    private static final String IS_FIRST_LAUNCHER = "isFirstLauncher";
    private static final String IS_NEW_SHOWED = "isNewShowed";
    private static final String AUTO_TRANSLATE = "autoTranslate";
    private static final String USER_INFO = "userInfo";
    private static final String STRATEGY = "strategy";
    private static final String WALL_TAGS = "wallTags";
    private static final String VIDEO = "video";
    private static final String RECHARGE_CREATE = "rechargeCreate";
    private static final String IM_SESSION = "imSession";
    private static final String SUBS_SET = "subsSet";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public StorageUtil(Context context) {
        // The "SP" file name must stay the same, or values saved earlier can no longer be found.
        sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
    }

    // "-1" means logged out
    public void storeLoginToken(String token) {
        storeString(LOGIN_TOKEN, token);
    }

    public String loadLoginToken() {
        // Before any token is stored this also returns "-1", so a fresh install reads as logged
        // out.
        return sp.getString(LOGIN_TOKEN, "-1");
    }

    public void storeIsFirstRegister(boolean isFirstRegister) {
        storeBoolean(IS_FIRST_REGISTER, isFirstRegister);
    }

    public boolean loadIsFirstRegister() {
        // False until something is stored.
        return loadBoolean(IS_FIRST_REGISTER, false);
    }

    public void storeIsFirstLauncher(boolean isFirstLauncher) {
        storeBoolean(IS_FIRST_LAUNCHER, isFirstLauncher);
    }

    public boolean loadIsFirstLauncher() {
        // Defaults to true, so a fresh install counts as a first launch until false is stored.
        return loadBoolean(IS_FIRST_LAUNCHER, true);
    }

    public void storeIsNewShowed(boolean isNewShowed) {
        storeBoolean(IS_NEW_SHOWED, isNewShowed);
    }

    public boolean loadIsNewShowed() {
        return loadBoolean(IS_NEW_SHOWED, false);
    }

    // "0" on, "-1" off
    public void storeAutoTranslate(String autoTranslate) {
        storeString(AUTO_TRANSLATE, autoTranslate);
    }

    public String loadAutoTranslate() {
        // Returns "" until a choice is saved, which matches neither of the two codes.
        return loadString(AUTO_TRANSLATE);
    }

    public void storeUserInfo(UserInfo userInfo) {
        // Gson writes a null userInfo as the text "null", which loads back as null.
        storeString(USER_INFO, gson.toJson(userInfo));
    }

    public UserInfo loadUserInfo() {
        // With nothing saved the default is null, and Gson returns null for a null string;
        // UserInfoManager relies on this to read again later.
        return gson.fromJson(sp.getString(USER_INFO, null), UserInfo.class);
    }

    public void storeStrategy(Strategy strategy) {
        storeString(STRATEGY, gson.toJson(strategy));
    }

    public Strategy loadStrategy() {
        // Same rule as loadUserInfo: null when nothing or "null" is stored.
        return gson.fromJson(sp.getString(STRATEGY, null), Strategy.class);
    }

    public void storeWallTags(List<String> wallTags) {
        storeString(WALL_TAGS, gson.toJson(wallTags));
    }

    public void storeVideo(ArrayList<ChrVideoStream> videos) {
        storeString(VIDEO, gson.toJson(videos));
    }

    public ArrayList<ChrVideoStream> loadVideo() {
        // The "[]" default gives an empty list, not null, when nothing is saved. The TypeToken
        // keeps the element type, so items come back as ChrVideoStream and not as generic maps.
        return gson.fromJson(sp.getString(VIDEO, "[]"), new TypeToken<ArrayList<ChrVideoStream>>() {}.getType());
    }

    public void storeRechargeCreate(RechargeCreateResp resp) {
        storeString(RECHARGE_CREATE, gson.toJson(resp));
    }

    public RechargeCreateResp loadRechargeCreate() {
        // Null when no response has been saved.
        return gson.fromJson(sp.getString(RECHARGE_CREATE, null), RechargeCreateResp.class);
    }

    public void storeImSession(CreateImSessionResp resp) {
        storeString(IM_SESSION, gson.toJson(resp));
    }

    public CreateImSessionResp loadImSession() {
        // Null when no session has been saved.
        return gson.fromJson(sp.getString(IM_SESSION, null), CreateImSessionResp.class);
    }

    public void storeSubsSet(Set<String> subsSet) {
        sp.edit().putStringSet(SUBS_SET, subsSet).apply();
    }

    // a copy: the set SharedPreferences returns must not be changed
    public Set<String> loadSubsSet() {
        // When nothing is saved, the result is an empty set, never null.
        return new HashSet<>(sp.getStringSet(SUBS_SET, new HashSet<>()));
    }

    public void storeString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String loadString(String key) {
        // The default is "", so a missing key and a stored empty string look the same.
        return sp.getString(key, "");
    }

    public void storeBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean loadBoolean(String key, boolean defValue) {
        // The caller picks the default, as loadIsFirstLauncher does with true.
        return sp.getBoolean(key, defValue);
    }

    public void storeInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int loadInt(String key) {
        // Returns 0 when the key is absent, so a stored zero can't be told apart from no value.
        return sp.getInt(key, 0);
    }

    public void storeFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public float loadFloat(String key) {
        // Returns 0f when the key is absent, with the same ambiguity as loadInt.
        return sp.getFloat(key, 0f);
    }
}
