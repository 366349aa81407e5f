/*
 * STAND-IN for the terminal's MTMS parameter service (com.newland.mtms.inf), which runs on the POS
 * device and is served by no registry. Only the members that 001_base's ParamsUtils calls are here.
 */
package com.newland.mtms.inf;

import java.util.Map;

/**
 * The terminal's parameter store: text values under keys, kept across restarts.
 */
public interface IParamsManager {

    void set(String key, String value);

    void set(String key, boolean value);

    void set(String key, int value);

    void set(String key, long value);

    /** @return the value, or null when the key is unset */
    String getString(String key);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    /** @return every parameter as text */
    Map<String, String> query();

    void deleteAll();
}
