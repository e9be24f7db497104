/*
 * A labelled input field that inflates a TextInputLayout around a CompassEditText and sets its
 * input type, font size, hint and maximum lines from XML attributes. Callers add Rule objects,
 * each pairing an InputRule with a message. isValidOrShowError runs the rules in order on the
 * current text, shows the message of the first one that fails and stops there, or clears the error
 * when all of them pass. Separate checks for card number, expiry, CVV and name look at length or
 * characters and set the layout error themselves. Static helpers check phone, email and password
 * strings without touching the view.
 */
package io.ralrinia.compasswidget.views.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.utils.inputvalidation.InputRule;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CompassEditText;

public class CompassInput extends LinearLayout {

    public TextInputLayout compassTextInputLayout;

    public CompassEditText compassEditText;

    /**
     * Checked in the order added. Duplicate rules are kept and each one runs.
     */
    public List<Rule> ruleList;

    /**
     * Means the font size attribute is absent. Any value of 0 or less is ignored too.
     */
    public static final int NOT_SET = -1;

    public CompassInput(Context context) {
        // No inflation happens here, so the views and ruleList stay null, and addInputRule or
        // getText would throw.
        super(context);
    }

    public CompassInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.compass_input, this);
        this.compassTextInputLayout = findViewById(R.id.inputlayout);
        this.compassEditText = findViewById(R.id.edittext);
        this.ruleList = new ArrayList<>();
        readAttr(context, attrs);
    }

    private void readAttr(Context context, AttributeSet attrs) {
        // No default style is passed, so only the tag's own attributes and its style attribute are
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompassInputField, 0, 0);
        try {
            // With 0 or an absent value, the layout's own input type stays. Codes 1 to 5 pick
            // email, phone with live formatting, number, password, or a name with words
            // capitalised.
            int compassInputType = typedArray.getInt(R.styleable.CompassInputField_compassInputType, 0);

            switch (compassInputType) {
                case 1:
                    compassEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    compassEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    // The formatting watcher stays attached even if displayInputType later changes
                    // the type.
                    compassEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                    break;
                case 3:
                    compassEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 4:
                    compassEditText.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 5:
                    compassEditText.setInputType
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    break;
                default:
                    break;
            }

            // Read as a plain integer and applied as sp, so 16 gives a 16sp text size.
            int textFontSize = typedArray.getInt(R.styleable.CompassInputField_compassInputFontSize, NOT_SET);

            if (textFontSize > 0) {
                compassEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textFontSize);
            }

            String hintText = typedArray.getString(R.styleable.CompassInputField_compassInputHintText);

            if (hintText != null) {
                compassTextInputLayout.setHint(hintText);
            }

            // 0 or an absent value keeps the layout's default line limit.
            int maxLines = typedArray.getInt(R.styleable.CompassInputField_compassMaxLines, 0);

            if (maxLines > 0){
                compassEditText.setMaxLines(maxLines);
            }

        } finally {
            typedArray.recycle();
        }
    }

    public CompassEditText getCompassEditText() {
        return compassEditText;
    }

    public void displayText(String text) {
        this.compassEditText.setText(text);
    }

    public void addInputRule(InputRule inputrule, String errorMessage) {
        this.ruleList.add(new Rule(inputrule, errorMessage));
    }

    public void addInputRule(InputRule inputrule, CharSequence errorMessage) {
        this.ruleList.add(new Rule(inputrule, errorMessage));
    }

    /**
     * The int is a string resource id, looked up now. A bad id throws Resources.NotFoundException.
     */
    public void addInputRule(InputRule inputrule, int errorMessage) {
        this.ruleList.add(new Rule(inputrule, getContext().getResources().getString(errorMessage)));
    }

    public void displayHint(String hint) {
        this.compassTextInputLayout.setHint(hint);
    }

    public void setText(String text) {
        this.compassEditText.setText(text);
    }

    /**
     * Replaces the input type only. A phone formatting watcher added from XML keeps running.
     */
    public void displayInputType(int inputType) {
        this.compassEditText.setInputType(inputType);
    }

    public boolean isValidOrShowError() {
        return validate();
    }

    /**
     * Sets all four drawables, so any left, top or bottom drawable is cleared.
     */
    public void addDrawableRight(Context context, Drawable drawable) {
        compassEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * The text is not trimmed. With no rules, the method returns true and clears any error.
     */
    private boolean validate() {

        String text = getText();

        for (Rule rule : ruleList) {
            if (!rule.isValid(text)) {
                showError(rule.getErrorMessage());
                return false;
            }
        }
        hideError();
        return true;
    }

    public void setEnableAndEditable(boolean isEnable) {
        this.compassEditText.setEnabled(isEnable);
    }

    public void setTextSize(float size) {
        this.compassEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void displaySelection(int index) {
        this.compassEditText.setSelection(index);
    }

    /**
     * A whitespace-only value counts as empty and returns false without showing an error. A filled
     * value clears any shown error.
     */
    public boolean validateIsEmpty(Context context) {
        if (this.compassEditText.getText().toString().trim().isEmpty()) {
            return false;
        } else {
            this.compassTextInputLayout.setError(null);
            return true;
        }
    }

    /**
     * Throws NumberFormatException for empty, non-digit or formatted input such as spaces or a
     * plus sign. Ten digits such as 1234567890 pass, 999999999 fails, and a leading zero lowers
     * the value, so 0123456789 becomes 123456789 and fails.
     */
    public static boolean isValidPhone(String phone) {

        return Long.parseLong(phone) > 999999999;


    }

    /**
     * Null-safe. It matches with the platform's EMAIL_ADDRESS pattern.
     */
    @Deprecated
    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Error display is switched on before the message is set.
     */
    public void showError(CharSequence error) {
        this.compassTextInputLayout.setErrorEnabled(true);
        this.compassTextInputLayout.setError(error);
    }

    /**
     * The message is cleared before the error area is switched off.
     */
    public void hideError() {
        this.compassTextInputLayout.setError(null);
        this.compassTextInputLayout.setErrorEnabled(false);
    }

    public String getText() {
        return this.compassEditText.getText().toString();
    }

    public TextInputLayout getErrorLayout() {
        return this.compassTextInputLayout;
    }

    /**
     * Makes the field unfocusable, so a tap runs the callback instead of opening the keyboard.
     * Focusability is never restored.
     */
    public void setOnClicklistener(OnEdittextClickedInterface edittextClickedInterface) {
        compassEditText.setFocusable(false);
        this.compassEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edittextClickedInterface.onEditTextClicked();
            }
        });
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity, not only this field. It
     * does nothing when no view has focus.
     */
    public void hideEditText(Activity activity) {
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only a length of at least 4 is checked, counting every raw character, so "12/2" passes. A
     * shorter value that is not empty gets the incomplete-field error.
     */
    public boolean isExpirationValid() {
        boolean isExpDate = false;

        if (compassEditText.getText().toString().isEmpty()) {
            compassTextInputLayout.setError(getContext().getString(R.string.mandatory_field));
        } else if (compassEditText.getText().toString().length() < 4) {
            compassTextInputLayout.setError(getContext().getString(R.string.incomplete_field));
        } else {
            compassTextInputLayout.setError(null);
            isExpDate = true;
        }

        return isExpDate;
    }

    /**
     * && binds tighter than ||, so the two cases are AmEx (any letter case) needing at least 4
     * characters, and every other title needing at least 3. A CVV of 123 passes for Visa and fails
     * for amex. A null title throws.
     */
    public boolean validateCvvLength(String title) {
        boolean isCVVsLengthCorrect = false;

        if (compassEditText.getText().toString().isEmpty()) {
            compassTextInputLayout.setError(getContext().getString(R.string.mandatory_field));
        } else if (!title.equalsIgnoreCase("AmEx") && compassEditText.getText().toString().length() < 3
            || title.equalsIgnoreCase("AmEx") && compassEditText.getText().toString().length() < 4) {
            compassTextInputLayout.setError(getContext().getString(R.string.incomplete_field));
        } else {
            compassTextInputLayout.setError(null);
            isCVVsLengthCorrect = true;
        }

        return isCVVsLengthCorrect;
    }

    public void hidePassword() {
        compassEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * At least 14 raw characters, with spaces counted. The context argument supplies the error
     * strings.
     */
    public boolean isCardValid(Context context) {

        boolean isCardValid = false;

        if (compassEditText.getText().toString().isEmpty()) {
            compassTextInputLayout.setError(context.getString(R.string.mandatory_field));
        } else if (compassEditText.getText().toString().length() < 14) {
            compassTextInputLayout.setError(context.getString(R.string.incomplete_field));
        } else {
            compassTextInputLayout.setError(null);
            isCardValid = true;
        }

        return isCardValid;
    }

    /**
     * False when either value is null, otherwise an exact case-sensitive comparison.
     */
    public static boolean checkPassWordAndConfirmPassword(String newPassword, String confirmPassword) {

        return confirmPassword != null && newPassword != null && newPassword.equals(confirmPassword);
    }

    /**
     * Returns true when the name is rejected. Blank input gets the mandatory-field error. Any
     * character outside ASCII letters and digits, or any digit, gets the special-character error,
     * so only ASCII letters pass: Jose passes, while "Anne Marie" fails on the space.
     */
    public boolean discardSpecialCharacter(Context context, String name) {

        if (name.trim().isEmpty()) {
            getErrorLayout().setError(context.getString(R.string.mandatory_field));
            return true;
        }

        Pattern special = Pattern.compile("[^A-Za-z0-9]");
        Pattern numbers = Pattern.compile("[0-9]");

        Matcher specialMatcher = special.matcher(name);
        Matcher numberMatcher = numbers.matcher(name);

        boolean specialFound = specialMatcher.find();

        boolean numberFound = numberMatcher.find();


        if (specialFound || numberFound) {
            getErrorLayout().setError(context.getString(R.string.error_special_character));
            return true;
        } else {
            getErrorLayout().setError(null);
            return false;
        }

    }

    public void displayPasswordToggle(boolean isvisible) {
        compassTextInputLayout.setPasswordVisibilityToggleEnabled(isvisible);

    }

    public CompassEditText getTextLayout() {
        return this.compassEditText;
    }

    /**
     * Pairs an InputRule with its message. isValid delegates to the rule, so a null rule throws
     * when validation runs.
     */
    public static class Rule {

        private InputRule validationRule;

        private CharSequence errorMessage;

        public Rule(InputRule validationRule, CharSequence errorMessage) {
            this.errorMessage = errorMessage;
            this.validationRule = validationRule;
        }

        public CharSequence getErrorMessage() {
            return errorMessage;
        }

        public boolean isValid(String text) {
            return validationRule.isValid(text);
        }
    }

    /**
     * Uses the one-argument fromHtml, which drops tags and decodes entities, so "<b>a &amp; b</b>"
     * gives "a & b".
     */
    @Deprecated
    public static String removeHtmlTags(String input) {
        return Html.fromHtml(input).toString();
    }

    public interface OnEdittextClickedInterface {
        void onEditTextClicked();
    }
}
