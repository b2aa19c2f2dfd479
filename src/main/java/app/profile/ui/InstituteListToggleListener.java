/*
 * Switches the profile's institute list between the full list and a shortened subset, and flips
 * the dropdown arrow icon to match. The current state lives in a BooleanRef passed in by the
 * creator, so anyone holding the same ref sees each flip.
 */
package app.profile.ui;

import android.view.View;
import android.widget.ImageView;

import com.evneto.user.R;
import com.evneto.user.ui.core.profile.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class InstituteListToggleListener implements View.OnClickListener {
    public final ProfileActivity activity;

    /**
     * The full institute list, shown after expanding.
     */
    public final ArrayList institutes;

    /**
     * The shortened subset, shown after collapsing.
     */
    public final ArrayList visibleInstitutes;

    public final Ref.BooleanRef isShortenedListShown;

    public InstituteListToggleListener(Ref.BooleanRef shortenedListShown, ProfileActivity profileActivity, ArrayList arrayList, ArrayList arrayList2) {
        this.isShortenedListShown = shortenedListShown;
        this.activity = profileActivity;
        this.institutes = arrayList;
        this.visibleInstitutes = arrayList2;
    }

    @Override
    public final void onClick(View view) {
        Ref.BooleanRef shortenedListShown = this.isShortenedListShown;
        ProfileActivity profileActivity = this.activity;
        ArrayList arrayList = this.institutes;
        ArrayList arrayList2 = this.visibleInstitutes;
        String str = "$isShortenedInstituteListShown";
        Intrinsics.checkNotNullParameter(shortenedListShown, str);
        String str2 = "this$0";
        Intrinsics.checkNotNullParameter(profileActivity, str2);
        String str3 = "$institutes";
        Intrinsics.checkNotNullParameter(arrayList, str3);
        String str4 = "$visibleInstitutes";
        Intrinsics.checkNotNullParameter(arrayList2, str4);
        // True means the shortened list is on screen, so this click expands it: the arrow points
        // up and the full list is built.
        if (shortenedListShown.element) {
            ((ImageView) profileActivity.findViewById(R.id.ivDropdownInstitute)).setImageResource(R.drawable.ic_arrow_up);
            profileActivity.setupInstituteList(arrayList);
        } else {
            ((ImageView) profileActivity.findViewById(R.id.ivDropdownInstitute)).setImageResource(R.drawable.ic_arrow_down);
            profileActivity.setupInstituteList(arrayList2);
        }
        // Flipped after the list is rebuilt. Example: starting from true, the first click shows
        // all institutes and sets false; the next click shows visibleInstitutes and sets true
        // again.
        shortenedListShown.element = !shortenedListShown.element;
    }
}
