/*
 * Lazily created single instance whose getFileSize reports a file's byte count.
 */
package com.fenrenix.pogo.util;

import java.io.File;
import java.io.FileInputStream;

/**
 * 文件大小的计算
 * 
 */
public class FileSizeCalculator
{
	private static FileSizeCalculator instance;
	
	public static FileSizeCalculator getInstance()
	{
		if(instance == null)
		{
			instance = new FileSizeCalculator();
		}
		return instance;
	}
	
	/**
	 * 返回文件大小；文件不存在时创建该文件并返回0
	 */
	public long getFileSize(File file)
	{
		long size = 0;
		try
		{
			if (file != null)
			{
				if (file.exists())
				{
					FileInputStream fis = null;
					fis = new FileInputStream(file);
					// The byte count that available() reports on a freshly opened stream is taken
					// as the size.
					size = fis.available();
				}
				else
				{
					file.createNewFile();
					System.out.println("文件不存在");
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;
	}
}
