/*
 * Holds string keys for passing values between screens, plus two int codes that tell registration
 * apart from password recovery.
 */
package com.ixvodor.hichat88.function.constant;

public class IntentKey {
    /**
     * Because these two are final, they are compile-time constants and are inlined into the code
     * that uses them.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_PASSWORD_FIND = 1;

    /**
     * These keys are static but not final, so code can reassign them at runtime. Every later
     * reader then sees the new value, so the code that writes an extra and the code that reads it
     * must agree on the current value.
     */
    public static String MESSAGE_ITEM = "message_item";
    public static String SEARCH_MESSAGE = "chatMessage";
    public static String ROOM_INFO = "room_info";
    public static String SENDER_ID = "sender_id";
    public static String FILE_TYPE = "file_type";
    public static String COUNTRY_CODE = "country_code";
    public static String COUNTRY_NAME = "country_name";
    public static String COUNTRY_INFO = "country_info";


    public static final String PHONE_NUM = "PHONE_NUM";
    public static final String PASSWORD = "PASSWORD";
    public static String PLATFORM_SOURCE = "platform_source";
    public static String PARCELABLE_OBJECT = "parcelable_object";

    public static String EXTRA_MESSAGE_CHAT_WEB_PATH = "extra_message_chat_web_path";

    public static String IS_LOGIN_OUT = "is_login_out";
    public static String IS_LOW_MEMORY = "is_low_memory";
    public static String URL = "url";
    public static String UI_TYPE = "ui_type";
    public static String SWITCH_PLATFORM = "switch_platform";
    public static String AUTO_OPEN_CAMERA = "auto_open_camera";
    /**
     * This key's text is the field name in upper case, unlike the lower-case style of most keys
     * here.
     */
    public static String EXTRA_CONTACT_FRIEND_SIGN = "EXTRA_CONTACT_FRIEND_SIGN";//好友签名

    public static final String EXTRA_LOGIN_COOKIE_INVALID_INFO = "EXTRA_LOGIN_COOKIE_INVALID_INFO";



}
