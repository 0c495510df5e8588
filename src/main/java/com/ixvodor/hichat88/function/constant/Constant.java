/*
 * Holds shared compile-time values: intent extra keys for friend, group and chat-room data, a
 * request code, integer codes and bundle keys for scanning, and service identifiers. Interface
 * fields are implicitly public static final, so any class can read them directly.
 */
package com.ixvodor.hichat88.function.constant;

import com.ixvodor.hichat88.BuildConfig;

public interface Constant {

    String AGORA_APP_ID = "YOUR_AGORA_APP_ID";//声网appid

    int REQ_CONTACT_FRIEND_GROUPING_SELECT = 200;//去选择好友分组

    String EXTRA_CONTACT_FRIEND_INFO = "EXTRA_CONTACT_FRIEND_INFO";//好友
    String EXTRA_CONTACT_FRIEND_SUBGROUP_ID = "EXTRA_CONTACT_FRIEND_SUBGROUP_ID";//好友
    String EXTRA_CONTACT_FRIEND_SUBGROUP_NAME = "EXTRA_CONTACT_FRIEND_SUBGROUP_NAME";//好友

    String EXTRA_CONTACT_GROUP_ID = "EXTRA_CONTACT_GROUP_ID";//群ID
    String EXTRA_CONTACT_GROUP_INFO = "EXTRA_CONTACT_GROUP_INFO";//群信息
    String EXTRA_CONTACT_GROUP_GRADE = "EXTRA_CONTACT_GROUP_GRADE";//群身份

    String EXTRA_CONTACT_CHAT_ROOM = "EXTRA_CONTACT_CHAT_ROOM";//聊天室

    /**
     * Chosen once, when the interface is initialized: debug builds get the first label and release
     * builds get the second.
     */
    String UMENG_CHANNEL = BuildConfig.DEBUG ? "测试" : "生产";

    String SS_NO = "ss_no";


    /**
     * Codes 1 to 10 are distinct consecutive integers, so a new code should take an unused value.
     */
    int DECODE = 1;
    int DECODE_FAILED = 2;
    int DECODE_SUCCEEDED = 3;
    int LAUNCH_PRODUCT_QUERY = 4;
    int QUIT = 5;
    int RESTART_PREVIEW = 6;

    int RETURN_SCAN_RESULT = 7;
    int FLASH_OPEN = 8;
    int FLASH_CLOSE = 9;
    int REQUEST_IMAGE = 10;

    String CODED_CONTENT = "codedContent";
    String CODED_BITMAP = "codedBitmap";

    String INTENT_ZXING_CONFIG = "zxingConfig";


    String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
}
