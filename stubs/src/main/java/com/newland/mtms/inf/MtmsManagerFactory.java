/*
 * STAND-IN for the terminal's MTMS service factory (com.newland.mtms.inf), which runs on the POS
 * device and is served by no registry. It keeps the parameters in a private SharedPreferences file
 * of the app, as text, so that they outlive the objects.
 */
package com.newland.mtms.inf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MtmsManagerFactory {

    private static final String PREFERENCE_NAME = "mtms_params";

    private static MtmsManagerFactory instance;

    private final IParamsManager paramsManager;

    private MtmsManagerFactory(Context context) {
        paramsManager = new PreferencesParamsManager(
                context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized MtmsManagerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new MtmsManagerFactory(context);
        }
        return instance;
    }

    public IParamsManager getParamsManager() {
        return paramsManager;
    }

    private static final class PreferencesParamsManager implements IParamsManager {

        private final SharedPreferences preferences;

        PreferencesParamsManager(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public void set(String key, String value) {
            preferences.edit().putString(key, value).commit();
        }

        @Override
        public void set(String key, boolean value) {
            set(key, String.valueOf(value));
        }

        @Override
        public void set(String key, int value) {
            set(key, String.valueOf(value));
        }

        @Override
        public void set(String key, long value) {
            set(key, String.valueOf(value));
        }

        @Override
        public String getString(String key) {
            return preferences.getString(key, null);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            String value = getString(key);
            return value == null ? defValue : Boolean.parseBoolean(value);
        }

        @Override
        public int getInt(String key, int defValue) {
            String value = getString(key);
            return value == null ? defValue : Integer.parseInt(value);
        }

        @Override
        public long getLong(String key, long defValue) {
            String value = getString(key);
            return value == null ? defValue : Long.parseLong(value);
        }

        @Override
        public Map<String, String> query() {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return params;
        }

        @Override
        public void deleteAll() {
            preferences.edit().clear().commit();
        }
    }
}
