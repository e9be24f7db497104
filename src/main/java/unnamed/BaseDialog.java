package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's alert dialogs: an AlertDialog builder on the given theme.
 */
public class BaseDialog extends AlertDialog.Builder {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
