/*
 * Screen shown after a meal plan is added, displaying the confirmation email and letting the user
 * resend it. onCreateView inflates the layout and binds the views, then onViewCreated calls
 * setupView, which builds the presenter and reads the email, program name and mealPlanAdded flag
 * from the host activity's intent extras. The presenter reports back through showError,
 * onVerificationSucceeded and onEmailSent; each does nothing once the fragment is detached and
 * otherwise hands off to the host activity or shows a toast.
 */
package io.ralrinia.ca.base.fragment.mealplan.verifiyaddmealplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.activity.mealPlan.VerifiyAddMealPlanActivity;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlan;
import io.ralrinia.compasswidget.utils.ToastUtils;
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

import unnamed.BaseFragment;
import androidx.core.content.ContextCompat;
import unnamed.VerifyAddMealPlanPresenter;
import unnamed.VerifyAddMealPlanPresenterImpl;
import unnamed.VerifyAddMealPlanView;

public class VerifyAddMealPlanFragment extends BaseFragment implements VerifyAddMealPlanView {

    @BindView(R.id.verifiy_meal_plan_toolbar)
    public CompassToolBarBackPressWidget verifiyMealPlanToolbar;

    @BindView(R.id.addMealPlanConfirmationEmail)
    public AppCompatTextView addMealPlanConfirmationEmail;
    @BindView(R.id.btn_resend_email)
    public AppCompatButton mButtonResendemail;
    /**
     * Filled from the "confirmation email" extra and passed unchanged to the presenter on resend.
     */
    public String confirmationEmail;
    public VerifyAddMealPlanPresenter presenter;
    public String programName;
    public boolean mealPlanAdded;
    public Bundle arguments;
    public Unbinder unbinder;

    @Override
    public void showError(String title, String message) {
        // Without this guard a late presenter callback would reach getString and the activity cast
        // on a detached fragment, which has no activity.
        if (!isAdded()) {
            return;
        }
        ((VerifiyAddMealPlanActivity) getActivity()).showErrorDialog(
                getString(R.string.oops),
                getString(R.string.meal_plan_verification_error)
        );
    }

    /**
     * Assumes the host activity is a VerifiyAddMealPlanActivity; the cast would fail in any other
     * host.
     */
    @Override
    public void onVerificationSucceeded() {
        if (!isAdded()) {
            return;
        }
        ((VerifiyAddMealPlanActivity) getActivity()).onMealPlanVerified();
    }

    @Override
    public void onEmailSent() {
        if (!isAdded()) return;
        ToastUtils.showToast(getActivity(), getString(R.string.str_email_sent));
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_add_meal_plan,
            container, false);
        unbinder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null unless onCreateView ran, so unbind is only called when views were
        // actually bound.
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick(R.id.btn_resend_email)
    public void onResendEmailButtonClick() {
        // The id sent with the resend request is taken from the first meal plan held in the app
        // component's meal plan info, together with the stored confirmation email.
        presenter.resendConfirmationEmail(((MealPlan) MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0)).getId(), confirmationEmail);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // setupView needs the views bound in onCreateView, which has returned by the time this
        // runs.
        setupView();
    }

    public final void setupView() {
        // A new presenter is created each time the view is created, so its callbacks target this
        // fragment instance.
        presenter = new VerifyAddMealPlanPresenterImpl(this);
        if ( getActivity() != null ) {
            // Extras come from the host activity's intent, not from the fragment's own arguments;
            // if the activity is null the field keeps any earlier value.
            arguments = getActivity().getIntent().getExtras();
        }
        if ( arguments != null ) {
            confirmationEmail = arguments.getString("confirmation email");
            programName = arguments.getString("ProgramName");
            addMealPlanConfirmationEmail.setText(confirmationEmail);
            mealPlanAdded = arguments.getBoolean("mealPlanAdded");
            // When the previous screen already sent the email, the same email-sent toast as a
            // resend is shown on arrival.
            if ( mealPlanAdded ) {
                ToastUtils.showToast(getActivity(), getString(R.string.str_email_sent));
            }
        }
        verifiyMealPlanToolbar.showToolBar();
        // A present ProgramName extra is used as the toolbar title; otherwise the default title is shown.
        if ( programName != null ) {
            verifiyMealPlanToolbar.setToolbarTitle(programName);
        }
        else {
            verifiyMealPlanToolbar.setToolbarTitle(getString(R.string.meal_plan_title));
        }
        verifiyMealPlanToolbar.setToolbarBackIcon(ContextCompat.getDrawable(getContext(),
            R.drawable.ic_back_arrow));
        verifiyMealPlanToolbar.onClickBackToolBar(new CompassToolBarBackPressWidget.ToolbarBackClickInterface() {
            @Override
            public void onToolbarClick() {
                // The click can arrive after the fragment is detached, when there is no activity
                // to finish.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
    }
}
