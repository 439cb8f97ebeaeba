/*
 * Caches strings and serializable objects as files, one per key, in an ACache folder under the app
 * cache directory. Strings are stored as UTF-8 bytes and objects through Java serialization; both
 * go through the synchronized byte-level put and getBytes, which recreate the folder on each use.
 * Error keeps one JSON error text under a fixed key. Message keeps a list of PushMessage entries
 * that each put reads, prepends to and writes back whole.
 */
package com.lornelia.netbar.utils.cache;

import com.lornelia.netbar.App;
import com.lornelia.netbar.entities.PushMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Small file cache: one file per key under the app's cache dir ("ACache").
 */
public class ACache {
    private static ACache sInstance;
    private ACache() {
    }

    /**
     * The method is synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ACache getInstance() {
        if (sInstance == null) {
            sInstance = new ACache();
        }
        return sInstance;
    }

    /** The cache folder of the running application. */
    private static File dir() {
        // Calling mkdirs on every use recreates the folder if the system has cleared the cache
        // directory.
        File dir = new File(App.getAppContext().getCacheDir(), "ACache");
        dir.mkdirs();
        return dir;
    }

    public void put(String key, String value) {
        put(key, value.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * @return the string stored under key, or null
     */
    public String get(String key) {
        byte[] data = getBytes(key);
        // A missing or unreadable file gives null, so callers cannot tell an absent key from a
        // read error.
        return data == null ? null : new String(data, Charset.forName("UTF-8"));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            oos.close();
            put(key, out.toByteArray());
        } catch (IOException e) {
            // A serialization failure, such as a non-serializable field, is only printed and
            // nothing is written, so any earlier value under the key stays.
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = getBytes(key);
        if (data == null) return null;
        try {
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            // Bytes that were stored as a string, or data for a class that has changed since it
            // was written, fail here and give null.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return new File(dir(), key).delete();
    }

    private synchronized void put(String key, byte[] data) {
        // FileOutputStream truncates the file, so a put fully replaces the previous value.
        try (FileOutputStream out = new FileOutputStream(new File(dir(), key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] getBytes(String key) {
        File file = new File(dir(), key);
        if (!file.exists()) return null;
        // The whole file is read at once into an array sized from its length.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 缓存的错误日志(JSON)，上传成功后删除
     */
    public static class Error {
        private static final String KEY = "Error_Key";

        public static String getError() {
            return getInstance().get(KEY);
        }

        public static void putError(String error) {
            getInstance().put(KEY, error);
        }

        public static void delete() {
            getInstance().remove(KEY);
        }
    }

    /**
     * 推送消息，最新的在前
     */
    public static class Message {
        private static final String KEY = "Message_Key";

        /**
         * The method is synchronized, so two messages put at the same time cannot both read the
         * old list and drop one another.
         */
        public static synchronized void putMessage(PushMessage message) {
            ArrayList<PushMessage> list = new ArrayList<>(getMessages());
            // Inserting at index 0 keeps the newest message first.
            list.add(0, message);
            getInstance().put(KEY, list);
        }

        @SuppressWarnings("unchecked")
        public static synchronized List<PushMessage> getMessages() {
            Object list = getInstance().getAsObject(KEY);
            // An absent or unreadable entry gives a new empty list, so callers never get null.
            return list == null ? new ArrayList<PushMessage>() : (List<PushMessage>) list;
        }
    }
}
