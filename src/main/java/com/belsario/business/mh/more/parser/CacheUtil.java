/*
 * Measures and clears the app's internal cache directory and its external cache directory. The
 * external one is included only while external storage is mounted. getTotalCacheSize adds up bytes
 * recursively with getFolderSize and turns the total into a text label with getFormatSize.
 * clearAllCache removes the same two directories with deleteDir.
 */
package com.belsario.business.mh.more.parser;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 类描述：缓存工具类
 */
public class CacheUtil {
    /**
     * 获取缓存总大小(私有目录下cache、sd卡cache)
     * @param context
     */
    public static String getTotalCacheSize(Context context) throws Exception {
    	long cacheSize = getFolderSize(context.getCacheDir());
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		cacheSize += getFolderSize(context.getExternalCacheDir());
		}
    	return getFormatSize(cacheSize);
    }
    /**
     * 清除所有缓存(私有目录下cache、sd卡cache)
     */
    public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}
    /**
     * Works depth first: children are deleted before their parent. It stops at the first child
     * that fails and returns false, leaving the remaining entries and the directory itself in
     * place.
     */
    private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
				
			}
			
			
		}
    	// For a plain file, only this delete runs. For a directory, the directory itself is
    	// deleted last, once its contents are gone.
    	return dir.delete();
	}
    
    // 获取文件夹大小
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File file) throws Exception {
	long size = 0;
	// Any exception, such as listFiles returning null for an unreadable path, is caught, and the
	// size counted so far is returned. So a missing folder counts as 0.
	try {
	    File[] fileList = file.listFiles();
	    for (int i = 0; i < fileList.length; i++) {
		// 如果下面还有文件
		if (fileList[i].isDirectory()) {
		    size = size + getFolderSize(fileList[i]);
		} else {
		    size = size + fileList[i].length();
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return size;
    }
    
    /** 
     * 格式化单位 
     * @param size 
     * @return 
     */  
    public static String getFormatSize(double size) {  
        // Units step by 1024, and anything under 1024 bytes shows as "0K". For example, 1536 bytes
        // gives 1.5 KB, which is below 1 MB, so the result is "1.50K". 5242880 bytes gives 5 MB,
        // so the result is "5.00M".
        double kiloByte = size/1024;  
        if(kiloByte < 1) {  
            return "0K";  
        }  
  
        double megaByte = kiloByte/1024;  
        if(megaByte < 1) {  
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));  
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)  
                    .toPlainString() + "K";  
        }  
  
        double gigaByte = megaByte/1024;  
        if(gigaByte < 1) {  
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));  
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)  
                    .toPlainString() + "M";  
        }  
  
        double teraBytes = gigaByte/1024;  
        if(teraBytes < 1) {  
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));  
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)  
                    .toPlainString() + "GB";  
        }  
        // Values are rounded half-up to two decimal places. This terabyte branch builds its
        // BigDecimal from the double directly, while the others go through Double.toString.
        BigDecimal result4 = new BigDecimal(teraBytes);  
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP)  
                    .toPlainString() + "TB";  
    }  
}
