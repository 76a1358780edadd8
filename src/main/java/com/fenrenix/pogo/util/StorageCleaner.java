package com.fenrenix.pogo.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import org.apache.commons.io.FileUtils;

import java.lang.reflect.Method;

public class StorageCleaner {

  public static void clearAppCache(Context context) {
    try {
      // Freeing other apps' caches needs a system permission since Android 6; the app's own cache
      // (the size the settings screen shows) it empties itself.
      FileUtils.cleanDirectory(context.getCacheDir());
      PackageManager pm = context.getPackageManager();
      // Looked up by reflection because the method is not public API; any failure is only logged.
      Method iPackageDataObserver = pm.getClass().getMethod(
          "freeStorageAndNotify", long.class, IPackageDataObserver.class);
      
      // Asks to free nearly the whole data partition, so the system clears cached data to meet the
      // request.
      Long cacheSize = getTotalStorageBytes() -1;
      iPackageDataObserver.invoke(pm, cacheSize, new ClearDataObserver());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取整个存储空间
   */
  private static long getTotalStorageBytes() {
    final String dataDir = Environment.getDataDirectory().getPath();
    StatFs fileStats = new StatFs(dataDir);
    long blockSize = fileStats.getBlockSize();
    return fileStats.getBlockCount() * blockSize;
  }
}
