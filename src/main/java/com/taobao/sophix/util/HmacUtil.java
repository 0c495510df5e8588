/*
 * Computes HMAC-SHA1 signatures and returns them as lowercase hex strings, for a string, a byte
 * array or a whole file. hmacString encodes the text as UTF-8 and passes it to hmacBytes; hmacFile
 * feeds the file through the same kind of MAC in 8192-byte chunks, and both hand the digest to
 * toHex. Every public method returns null instead of throwing when input is missing or a step
 * fails.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    public HmacUtil() {
    }

    /**
     * A null data string makes getBytes throw, and the catch turns that into null.
     */
    public static String hmacString(String data, String key) {
        try {
            return hmacBytes(data.getBytes("utf-8"), key);
        } catch (Exception ex) {
            return null;
        }
    }

    public static String hmacBytes(byte[] data, String key) {
        // Null data, or a null or empty key, yields null before any MAC is built.
        if(data != null && !TextUtils.isEmpty(key)) {
            try {
                Mac e = Mac.getInstance("HmacSHA1");
                SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1");
                e.init(secretKey);
                // SHA-1 gives 20 bytes, so the result is 40 hex characters.
                char[] tempChar = toHex(e.doFinal(data));
                return tempChar != null?new String(tempChar):null;
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String hmacFile(File file, String key) {
        if(file != null && file.exists() && !TextUtils.isEmpty(key)) {
            BufferedInputStream sis = null;
            byte[] buffer = new byte[8192];
            int len = 0;

            String result;
            try {
                sis = new BufferedInputStream(new FileInputStream(file));
                Mac e = Mac.getInstance("HmacSHA1");
                SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1");
                e.init(secretKey);

                // read returns -1 only at end of stream; passing len means a short final read does
                // not add stale bytes from the buffer.
                while((len = sis.read(buffer)) > -1) {
                    e.update(buffer, 0, len);
                }

                char[] tempChar = toHex(e.doFinal());
                if(tempChar != null && tempChar.length > 0) {
                    String hex = new String(tempChar);
                    return hex;
                }

                result = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            } finally {
                // Runs on every path, including the return from inside the try, so the stream is
                // handed to StreamUtil.close.
                StreamUtil.close(sis);
            }

            return result;
        } else {
            return null;
        }
    }

    private static char[] toHex(byte[] bytes) {
        int nBytes = bytes.length;
        char[] chars = new char[2 * nBytes];
        int nChars = 0;

        for(int i = 0; i < nBytes; ++i) {
            // Masking with 240 before the unsigned shift keeps the value in 0..15 for negative
            // bytes: for 0xAB, 0xA0 >>> 4 is 10, giving 'a', and 0xAB & 15 is 11, giving 'b'.
            chars[nChars++] = hexDigits[(bytes[i] & 240) >>> 4];
            chars[nChars++] = hexDigits[bytes[i] & 15];
        }

        return chars;
    }

    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
