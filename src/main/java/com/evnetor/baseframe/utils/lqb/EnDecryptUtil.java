package com.evnetor.baseframe.utils.lqb;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Turns serializable objects into bytes and back, and bytes into hex text and back.
 */
public class EnDecryptUtil {

    private static ClassLoader classLoader;

    /**
     * Keeps the app's class loader, so byteArr2Obj can find the app's own classes.
     */
    public static void init(Context context) {
        classLoader = context.getClassLoader();
    }

    /**
     * Java serialization of obj; null if it cannot be serialized.
     */
    public static byte[] obj2byteArr(Object obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bos.toByteArray();
    }

    /**
     * Reads back an object written by obj2byteArr; null if the bytes cannot be read.
     */
    public static Object byteArr2Obj(byte[] bytes) {
        try (ObjectInputStream ois = new AppObjectInputStream(new ByteArrayInputStream(bytes))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Inverse of parseByte2HexStr.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    private static class AppObjectInputStream extends ObjectInputStream {

        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (classLoader != null) {
                try {
                    return Class.forName(desc.getName(), false, classLoader);
                } catch (ClassNotFoundException e) {
                    // primitives and arrays of them are resolved by the default lookup below
                }
            }
            return super.resolveClass(desc);
        }
    }
}
