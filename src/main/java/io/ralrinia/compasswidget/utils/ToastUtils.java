package io.ralrinia.compasswidget.utils;

import android.content.Context;
import android.widget.Toast;

import io.ralrinia.ca.base.application.MainApplication;

public class ToastUtils {
    public static void showToast(Context context, String content) {
        // A null context or text shows nothing instead of throwing.
        if (context != null && content != null) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    /** Same as showToast (the name Kotlin screens use as ToastHelper/ToastUtil). */
    public static void show(Context context, String content) {
        showToast(context, content);
    }

    /** A toast on the app's context, for callers without one at hand (Toaster.show). */
    public static void show(String content) {
        showToast(MainApplication.getInstance(), content);
    }
}
