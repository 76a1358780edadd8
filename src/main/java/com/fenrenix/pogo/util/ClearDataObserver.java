/*
 * Receives the completion callback of a package-data request and ignores both the package name and
 * the success flag.
 */
package com.fenrenix.pogo.util;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

class ClearDataObserver extends IPackageDataObserver.Stub {
  @Override
  public void onRemoveCompleted(final String packageName, final boolean succeeded) throws RemoteException {
  }
}
