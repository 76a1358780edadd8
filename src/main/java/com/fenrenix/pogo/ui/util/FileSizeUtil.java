/*
 * Measures a folder by summing file lengths recursively, and turns a byte count into text by
 * dividing by 1024 per step, using the first unit whose value is below 1024 and rounding half up
 * to two decimals.
 */
package com.fenrenix.pogo.ui.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小操作类
 */
public class FileSizeUtil {

	/** 
	 * 获取文件夹大小 
	 * @param file File实例 
	 * @return long 单位为字节 
	 * @throws Exception 
	 */  
	public static long getFolderSize(File file) throws Exception{  
		long size = 0;  
		// A null listing (not a directory, or unreadable) throws inside the try, so 0 or the
		// partial sum so far is returned.
		try {  
			File[] fileList = file.listFiles();  
			for (int i = 0; i < fileList.length; i++)   
			{  
				// 如果下面还有文件  
				if (fileList[i].isDirectory())   
				{  
					size = size + getFolderSize(fileList[i]);  
				} else  
				{  
					size = size + fileList[i].length();  
				}  
			}  
		} catch (Exception e)   
		{  
			e.printStackTrace();  
		}  
		return size;  
	}
	
	
	
	private static final int SIZE = 1024;
	public static String formatSize(double size) {

		 double kbsize = size / SIZE;

		 // Example: 1536 gives 1.5 KB, printed as 1.50KB, while 512 skips rounding and prints
		 // 512.0Byte.
		 if (kbsize < 1) {
			 return size + "Byte";
		 }
		 
		 double mbsize = kbsize / SIZE;

		 if (mbsize< 1) {
			 // Building from the decimal string rounds the value as shown rather than the exact
			 // binary expansion of the double.
			 BigDecimal kb = new BigDecimal(Double.toString(kbsize));
			 return kb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		 }

		 double gbsize = mbsize/ SIZE;

		 if (gbsize < 1) {
			 BigDecimal mb = new BigDecimal(Double.toString(mbsize));
			 return mb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		 }

		 double tbsize = gbsize / SIZE;

		 if (tbsize < 1) {
			 BigDecimal gb = new BigDecimal(Double.toString(gbsize));
			 return gb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		 }

		 BigDecimal tb = new BigDecimal(tbsize);
		 return tb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	  
	}
	
	/** 
     * 获取格式化后的文件夹大小 
     * @param file File实例 
     * @return String 带单位的大小 
     * @throws Exception 
     */  
    public static String getFormattedFolderSize(File file) throws Exception{  		
    	return formatSize(getFolderSize(file));
    }
}
