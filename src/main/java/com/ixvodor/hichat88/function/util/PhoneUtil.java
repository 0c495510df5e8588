/*
 * Validates phone numbers according to their area code and detects HarmonyOS through reflection.
 */
package com.ixvodor.hichat88.function.util;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 手机号校验与系统判断
 */
public class PhoneUtil {

    //中国大陆手机号
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    //其他地区只校验位数
    private static final Pattern OTHER_MOBILE = Pattern.compile("^\\d{5,15}$");

    /**
     * @param areaCode 区号，如 +86
     * @param phoneNum 手机号
     */
    public static boolean isPhoneNumValid(String areaCode, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // "+86", "86" and " +86 " all select the mainland rule, so 13812345678 passes and
        // 12812345678 fails. Any other code, or null, needs only 5 to 15 digits.
        if (areaCode != null && "86".equals(areaCode.replace("+", "").trim())) {
            return CHINA_MOBILE.matcher(phoneNum).matches();
        }
        return OTHER_MOBILE.matcher(phoneNum).matches();
    }

    /**
     * 是否为鸿蒙系统
     */
    public static boolean isHarmonyOS() {
        try {
            // Any failure, such as the class being absent, gives false.
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            return "harmony".equals(method.invoke(clz));
        } catch (Exception e) {
            return false;
        }
    }
}
