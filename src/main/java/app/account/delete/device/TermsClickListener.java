/*
 * On click, opens KampusWebActivity with the localized terms title and a fixed terms page address.
 * The data travels as intent extras under the keys "title" and "url". Renaming either key changes
 * what the activity receives.
 */
package app.account.delete.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evneto.user.R;
import com.evneto.user.ui.core.browser.KampusWebActivity;

public final class TermsClickListener implements View.OnClickListener {
    public final MoreFragment owner;

    public TermsClickListener(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment owner = this.owner;
        // The activity is started from the fragment's context rather than through the fragment
        // itself.
        Context context = owner.requireContext();
        String title = owner.getString(R.string.terms_of_services);
        Intent intent = new Intent(context, KampusWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", "https://www.service.example/terms.html");
        context.startActivity(intent);
    }
}
