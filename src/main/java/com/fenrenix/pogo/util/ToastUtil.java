/*
 * Shows short toasts through one shared Toast on the application context, so each new message
 * replaces the previous text instead of creating another toast.
 */
package com.fenrenix.pogo.util;

import android.widget.Toast;

import com.fenrenix.pogo.NewPogo;

public class ToastUtil {
	
	private static Toast toast = null;

	public static void showToast(String message) {
		showToastMessage(message);
	}

	public static void showDebugToast(String message) {
		showToastMessage("调试：" + message);
	}

	private static void showToastMessage(String message) {
		if (toast == null) {
			toast = Toast.makeText(NewPogo.getAppContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		
		toast.show();
	}
}
