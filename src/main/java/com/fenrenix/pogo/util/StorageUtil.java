/*
 * Reports whether Android external storage is currently mounted and usable.
 */
package com.fenrenix.pogo.util;

/**
 * 存贮卡工具类
 */
public class StorageUtil {

	/**
	 * 检测存贮卡是否正常
	 */
	public static boolean isSdcardAvailable() {
		// Only MEDIA_MOUNTED counts; read-only or other states return false.
		return (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED));
	}

}
