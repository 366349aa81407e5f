package com.newland.pospp.base.util;

import android.content.Context;
import android.os.Environment;

import com.newland.mtms.inf.IParamsManager;
import com.newland.mtms.inf.MtmsManagerFactory;

import java.io.File;
import java.util.Map;

/**
 * 描  述：用于存储参数的工具类，键值对
 */
public class ParamsUtils{
    /** 参数管理 */
    public static IParamsManager paramManager;

    /** 本机流水号 */
    public static final String KEY_TRANS_WATER = "STANRDARD_TRANS_WATER";

    private static void initManager(Context context) {
        if (paramManager == null) {
            paramManager = MtmsManagerFactory.getInstance(context).getParamsManager();
        }
    }

    /**
     * 描述：清除所有参数
     * @param context
     */
    public static void clean(Context context) {
        initManager(context);
        paramManager.deleteAll();
    }

    public static Map<String, String> get(Context context) {
        initManager(context);
        return paramManager.query();
    }

    /**
     * 描述：获取参数
     * @param context
     * @param key 参数名
     * @return 参数值
     */
    public static String getString(Context context, String key){
        initManager(context);
        return paramManager.getString(key);
    }

    /**
     * 描述：设置参数
     * @param context
     * @param key 参数名
     * @param value 参数值
     */
    public static void set(Context context, String key, boolean value){
        initManager(context);
        paramManager.set(key, value);
    }

    /**
     * 描述：设置参数
     * @param context
     * @param key 参数名
     * @param value 参数值
     */
    public static void set(Context context, String key, String value){
        initManager(context);
        LoggerUtils.d("ParamsUtils set:" + key + " value:" + value);
        paramManager.set(key, value);
    }

    /**
     * 描述：设置参数
     * @param context
     * @param key 参数名
     * @param value 参数值
     */
    public static void set(Context context, String key, int value){
        initManager(context);
        paramManager.set(key, value);
    }

    /**
     * 描述：设置参数
     * @param context
     * @param key 参数名
     * @param value 参数值
     */
    public static void set(Context context, String key, long value){
        initManager(context);
        paramManager.set(key, value);
    }

    /**
     * 描述：获取参数
     * @param context
     * @param key 参数名
     * @param defValue 默认参数值
     * @return 参数值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue){
        initManager(context);
        return paramManager.getBoolean(key, defValue);
    }

    /**
     * 描述：获取参数
     * @param context
     * @param key 参数名
     * @param defValue 默认参数值
     * @return 参数值
     */
    public static long getLong(Context context, String key, long defValue){
        initManager(context);
        return paramManager.getLong(key, defValue);
    }

    /**
     * 描述：获取参数
     * @param context
     * @param key 参数名
     * @param defValue 默认参数值
     * @return 参数值
     */
    public static int getInt(Context context, String key, int defValue){
        initManager(context);
        return paramManager.getInt(key, defValue);
    }

    /**
     * 描述：获取POS流水号，会存储本地
     * @param context
     * @return
     */
    public synchronized static String getPosWater(Context context){
        int index = getInt(context, KEY_TRANS_WATER, 1);
        ParamsUtils.set(context, KEY_TRANS_WATER, index + 1);
        return StringUtils.leftPad(String.valueOf(index), 6, '0');
    }

    /**
     * 描述：重置POS流水号
     * @param context
     */
    public synchronized static void resetPosWater(Context context){
        ParamsUtils.set(context, KEY_TRANS_WATER, 1);
    }

    /**************************************业务对象BEAN存储****************************************/
    /** 描述：业务Bean文件存储相关路径 */
    public static class Path {
        /** 描述：SD卡根路径 */
        public static final String APP_SD_PATH = Environment.getExternalStorageDirectory().toString() + File.separator;
        /** 描述：APP业务对象文件存储路径 */
        public static final String PARAMS_OBJECT = APP_SD_PATH + "PARAMS_OBJECT";
    }

    /**
     * 描述：获取对象
     * @param key
     * @param <T>
     * @return
     */
    public static  <T> T getObject(String key) {
        return (T) FileUtils.readObject(Path.PARAMS_OBJECT, key);
    }

    public static <T> T getObject(Class<T> clazz) {
        return (T) FileUtils.readObject(Path.PARAMS_OBJECT, clazz.getSimpleName());
    }

    public static void delete(Class<?> clazz){
        FileUtils.deleteFile(Path.PARAMS_OBJECT + "/" + clazz.getSimpleName());
    }

    /**
     * 描述：保存Object
     * @param object
     */
    public static int setObject(Object object) {
        return setObject(object.getClass().getSimpleName(), object);
    }

    public static int setObject(String key, Object object) {
        try{
            if (key == null || "".equals(key)) {
                return -1;
            }
            FileUtils.writeObject(key, object, Path.PARAMS_OBJECT);
        }catch (Exception e) {
            return -1;
        }
        return 0;
    }
}
