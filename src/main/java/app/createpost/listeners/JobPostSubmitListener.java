/*
 * Submits a job post. It reads and trims the title, details, company and salary fields into a
 * CreatePostContent that carries a JobContent, then validates the four fields and the job type.
 * Only when all of these pass does it start PostUploadService with no images, open HomeActivity
 * and finish.
 */
package app.createpost.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evneto.user.R;
import com.evneto.user.service.createpost.service.PostUploadService;
import com.evneto.user.ui.core.createpost.view.JobPostActivity;
import com.evneto.user.ui.core.home.view.HomeActivity;

import java.util.ArrayList;

import app.createpost.model.CreatePostContent;
import app.createpost.model.JobContent;
import kotlin.text.StringsKt;

public final class JobPostSubmitListener implements View.OnClickListener {

	public final JobPostActivity activity;

	public JobPostSubmitListener(JobPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		JobPostActivity activity = this.activity;
		// The content is built before validation, so field values are read even when the form is
		// invalid. Post type 6 and visibility 1 (the constructor's default) are fixed.
		CreatePostContent postContent = new CreatePostContent(
				StringsKt.trim(String.valueOf(((TextInputEditText) activity.findViewById(R.id.etJobTitle)).getText())).toString(),
				6,
				Integer.valueOf(activity.topicId),
				StringsKt.trim(String.valueOf(((TextInputEditText) activity.findViewById(R.id.etJobDetails)).getText())).toString(),
				1);

		// Department ids and the job type are taken from the activity as they stand at click time.
		postContent.setDepartmentIds(activity.departmentIds);
		postContent.setCampusJob(new JobContent(
				StringsKt.trim(String.valueOf(((TextInputEditText) activity.findViewById(R.id.etCompanyName)).getText())).toString(),
				activity.jobType,
				StringsKt.trim(String.valueOf(((TextInputEditText) activity.findViewById(R.id.etSalary)).getText())).toString()));

		// The && chain stops at the first failing field, so validateField is not called on later
		// fields during that click. The order is title, company, salary, then details.
		boolean success = activity.validateField(
				(TextInputLayout) activity.findViewById(R.id.tilJobTitle),
				(TextInputEditText) activity.findViewById(R.id.etJobTitle),
				R.string.text_job_title_error)
				&& activity.validateField(
				(TextInputLayout) activity.findViewById(R.id.tilCompanyName),
				(TextInputEditText) activity.findViewById(R.id.etCompanyName),
				R.string.text_job_company_error)
				&& activity.validateField(
				(TextInputLayout) activity.findViewById(R.id.tilSalary),
				(TextInputEditText) activity.findViewById(R.id.etSalary),
				R.string.text_job_salary_error)
				&& activity.validateField(
				(TextInputLayout) activity.findViewById(R.id.tilJobDetails),
				(TextInputEditText) activity.findViewById(R.id.etJobDetails),
				R.string.text_job_details_error);
		if (success) {
			// The radio listener only sets 1, 2 or 3, so a jobType of 0 is treated as no choice:
			// the job type error text is revealed and submission stops.
			if (activity.jobType == 0) {
				((TextView) activity.findViewById(R.id.tvErrorJobType)).setVisibility(View.VISIBLE);
				success = false;
			} else {
				success = true;
			}
		}

		if (success) {
			Intent createPostIntent = PostUploadService.Companion
					.createIntent(activity, postContent, new ArrayList<>());
			activity.startService(createPostIntent);
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		}
	}
}
