package unnamed;

import androidx.annotation.StringRes;

/** What an error dialog shows: title, message and the button's text, as string resources. */
public interface ErrorInfo {
    @StringRes
    int getErrorTitleId();

    @StringRes
    int getErrorMessageId();

    @StringRes
    int getErrorCTAId();
}
