/*
 * On a click, reads the current, new and confirm password fields from ChangePasswordActivity and
 * hands the three strings to its presenter's changePassword.
 */
package app.auth.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.auth.password.ChangePasswordPresenter;

import com.evneto.user.R;
import com.evneto.user.ui.core.changepassword.view.ChangePasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;


    public SubmitClickListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View v) {

        // mPresenter is a late-set property. If it is still null, the Kotlin helper throws an
        // uninitialized-property exception naming it, and the throw null after it is never
        // reached.
        ChangePasswordPresenter changePasswordPresenter = (ChangePasswordPresenter) activity.mPresenter;
        if (changePasswordPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null;
        }
        // Each field is looked up by id at click time and its text converted with String.valueOf.
        // The strings are passed in the order current, new, confirm.
        changePasswordPresenter.changePassword(
                String.valueOf(((AppCompatEditText) activity
                        .findViewById(R.id.etCurrentPassword)).getText()),
                String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etNewPassword))
                        .getText()),
                String.valueOf(
                        ((AppCompatEditText) activity.findViewById(R.id.etConfirmPassword))
                                .getText())
        );
    }
}
