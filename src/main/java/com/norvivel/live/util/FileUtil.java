/*
 * Static file helpers: human-readable sizes, copying one file to another path, and extracting
 * names and extensions from paths or URLs. It also picks app cache and files directories on
 * external or internal storage and turns a path or File into a Uri. The methods share no state and
 * can be called in any order.
 */
package com.norvivel.live.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * Describe: 文件工具
 */
public class FileUtil {
    /**
     * 格式化单位
     *
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        // Divides by a power of 1024 and formats with two decimals. For example, 1536 becomes
        // 1536/1024 = 1.5, shown as "1.50K", and 500 is shown as "500.00B". Only exactly 0 gives
        // "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            // Anything from 1073741824 (1024³) upward is shown in G, since there is no larger
            // unit.
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            // Each failed precondition logs a reason and returns false. Any exception while
            // copying also returns false, and true means the copy loop completed.
            if (oldFile.exists()) { //文件存在时
                if (oldFile.isFile()) { //文件
                    if (oldFile.canRead()) { //可读文件
                        FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                        // FileOutputStream creates newPath, or truncates it if it already exists,
                        // so an existing target is overwritten.
                        FileOutputStream fs = new FileOutputStream(newPath);
                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        while ((length = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, length);
                        }
                        inStream.close();
                        fs.flush();
                        fs.close();
                    } else {
                        Log.e("--Method--", "copyFile:  oldFile cannot read.");
                        return false;
                    }
                } else {
                    Log.e("--Method--", "copyFile:  oldFile not file.");
                    return false;
                }
            } else {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 从 URL 获取带后缀的文件名
     *
     */
    public static String getFileNameWithSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int startIndex = url.lastIndexOf("/");
        if (startIndex != -1) {
            return url.substring(startIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * 根据路径获取截取后的文件名称，如：/mnt/hello.txt  获取到hello。
     */
    public static String getFileNameNoEx(String path) {
        File file = new File(path);
        String filename = file.getName();
        // An empty path yields an empty name, which is returned as is.
        if ((filename == null) || (filename.length() <= 0)) {
            return filename;
        }

        // Cuts at the last dot, so "a.tar.gz" gives "a.tar". A name with no dot is returned whole.
        // A name whose only dot comes first, such as ".nomedia", becomes "".
        int point = filename.lastIndexOf('.');
        if ((point > -1) && (point < filename.length())) {
            return filename.substring(0, point);
        }
        return filename;
    }

    public static String getSuffix(String path) {
        File file = new File(path);
        String filename = file.getName();
        // With no dot, lastIndexOf returns -1 and the +1 makes it 0, so the whole name comes back:
        // "readme" gives "readme". "a.tar.gz" gives "gz".
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    /**
     * 得到外存储设备的缓存目录
     * 外储存Android/data/<application package>/cache
     *
     * @param context
     * @return
     */
    public static String getDiskCacheDir(Context context) {
        final String cachePath;

        // The external cache is used when external storage is mounted or is built in rather than
        // removable. Otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 得到外存储设备的文件目录
     * 外储存Android/data/<application package>/files
     *
     * @param context
     * @return
     */
    public static String getDiskFilesDir(Context context, String type) {
        final String filesPath;

        // Makes the same external-or-internal choice as getDiskCacheDir. type names a subfolder
        // such as Environment.DIRECTORY_PICTURES, and null gives the files root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            filesPath = context.getExternalFilesDir(type).getPath();
        } else {
            filesPath = context.getFilesDir().getPath();
        }
        return filesPath;
    }

    /**
     * 获取下载文件夹路径
     * @return
     */
    public static String getExtDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Uri getUriWithPath(Context context, String filepath, String authority) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    authority, new File(filepath));
        } else {
            uri = Uri.fromFile(new File(filepath));
        }
        return uri;
    }

    /**
     * @param context   上下文
     * @param file      文件对象
     * @param authority 配置文件里面的authority
     * @return Uri类型的Uri
     */
    @SuppressLint("ObsoleteSdkInt")
    public static Uri getUriWithFile(Context context, File file, String authority) {
        Uri uri;
        // Same as getUriWithPath, but takes an existing File instead of a path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
