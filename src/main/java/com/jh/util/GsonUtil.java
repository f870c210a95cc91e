/*
 * One shared Gson, built once with a Date adapter, serves every method here. Its write side puts a
 * Date out as /Date(ms)/, and its read side accepts null, a bare number of milliseconds or that
 * string. format and toJson make the same call. The parse methods catch any runtime error, print
 * it and return null, so callers must check for null rather than catch.
 */
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON to and from objects, in the servers' conventions: a Date is "/Date(<epoch ms>)/" (an
 * offset such as "+0800" after the number is accepted and ignored).
 */
public class GsonUtil {
    /**
     * Group 1 is the signed millisecond count and group 2 the optional offset, which read ignores;
     * e.g. "/Date(1000+0800)/" gives one second after the epoch, not shifted by eight hours.
     */
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value("/Date(" + value.getTime() + ")/");
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON null must be consumed with nextNull before returning, or the reader stays on
            // that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (in.peek() == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            String s = in.nextString();
            Matcher m = DATE.matcher(s);
            if (!m.matches()) {
                throw new JsonSyntaxException("not a date: " + s);
            }
            return new Date(Long.parseLong(m.group(1)));
        }
    }).create();

    public static String format(Object o) {
        return gson.toJson(o);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /** The object json holds; null when json is empty or not of that shape. */
    public static <T> T parseMessage(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return parseMessage(json, cls);
    }

    /** The list json holds; null when json is empty or not a list of that type. */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            // getParameterized builds List<cls> at runtime, so Gson makes elements of cls rather
            // than generic maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
