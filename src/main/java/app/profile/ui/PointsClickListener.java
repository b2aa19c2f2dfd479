/*
 * Logs a points click event through the app component's session store, then opens
 * KampusWebActivity on the points page. The title is the localized kampus_points string, and the
 * url is a fixed page address.
 */
package app.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.browser.KampusWebActivity;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PointsClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public PointsClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str);
        // The event is logged before the launch, so it is recorded even if starting the activity
        // then fails.
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("clicked_points_profile");
        Context context = profileActivity;
        // The title is looked up at click time, so it follows the device's current locale.
        String string = profileActivity.getString(R.string.kampus_points);
        String str2 = "getString(R.string.kampus_points)";
        Intrinsics.checkNotNullExpressionValue(string, str2);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(string, "title");
        String str3 = "https://points.example/points.html";
        Intrinsics.checkNotNullParameter(str3, "url");
        // These reassignments and repeated checks change nothing: the same context, title and url
        // reach the intent.
        context = (Context) profileActivity;
        string = string;
        str3 = str3;
        str = "activity";
        Intrinsics.checkNotNullParameter(context, str);
        Intrinsics.checkNotNullParameter(string, "title");
        Intrinsics.checkNotNullParameter(str3, "url");
        // The title and url are stored under the plain extra keys "title" and "url".
        Intent intent = new Intent(context, KampusWebActivity.class);
        intent.putExtra("title", string);
        intent.putExtra("url", str3);
        profileActivity.startActivity(intent);
    }
}
