/*
 * Handles the send button on the feedback activity: it rejects an empty entry with an on-screen
 * error, otherwise returns the typed text to the caller as the activity result and closes the
 * screen.
 */
package app.feedback.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.ui.core.feedback.view.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitFeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public SubmitFeedbackClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CharSequence text = ((AppCompatEditText) activity.findViewById(R.id.etSendFeedback)).getText();
        // Only null or zero-length text is rejected; text made only of spaces has nonzero length
        // and is sent as-is, since nothing here trims it.
        if (text == null || text.length() == 0) {
            String string = activity.getString(R.string.empty_feedback);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.empty_feedback)");
            activity.showErrorMessage(string);
            return;
        }
        // -1 is Activity.RESULT_OK. The extra is added to the activity's own launching intent, so
        // any extras that intent already carried travel back with the feedback under
        // "key_feedback".
        activity.setResult(-1, activity.getIntent().putExtra("key_feedback", String.valueOf(((AppCompatEditText) activity.findViewById(R.id.etSendFeedback)).getText())));
        activity.finish();
    }
}
