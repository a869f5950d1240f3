/*
 * Builds but does not show a Toast whose view is inflated from LayoutIds.toastLayoutId. The
 * message goes into the text view found by TextIds.toastMessage. The caller must call show().
 */
package com.belnorel.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 显示自定义Toast的帮助类。
 */
public final class ToastHelper
{
	public static Toast makeToast(Context context, String message, int duration)
	{
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		
		View toastView = ((LayoutInflater)context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE)).inflate(
				LayoutIds.toastLayoutId, null);
		toast.setView(toastView);
		
		// message
		TextView messageView = (TextView)toastView.findViewById(TextIds.toastMessage);
		messageView.setText(message);
		
		return toast;
	}
}
