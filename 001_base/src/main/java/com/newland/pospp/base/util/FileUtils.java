/*
 * Saves and loads single objects with Java serialization, one file per key inside a directory the
 * caller chooses. writeObject reports failures as IOException, while readObject logs failures
 * through LoggerUtils and returns null.
 */
package com.newland.pospp.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 描  述：文件工具类，对象的序列化存取
 */
public class FileUtils {

    /**
     * 描述：把对象序列化到目录dir下名为key的文件，目录不存在时创建
     * @param key 文件名
     * @param object 可序列化的对象
     * @param dir 目录
     * @throws IOException
     */
    public static void writeObject(String key, Object object, String dir) throws IOException {
        File folder = new File(dir);
        // If the path already exists as a plain file, mkdirs fails and the IOException is thrown
        // instead of writing into it.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        // An existing file for the key is replaced, not appended to.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }

    /**
     * 描述：读取目录dir下名为key的文件中的对象
     * @param dir 目录
     * @param key 文件名
     * @return 对象，文件不存在或读取失败时为null
     */
    public static Object readObject(String dir, String key) {
        File file = new File(dir, key);
        // A missing key, or a key that names a directory, returns null without logging.
        if (!file.isFile()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            LoggerUtils.e("读取对象失败：" + file + "，" + e.getMessage());
            return null;
        }
    }

    /**
     * 描述：删除文件
     * @param path 文件路径
     * @return 是否已删除
     */
    public static boolean deleteFile(String path) {
        // Returns false both when the file is absent and when deletion fails.
        return new File(path).delete();
    }
}
