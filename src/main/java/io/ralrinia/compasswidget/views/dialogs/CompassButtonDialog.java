/*
 * An alert dialog with a title, a message, a positive button and an optional negative button,
 * built and shown by one call to showDialog. Both buttons forward to the same caller listener,
 * which tells them apart by its which argument. When no listener is given, either button just
 * dismisses the dialog.
 */
package io.ralrinia.compasswidget.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import io.ralrinia.compasswidget.R;

import unnamed.BaseDialog;

public class CompassButtonDialog extends BaseDialog {

    private String dialogTitle;

    private String dialogBody;

    private String positiveButtonText;

    private String negativeButtonText;

    /**
     * Shared by both buttons. It may be null, and then a tap dismisses the dialog.
     */
    private DialogInterface.OnClickListener onClickListener;

    /**
     * negativeButtonText stays null here, so showDialog adds only the positive button.
     */
    public CompassButtonDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.AlertDialogTheme);
        this.dialogTitle = title;
        this.dialogBody = message;
        this.positiveButtonText = buttonText;
        this.onClickListener = onClickListener;
    }

    public CompassButtonDialog(Context context, String title, String message, String buttonText,
        String negativeButtonText, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.AlertDialogTheme);
        this.dialogTitle = title;
        this.dialogBody = message;
        this.positiveButtonText = buttonText;
        this.negativeButtonText = negativeButtonText;
        this.onClickListener = onClickListener;
    }

    /**
     * Builds the buttons from the stored fields and shows the dialog in one step. Changes made
     * after the call do not reach the dialog that is showing.
     */
    public void showDialog() {

        setTitle(dialogTitle)
            .setMessage(dialogBody)
            .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The caller's listener is passed the dialog and the button id, and this code
                    // does not dismiss the dialog for it.
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

        // A null negative text means no second button.
        if (negativeButtonText != null) {
            setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        show();
    }

}
