/*
 * A HashMap from string keys to any values, whose set returns the map itself so that puts can be
 * chained.
 */
package app.zalletix.a15932.utils;

import java.util.HashMap;

/**
 * Named values, built by chained calls.
 */
public class Kv extends HashMap<String, Object> {

    public static Kv create(String key, Object value) {
        return new Kv().set(key, value);
    }

    public Kv set(String key, Object value) {
        // put replaces any earlier value under the same key.
        put(key, value);
        return this;
    }
}
