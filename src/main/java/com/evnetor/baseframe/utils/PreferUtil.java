/*
 * Static wrapper over one private SharedPreferences file named after the package, opened once when
 * the class loads. Typed put and get methods read and write that single instance, and each write
 * is committed with apply. Objects are stored as a hex string of their serialized bytes, produced
 * and read back through EnDecryptUtil. The public constants are the key names callers use.
 */
package com.evnetor.baseframe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.lqb.EnDecryptUtil;

import java.io.Serializable;

public class PreferUtil {
    /**
     * This must stay declared above the static block, because static initializers run in source
     * order and init reads it.
     */
    private static final String APP_NAME = BasePackageUtil.getPackageName();

    public static final String OFFICIAL_NOTIFY_RED_POINT_COUNT = "official_red_point_count";
    public static final String GROUP_NOTIFY_RED_POINT_COUNT = "group_red_point_count";
    public static final String FRIEND_NOTIFY_RED_POINT_COUNT = "friend_red_point_count";
    public static final String PASS_CHECK_NOTIFICATION = "show_NOTIFICATION";
    public static final String KEY_FIRST_START = "first_start";
    public static final String KEY_LANGUAGE2COUNTRY = "language2country";
    public static final String PUSH_REGID = "push_regid";

    public static final String OFFICIAL_BEAN_STRING = "last_official_bean";

    public static final String PHONE = "phone";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_NAME = "country_name";

    public static final String COOKIE_CUID = "cookie_cuid";
    public static final String COOKIE_DOMAIN = "cookie_domain";

    public static final String USER_DATA = "user_data";
    public static final String KEY_DEBUG_URL = "debug_url";

    public static final String UMENG_DEVICE_TOKENS = "umeng_device_tokens";

    public static final String CONVERSATION_SORT = "conversation_sort";

    //内容检索历史
    public static final String SEARCH_LQBCODE = "search_lqbcode";
    public static final String SEARCH_QRCODE = "search_qrcode";
    public static final String SEARCH_PHONE = "search_phone";
    public static final String SEARCH_KEY_JSDATA = "search_key_js_data";


    public static final String UMENG_LOGIN_STATE = "UMENG_LOGIN_STATE";
    /**
     * Assigned only by init. Every accessor assumes init has already run.
     */
    private static SharedPreferences mPrefer;

    private static void init() {
        mPrefer = UiUtil.getContext().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);

    }

    static {
        // Runs on first use of the class, so UiUtil.getContext() must already return a usable
        // context by then.
        PreferUtil.init();
    }


    public static boolean contains(String key) {
        return mPrefer.contains(key);
    }



    public static void putString(String key, String value) {
        Editor edit = mPrefer.edit();
        // A null value is stored as "", so afterwards getString returns "" rather than defValue,
        // and contains reports true.
        edit.putString(key, value == null ? "" : value);
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        edit.apply();
    }

    public static String getString(String key, String defValue) {
        return mPrefer.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        Editor edit = mPrefer.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getInt(String key, int defValue) {
        return mPrefer.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mPrefer.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPrefer.getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        mPrefer.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return mPrefer.getLong(key, defValue);
    }

    public static Object getObject(String key) {
        String result = mPrefer.getString(key, null);
        // A missing key and a stored "" both return null. Otherwise the hex text is turned back
        // into bytes and deserialized, and the caller must cast the result.
        if (!TextUtils.isEmpty(result)) {
            return EnDecryptUtil.byteArr2Obj(EnDecryptUtil.parseHexStr2Byte(result));
        }
        return null;
    }

    public static void putObject(String key, Serializable obj) {
        Editor editor = mPrefer.edit();
        byte[] byteArr = EnDecryptUtil.obj2byteArr(obj);
        // When serialization yields null, nothing is written and any earlier value under the key
        // stays.
        if (byteArr != null) {
            editor.putString(key, EnDecryptUtil.parseByte2HexStr(byteArr));
            editor.apply();
        } else {
            LogUtil.d("EnDecryptUtil.obj2byteArr(obj) == null");
        }
    }

    public static void removeKey(String key) {
        mPrefer.edit().remove(key).apply();
    }
}
