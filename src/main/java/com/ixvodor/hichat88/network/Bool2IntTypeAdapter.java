/*
 * Gson adapter that reads a flag sent as a boolean, a string or a number into an Integer.
 */
package com.ixvodor.hichat88.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 服务端的标记字段有时是 true/false，有时是 1/0，统一读成 int
 */
public class Bool2IntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        // true and false, in either form, give 1 and 0, and an empty string gives 0. Other strings
        // are parsed, so "2" gives 2 and "yes" throws NumberFormatException. Numbers go to
        // nextInt.
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case STRING:
                String str = in.nextString();
                if ("true".equalsIgnoreCase(str)) {
                    return 1;
                } else if ("false".equalsIgnoreCase(str) || str.isEmpty()) {
                    return 0;
                }
                return Integer.parseInt(str);
            default:
                return in.nextInt();
        }
    }
}
