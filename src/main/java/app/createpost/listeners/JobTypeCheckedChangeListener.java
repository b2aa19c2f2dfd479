/*
 * Records the job type chosen in the radio group on the activity, mapping full-time to 1,
 * part-time to 2 and freelancer to 3. Any check change also hides a visible job type error.
 */
package app.createpost.listeners;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evneto.user.R;
import com.evneto.user.ui.core.createpost.view.JobPostActivity;

public final class JobTypeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	public final JobPostActivity activity;

	public JobTypeCheckedChangeListener(JobPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		JobPostActivity activity = this.activity;
		if (((TextView) activity.findViewById(R.id.tvErrorJobType)).getVisibility() == View.VISIBLE) {
			((TextView) activity.findViewById(R.id.tvErrorJobType)).setVisibility(View.GONE);
		}

		// Other checked ids, including -1 when the group is cleared, leave jobType unchanged.
		switch (checkedId) {
			case R.id.rbFreelancer:
				activity.jobType = 3;
				break;

			case R.id.rbFullTime:
				activity.jobType = 1;
				break;

			case R.id.rbPartTime:
				activity.jobType = 2;
				break;
        }
    }
}
