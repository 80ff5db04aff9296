/*
 * Saves and loads bitmaps by file name. saveBitmapFile writes to the app's external cache
 * directory, and getBitmapFileOfSaved reads from the same directory. getCacheFile and deleteBitmap
 * use the internal files directory instead, so they do not see files that saveBitmapFile wrote.
 * getBitmap decodes an image from an absolute path, and getBitMapByteArray encodes a bitmap to PNG
 * bytes in memory.
 */
package com.market.club.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.freeds.tool.LogUtils;
import com.market.club.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 本地文件存取的工具类
 */
public class FileUtils {

    /**
     * Returns false if the file is absent or if exists() throws; a null file also lands in the
     * catch and yields false.
     */
    public static boolean fileIsExists(File file){
        try{

            if(!file.exists()){
                return false;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 根据文件名把图片写入本地
     */
    public static void saveBitmapFile(Bitmap bitmap, String fileName){
        File file = new File(BaseApplication.getAppContext().getExternalCacheDir(), fileName);
        LogUtils.e("TAG", "-----------saveBitmapFile-------------" + file);
        try {
            // Deleting first means the new image replaces any old one, and the result of delete is
            // ignored.
            if(file.exists()){
                file.delete();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // PNG is lossless, so the quality value 50 has no effect for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws.
                // IOExceptions are only printed, so callers get no sign of failure.
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件名把图片写入本地
     */
    public static void saveBitmapFile(Bitmap bitmap, String fileName, Bitmap.CompressFormat cstat){
        File file = new File(BaseApplication.getAppContext().getExternalCacheDir(), fileName);
        LogUtils.e("TAG", "-----------saveBitmapFile-------------" + file);
        try {
            if(file.exists()){
                file.delete();
            }

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            LogUtils.e("TAG","---originalWidth="+originalWidth+"---originalHeight="+originalHeight);

            int quality = 50;
            // Both sides must exceed 1000 pixels to drop quality to 25: a 1200x1200 image gets 25,
            // while a 1200x800 image keeps 50. The value matters only for lossy formats such as
            // JPEG or WEBP.
            if(originalHeight > 1000 && originalWidth > 1000){
                quality = 25;
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(cstat, quality , bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no file of that name exists in the external cache directory, so callers
     * must null-check before use.
     */
    public static File getBitmapFileOfSaved(String fileName){
        File file = new File(BaseApplication.getAppContext().getExternalCacheDir(), fileName);
        if(!file.exists()){
            return null;
        }
        return file;
    }

    /**
     * 根据文件名获取本地的图片缓存
     */
    public static Bitmap getCacheFile(String fileName){
        // Looks in the internal files directory rather than the external cache; decodeFile returns
        // null if the file cannot be decoded.
        File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);
        if(file.exists()){
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * 根据文件名删除本地的图片缓存
     */
    public static void deleteBitmap(String fileName) {
        File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);
        if(file.exists()){
            file.delete();
        }
    }


    /**
     * 根据文件路径解码图片
     * @param path 文件的绝对路径
     * @return 解码后的图片
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With this flag set, decodeFile only fills outWidth and outHeight and allocates no
        // pixels.
        opt.inJustDecodeBounds = true;
        //如果inJustDecodeBounds为true, 这返回null, 获得原始图片的大小,
        BitmapFactory.decodeFile(path, opt);
        opt.inJustDecodeBounds = false;
        // 设置缩放比
        opt.inSampleSize = (int) (opt.outHeight / (float) 200);
        // 如果小于0
        if (opt.inSampleSize < 0 ) {
            opt.inSampleSize = 1;
        }

        int inSampleSize = 2;
        int outHeight = opt.outHeight;
        int outWidth = opt.outWidth;
        //获取最短边
        int maxSize = Math.min(outHeight,outWidth);
        if (maxSize > 100) {
            inSampleSize = (int) (maxSize  / (float) 100);
        }

        opt.inJustDecodeBounds = false;
        opt.inSampleSize = inSampleSize;
        LogUtils.e("TAG","-----------inSampleSize--------------"+inSampleSize);
        opt.inSampleSize = 1;
        // 按原始大小解码
        Bitmap mBitmap = BitmapFactory.decodeFile(path,opt);
        return mBitmap;
    }



    public static byte[] getBitMapByteArray(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality 100 does not affect PNG, and the whole encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

}
