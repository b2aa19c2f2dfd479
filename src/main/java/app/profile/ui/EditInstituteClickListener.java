/*
 * Starts InstituteEditActivity from the profile activity for a result. The result returns to the
 * profile activity's onActivityResult tagged with request code 5002, which differs from the 5001
 * used by EditPictureClickListener's launch.
 */
package app.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.evneto.user.ui.core.institute.view.InstituteEditActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditInstituteClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public EditInstituteClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity profileActivity = this.activity;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str);
        Context context = profileActivity;
        String str2 = "context";
        Intrinsics.checkNotNullParameter(context, str2);
        // The explicit intent carries no extras, so no institute data is passed from here.
        profileActivity.startActivityForResult(new Intent(context, InstituteEditActivity.class), 5002);
    }
}
