/*
 * Wraps SharedPreferences in static getters and setters that all use one Context and one file name
 * held in static fields. setSpContext and setFileName must be called before any get or set; with
 * no Context set, every call throws NullPointerException. Every setter uses commit, which writes
 * synchronously on the calling thread and ignores the returned success flag. InputToString is
 * separate and reads an asset file into a String.
 */
package com.market.club.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpTools {

    /**
     * A static reference, so the Context passed in stays reachable for as long as this class is
     * loaded.
     */
    private static Context mContext;
    private static String mFileName;

    public static void setSpContext(Context context)
    {
        mContext = context;

    }

    public static void setFileName(String fileName)
    {
        mFileName = fileName;

    }

    public static void setString(String key, String value)
    {
        // Each call opens the preferences by name again, so changing mFileName later redirects all
        // reads and writes to another file.
        mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(String key, String def)
    {
        return mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setBoolean(String key, boolean value)
    {
        mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue)
    {
        return mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setInt(String key, int value)
    {
        mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue)
    {
        return mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 设置long类型的值
     */
    public static void setLong(String key, Long value)
    {
        // putLong takes a primitive, so a null value throws NullPointerException when unboxed.
        mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * 得到long类型的值
     * @return   或取key值对应的Long值
     */
    public static Long getLong(String key, Long defValue)
    {
        // defValue is unboxed before the call, so a null default throws even when the key exists.
        return mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /**
     * Returns null when the asset cannot be opened or read; the bytes are decoded with the
     * platform default charset.
     */
    public static String InputToString(Context context, String assetsFileName) {
        InputStream is = null;
        String result = null;
        try {
            is = context.getAssets().open(assetsFileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            // The finally block closes the stream again, which covers the case where read throws
            // before reaching this line.
            is.close();

            result = bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
