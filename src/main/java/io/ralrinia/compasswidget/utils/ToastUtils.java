package io.ralrinia.compasswidget.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String content) {
        // A null context or text shows nothing instead of throwing.
        if (context != null && content != null) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }
}
