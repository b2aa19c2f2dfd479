/*
 * Saves the institute form: it logs an analytics event through the application component, reads
 * and trims the six text fields, and calls the presenter to either update the loaded institute or
 * add a new one. Edit mode applies only when the activity is in edit mode and has an institute
 * loaded; every other case takes the add path.
 */
package app.institute.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.institute.InstitutePresenter;
import app.profile.detail.model.InstituteInfo;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.institute.view.InstituteEditActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SaveInstituteClickListener implements View.OnClickListener {
    public final InstituteEditActivity activity;

    public SaveInstituteClickListener(InstituteEditActivity instituteEditActivity) {
        this.activity = instituteEditActivity;
    }

    @Override
    public final void onClick(View view) {
        InstituteEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // With isEditMode true but no instituteInfo, this branch is skipped and the form is saved
        // as a new institute with the add event.
        if (activity.isEditMode && activity.instituteInfo != null) {
            // The event is logged before the presenter is checked, so it is recorded even when the
            // missing presenter then raises an exception.
            KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("edit_institute_saved");
            InstitutePresenter institutePresenter = activity.mPresenter;
            if (institutePresenter != null) {
                InstituteInfo instituteInfo = activity.instituteInfo;
                Intrinsics.checkNotNull(instituteInfo);
                String instituteId = instituteInfo.getId();
                // Each field becomes its text with leading and trailing whitespace removed, for
                // example "  Physics " becomes "Physics"; a null getText becomes the four-letter
                // string "null" through String.valueOf.
                String instituteName = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etInstituteName)).getText())).toString();
                String study = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etStudy)).getText())).toString();
                String degree = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etDegree)).getText())).toString();
                String startDate = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etStartDate)).getText())).toString();
                String endDate = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etEndDate)).getText())).toString();
                String grade = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etGrade)).getText())).toString();
                institutePresenter.updateInstitute(instituteId, instituteName, study, degree, startDate, endDate, grade);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            // Reached only when the presenter was never assigned; the helper throws, so the throw
            // after it never runs.
            throw null;
        }
        // The add path reads the same six fields in the same order but sends no id, leaving id
        // assignment to the presenter.
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("add_institute_saved");
        InstitutePresenter institutePresenter = activity.mPresenter;
        if (institutePresenter != null) {
            String instituteName = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etInstituteName)).getText())).toString();
            String study = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etStudy)).getText())).toString();
            String degree = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etDegree)).getText())).toString();
            String startDate = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etStartDate)).getText())).toString();
            String endDate = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etEndDate)).getText())).toString();
            String grade = StringsKt.trim(String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etGrade)).getText())).toString();
            institutePresenter.addInstitute(instituteName, study, degree, startDate, endDate, grade);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }
}
