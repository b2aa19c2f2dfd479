/*
 * Shares an invite through the system chooser: a plain-text SEND intent carrying a fixed subject
 * and the store link string as its text, followed by a clicked_invite_people analytics event.
 * Logging happens after the chooser is started, so a failure to start it skips the event.
 */
package app.account.delete.device;

import android.content.Intent;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;

import kotlin.jvm.internal.Intrinsics;

public final class InvitePeopleClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;

    public InvitePeopleClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", "Classmate Finder - Find Your Classmates");
        intent.putExtra("android.intent.extra.TEXT", this$0.getString(R.string.playstore_link));
        intent.setType("text/plain");
        // A null chooser title lets the system use its default heading.
        this$0.startActivity(Intent.createChooser(intent, (CharSequence) null));
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("clicked_invite_people");
    }
}
