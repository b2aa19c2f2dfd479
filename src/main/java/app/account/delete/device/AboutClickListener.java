/*
 * Opens the about page inside the app's web activity when the bound view is clicked, passing the
 * localized about string as the screen title and a fixed page address as the url extra.
 */
package app.account.delete.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.core.browser.KampusWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AboutClickListener implements View.OnClickListener {
    public final MoreFragment moreFragment;

    public AboutClickListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // after detach fails here rather than launching anything.
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        String string = this$0.getString(R.string.about_kampus);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.about_kampus)");
        Intent intent = new Intent(requireContext, KampusWebActivity.class);
        intent.putExtra("title", string);
        intent.putExtra("url", "https://app.example/about.html");
        requireContext.startActivity(intent);
    }
}
