/*
 * Shows short or long toasts from text or a string resource through one shared Toast built on
 * App.context(), so a new message replaces the one on screen. Setting isShow to false turns every
 * show call into a no-op. cancelToast hides and drops the shared instance so the next call builds
 * a fresh one.
 */
package com.velletra.qbnoveldq.util;

import android.widget.Toast;

import com.velletra.qbnoveldq.App;

public class ToastUtil {
	// 复用同一个toast，避免重复弹出
	private static Toast sToast;

	/**
	 * Public and mutable, so any caller can switch all toasts off or on.
	 */
	public static boolean isShow = true;

	public static void showToast(String text) {
		if (!isShow)
			return;
		if (sToast == null) {
			sToast = Toast.makeText(App.context(), text, Toast.LENGTH_SHORT);
		} else {
			// setText keeps the duration fixed at creation, so a long call after a short one still
			// shows briefly until cancelToast resets the instance.
			sToast.setText(text);
		}
		sToast.show();
	}

	public static void showToast(int resId) {
		if (!isShow)
			return;
		if (sToast == null) {
			sToast = Toast.makeText(App.context(), resId, Toast.LENGTH_SHORT);
		} else {
			sToast.setText(resId);
		}
		sToast.show();
	}

	public static void showToastLong(String text) {
		if (!isShow)
			return;
		if (sToast == null) {
			sToast = Toast.makeText(App.context(), text, Toast.LENGTH_LONG);
		} else {
			sToast.setText(text);
		}
		sToast.show();
	}

	public static void showToastLong(int resId) {
		if (!isShow)
			return;
		if (sToast == null) {
			sToast = Toast.makeText(App.context(), resId, Toast.LENGTH_LONG);
		} else {
			sToast.setText(resId);
		}
		sToast.show();
	}

	public static void cancelToast() {
		if (sToast != null) {
			sToast.cancel();
			// Clearing the reference makes the next show call create a new Toast with its own
			// duration.
			sToast = null;
		}
	}

}
