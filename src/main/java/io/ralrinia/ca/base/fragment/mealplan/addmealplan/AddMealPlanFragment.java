/*
 * Collects meal plan credentials and saves them, or hands off to another screen when the plan type
 * needs one. onCreateView reads the "fromCart" extra, picks a title from the first meal plan in
 * the app-wide info and creates two presenters. onViewCreated then wires the toolbar, the save
 * button and the card-type layouts, reads the plan details from the intent, and configures the
 * fields by the first plan's type. Two type branches finish this activity and start a different
 * screen; four credential types set a mode flag and adapt the two input fields. Saving validates
 * through a presenter, which reports back through the email, student id and onMealPlanAdded
 * callbacks.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.compass_canada.boost.R;
import com.google.android.material.textfield.TextInputLayout;

import io.ralrinia.ca.base.activity.mealPlan.AddMealPlanActivity;
import io.ralrinia.ca.base.activity.mealPlan.CbordWebMealPlanActivity;
import io.ralrinia.ca.base.activity.mealPlan.ITCMealPlanActivity;
import io.ralrinia.ca.base.activity.mealPlan.MealPlanListActivity;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanDirect;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanTenders;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWebView;
import io.ralrinia.compasswidget.utils.inputvalidation.InputRules;
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.ViewBasketWidget;
import io.ralrinia.compasswidget.views.input.CompassInput;

import unnamed.AddMealPlanPresenter;
import unnamed.AddMealPlanPresenterImpl;
import unnamed.AddMealPlanView;
import unnamed.BaseFragment;
import androidx.core.content.ContextCompat;
import unnamed.SimpleTextWatcher;

public class AddMealPlanFragment extends BaseFragment implements AddMealPlanView {

    @BindView(R.id.edt_school_email)
    public CompassInput mEditSchoolEmail;

    @BindView(R.id.edt_school_program_name)
    public CompassInput mEditSchoolProgramName;

    @BindView(R.id.edt_student_id)
    public CompassInput mEditStudentID;

    @BindView(R.id.add_meal_plan_toolbar)
    public CompassToolBarBackPressWidget addMealPlanToolbar;

    @BindView(R.id.add_meal_plan_btn_save)
    public ViewBasketWidget addMealPlanBtnSave;

    @BindView(R.id.withoutCardType_ll)
    public LinearLayout withoutCardType_ll;

    @BindView(R.id.withCardType_ll)
    public LinearLayout withCardType_ll;

    @BindView(R.id.payrollDeductName)
    public AppCompatTextView payrollDeductName;

    @BindView(R.id.payrollDeductAddress)
    public AppCompatTextView payrollDeductAddress;

    @BindView(R.id.txtEnterCredentials)
    public AppCompatTextView mTextViewEnterCredentials;

    @BindView(R.id.add_meal_plan_note_textview)
    public TextView mealplanNoteText;

    /**
     * Both are read from the intent in setupToolbarAndListeners, which onViewCreated runs before
     * configureByMealPlanType, so they are in place when the type decides between handing off and
     * filling hints. Either stays null if its extra is absent.
     */
    public MealPlanWebView mealPlanDetails;
    public MealPlanDirect directMealPlan;
    /**
     * Two separate instances of the same presenter class. inputValidator both validates and saves
     * in validateAndSubmit, while mealPlanSaver is used only for the save in saveMealPlan.
     */
    public AddMealPlanPresenter inputValidator;
    public AddMealPlanPresenter mealPlanSaver;
    /**
     * configureByMealPlanType sets the flag that matches the plan type; onSaveClicked,
     * validateAndSubmit and the error callbacks branch on these flags.
     */
    public boolean blackboardMode = false;
    public boolean heartlandMode = false;
    public boolean requiresAuth = false;
    public boolean cardTypeRequired = false;
    public boolean cbordDirectMode = false;
    public boolean atriumMode = false;
    /**
     * Chosen in onCreateView; it fills the toolbar and button text and is sent as the program name
     * by validateAndSubmit.
     */
    public String mealPlanName = null;
    public boolean fromCart = false;

    public Unbinder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_meal_plan, container, false);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        binding = ButterKnife.bind(this, view);


        // fromCart comes from the starting intent's "fromCart" extra; false when absent.
        if (getActivity() != null && getActivity().getIntent() != null) {

            fromCart = getActivity().getIntent().getBooleanExtra("fromCart", false);
        }

        // A null or empty list falls back to the default title; get(0) needs at least one entry.
        if (MainApplication.getAppComponent().getMealPlanInfo().getMealplan() != null
                && !MainApplication.getAppComponent().getMealPlanInfo().getMealplan().isEmpty()) {
            mealPlanName = MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getName();
        } else {
            mealPlanName = getString(R.string.add_meal_plan_title);
        }

        // Both presenters report to this fragment as their view, so validation results and save
        // results come back through the callbacks below.
        inputValidator = new AddMealPlanPresenterImpl(this);
        mealPlanSaver = new AddMealPlanPresenterImpl(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the first call loads mealPlanDetails and directMealPlan from the
        // intent, and the type configuration then reads them.
        setupToolbarAndListeners(view);
        configureByMealPlanType();
    }

    public final void setupToolbarAndListeners(View view) {
        // show the toolbar
        addMealPlanToolbar.showToolBar();
        addMealPlanToolbar.setToolbarBackIcon(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_back_arrow));

        // toolbar back navigation
        addMealPlanToolbar.onClickBackToolBar(this::finishActivity);

        // bottom cta
        addMealPlanBtnSave.onViewBasket(this::onSaveClicked);

        // The save button starts disabled only when the email field is visible, and it then tracks
        // the field's length. Typing one character enables it, and deleting back to empty disables
        // it again.
        if (mEditSchoolEmail.getVisibility() == View.VISIBLE) {
            addMealPlanBtnSave.disableCTA(true);
            mEditSchoolEmail.getCompassEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    addMealPlanBtnSave.disableCTA(s.length() == 0);
                }
            });
        }

        // The extra picks which of the two layouts shows. A missing extra, or a fragment with no
        // activity, counts as false, which shows the with-card-type layout.
        boolean withoutCardType = getActivity() != null &&
                getActivity().getIntent().getBooleanExtra(AddMealPlanActivity.withoutCardTypeKey, false);

        if (withoutCardType) {

            withoutCardType_ll.setVisibility(View.VISIBLE);
            withCardType_ll.setVisibility(View.GONE);
        } else {
            withoutCardType_ll.setVisibility(View.GONE);
            withCardType_ll.setVisibility(View.VISIBLE);
        }

        // A missing extra leaves the field null; when an extra is present, it must be of the cast
        // type.
        mealPlanDetails = (MealPlanWebView) getActivity().getIntent().getSerializableExtra("mealPlanDetails");
        directMealPlan = (MealPlanDirect) getActivity().getIntent().getSerializableExtra("directMealPlanDetails");

    }

    /**
     * Payroll text views are hidden for every credential type, through configureCredentialFields.
     */
    public final void hidePayrollFields() {
        payrollDeductAddress.setVisibility(View.GONE);
        payrollDeductName.setVisibility(View.GONE);
    }

    public final void configureByMealPlanType() {

        // The email rule is added before the early return, so it applies even when there is no
        // meal plan list.
        mEditSchoolEmail.addInputRule(InputRules.Email, R.string.error_email_format);
        if (MainApplication.getAppComponent().getMealPlanInfo().getMealplan() == null
                || MainApplication.getAppComponent().getMealPlanInfo().getMealplan().isEmpty()) return;
        // Only the first entry's type decides the screen; a type that matches none of the branches
        // below keeps the default fields.
        String mealPlanType = MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getType();

        // String.matches must match the whole type, so this branch takes any type that starts with
        // the literal prefix, in exact case.
        if (mealPlanType.matches("ITC(.*)")) {
            // launch the ITC meal plan screen
            launchItcActivity();
        } else if (mealPlanType.equalsIgnoreCase("CBORD")) {
            // launch the CBORD web view screen
            if (mealPlanDetails != null) {
                launchCbordWebActivity();
            }
        } else if (mealPlanType.equalsIgnoreCase("BLACKBOARD")
                || mealPlanType.equalsIgnoreCase("HEARTLAND")
                || mealPlanType.equalsIgnoreCase("CBORD DIRECT")
                || mealPlanType.equalsIgnoreCase("ATRIUM")) {
            // set up the credential fields on this screen

            if (mealPlanType.equalsIgnoreCase("BLACKBOARD") || mealPlanType.equalsIgnoreCase("ATRIUM")) {
                // The student id gets a numeric keyboard here. Each flag is set from an exact
                // comparison, so only one of the two becomes true; in atriumMode,
                // configureCredentialFields later overrides this input type.
                mEditStudentID.getTextLayout().setInputType(InputType.TYPE_CLASS_NUMBER);
                blackboardMode = mealPlanType.equalsIgnoreCase("BLACKBOARD");
                atriumMode = mealPlanType.equalsIgnoreCase("ATRIUM");
            } else if (mealPlanType.equalsIgnoreCase("HEARTLAND")) {
                heartlandMode = mealPlanType.equalsIgnoreCase("HEARTLAND");
                mEditSchoolEmail.getTextLayout().setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (mealPlanType.equalsIgnoreCase("CBORD DIRECT")) {
                // The first field gets an email keyboard, and the second becomes a masked password
                // with a visibility toggle.
                cbordDirectMode = true;
                mEditSchoolEmail.getTextLayout().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mEditStudentID.getCompassEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEditStudentID.getErrorLayout().setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            }
            // This call must follow the flag assignments, because it reads atriumMode.
            configureCredentialFields();
        }
    }

    public final void configureCredentialFields() {
        mEditSchoolProgramName.setVisibility(View.GONE);

        // Hints, description and note come from the direct plan details; without them, the fields
        // keep their layout defaults. A null password field hides the second input altogether.
        if (directMealPlan != null) {
            mEditSchoolEmail.displayHint(directMealPlan.getUsernameField().toString());
            if (directMealPlan.getPasswordField() != null) {
                mEditStudentID.displayHint(directMealPlan.getPasswordField().toString());
                mEditStudentID.getTextLayout().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                mEditStudentID.addInputRule(InputRules.MandatoryField, R.string.sign_up_error_mandatory_field);
            } else {
                mEditStudentID.setVisibility(View.GONE);
            }
            mTextViewEnterCredentials.setText(directMealPlan.getDescription().toString());
            if (directMealPlan.getNote() != null) {
                mealplanNoteText.setVisibility(View.VISIBLE);
                mealplanNoteText.setText(directMealPlan.getNote().toString());
            }
        }
        if (!TextUtils.isEmpty(mealPlanName)) {
            addMealPlanToolbar.setToolbarTitle(getString(R.string.add_program_name, mealPlanName));
            addMealPlanBtnSave.setViewBasket(getString(R.string.save_program_name_text, mealPlanName));
        }
        // atriumMode swaps the fields: the first takes digits capped at 19 characters as the id,
        // and the second takes an email of up to 100 characters. Every other mode caps the second
        // field at 19.
        if (atriumMode) {
            mEditStudentID.getTextLayout().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditSchoolEmail.getTextLayout().setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditSchoolEmail.getTextLayout().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            mEditStudentID.getTextLayout().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else {
            mEditStudentID.getTextLayout().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        }
        mEditStudentID.addInputRule(InputRules.MandatoryField, R.string.sign_up_error_mandatory_field);
        hidePayrollFields();
    }

    public final void launchCbordWebActivity() {

        if (getActivity() == null) return;

        // The hosting activity finishes before the next one starts, so going back from the new
        // screen does not return here. mealPlanDetails is passed on under the key that the web
        // fragment reads.
        getActivity().finish();

        Intent intent = new Intent(getContext(), CbordWebMealPlanActivity.class);
        intent.putExtra("mealPlanDetails", mealPlanDetails);
        startActivity(intent);
    }

    public final void launchItcActivity() {

        if (getActivity() == null) return;

        // Same handoff as launchCbordWebActivity, to the other screen.
        getActivity().finish();

        Intent intent = new Intent(getContext(), ITCMealPlanActivity.class);
        intent.putExtra("mealPlanDetails", mealPlanDetails);
        startActivity(intent);
    }

    private void onSaveClicked() {
        // Any credential mode goes to validateAndSubmit. Otherwise saving needs requiresAuth, an
        // auth type on the selected group's plan detail and cardTypeRequired all at once, and
        // nothing happens if any of them is missing.
        if (blackboardMode || heartlandMode || atriumMode || cbordDirectMode) {
            validateAndSubmit();
        } else {
            if (requiresAuth) {
                if (MainApplication.getAppComponent().getSelectedGroup().getMealPlanDetail().getAuthType() != null) {
                    if (cardTypeRequired) {
                        saveMealPlan();
                    }
                }
            }
        }
    }

    public final void saveMealPlan() {
        // && short-circuits, so validateStudentId only runs when the email passes. The selected
        // group's name is sent as the program name, with null as the last argument.
        if (inputValidator.validateEmail(mEditSchoolEmail.getText().trim(), true) && inputValidator.validateStudentId(mEditStudentID.getText().trim())) {
            mealPlanSaver.addMealPlan(mEditSchoolEmail.getText(), mEditStudentID.getText(), MainApplication.getAppComponent().getSelectedGroup().getGroupName(), null);
        }
    }

    public final void validateAndSubmit() {

        if (blackboardMode) {
            // Both checks run before the test, so both validators are called even when the email
            // fails, unlike in saveMealPlan.
            boolean isEmailValid = inputValidator.validateEmail(mEditSchoolEmail.getText().trim(), true);
            boolean isStudentIdValid = inputValidator.validateStudentId(mEditStudentID.getText().trim());

            if (isEmailValid && isStudentIdValid) {
                // Validation sees trimmed text, but addMealPlan receives the raw field text, here
                // and in the other modes.
                inputValidator.addMealPlan(mEditSchoolEmail.getText(), mEditStudentID.getText(), mealPlanName,"");
            }
        } else if (heartlandMode) {
            // This mode validates only the first field, passing false where the other modes pass
            // true, and sends an empty string as the second credential.
            if (inputValidator.validateEmail(mEditSchoolEmail.getText().trim(), false)) {
                inputValidator.addMealPlan(mEditSchoolEmail.getText(), "", mealPlanName, "");
            }
        } else if (atriumMode) {
            // in this mode the fields swap roles: the school email field holds the id
            boolean isStudentIdValid = inputValidator.validateStudentId(mEditSchoolEmail.getText().trim());
            // addMealPlan gets its arguments swapped to match, so the email from the second field
            // goes first.
            boolean isEmailValid = inputValidator.validateEmail(mEditStudentID.getText().trim(), true);

            if (isStudentIdValid && isEmailValid) {
                inputValidator.addMealPlan(mEditStudentID.getText(), mEditSchoolEmail.getText(), mealPlanName, "");
            }
        } else if (cbordDirectMode) {
            // No validation runs in this mode; both fields are sent as typed.
            inputValidator.addMealPlan(mEditSchoolEmail.getText(), mEditStudentID.getText(), mealPlanName, "");
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onEmailValidated(boolean validEmail) {
        // In atriumMode the email sits in the second field, so errors go there. A valid result
        // clears the error on whichever field holds the email.
        if (!validEmail) {
            if (atriumMode) {
                mEditStudentID.getErrorLayout().setError(getString(R.string.error_email_format));
            } else {
                mEditSchoolEmail.getErrorLayout().setError(getString(R.string.error_email_format));
            }
        } else {
            (atriumMode ? mEditStudentID : mEditSchoolEmail).getErrorLayout().setError(null);
        }
    }

    @Override
    public void onMealPlanAdded(MealPlanTenders mealPlanTenders) {

        // The save result can arrive after detach, so the navigation only happens while the
        // fragment is still attached.
        if (this.isAdded() && getActivity() != null) {
            getActivity().finish();

            // In heartlandMode a fixed string stands in for the account email.
            String email = heartlandMode ? getString(R.string.your_email) : MainApplication.getAppComponent().getUserEmail();
            String programName  = MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getName();
            Intent intent = new Intent(getActivity(), MealPlanListActivity.class);
            // The verification, email and program extras are only added when at least one tender
            // came back, with requiresVerification taken from the first tender; the type extra is
            // always added.
            if (mealPlanTenders != null && mealPlanTenders.getTenders() != null && mealPlanTenders.getTenders().size() > 0) {
                intent.putExtra("requiresVerification", mealPlanTenders.getTenders().get(0).is().getValidated());
                intent.putExtra("studentEmail", email);
                intent.putExtra("programName", programName);
            }
            intent.putExtra("mealPlanType", MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getType());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onStudentIdBlank(boolean blank) {
        if (blank) {
            mEditStudentID.getErrorLayout().setError(getString(R.string.str_mandatory_field));
        } else {
            mEditStudentID.getErrorLayout().setError(null);

        }
    }

    @Override
    public void onEmailBlank(boolean blank) {
        if (blank) {
            // This mirrors onEmailValidated: in atriumMode the email lives in the second field.
            if (atriumMode) {
                mEditStudentID.getErrorLayout().setError(getString(R.string.str_mandatory_field));
            } else {
                mEditSchoolEmail.getErrorLayout().setError(getString(R.string.str_mandatory_field));
            }

        } else {
            (atriumMode ? mEditStudentID : mEditSchoolEmail).getErrorLayout().setError(null);
        }
    }

}
