/*
 * A click listener that opens the terms of service in an in-app web activity. It passes the
 * localized title and a fixed URL as the "title" and "url" intent extras.
 */
package app.ui.signup.listeners;

import android.content.Intent;
import android.view.View;

import com.evneto.user.R;
import com.evneto.user.ui.auth.signup.view.SignUpActivity;
import com.evneto.user.ui.core.browser.KampusWebActivity;

import kotlin.jvm.internal.Intrinsics;

//Opens the terms of service page in the in-app browser
public final class TermsOfServiceClickListener implements View.OnClickListener {
  public final SignUpActivity activity;

  @Override
  public final void onClick(final View it) {
    SignUpActivity owner = this.activity;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    String title = this.activity.getString(R.string.terms_of_services);
    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.terms_of_services)");
    String url = "https://app.example/terms.html";
    SignUpActivity context = this.activity;
    Intrinsics.checkNotNullParameter(context, "activity");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(url, "url");
    // The extras are keyed "title" and "url", and the intent is started from the sign-up activity
    // itself, so the web screen sits on top of it in the back stack.
    Intent intent = new Intent(context, KampusWebActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  public TermsOfServiceClickListener(SignUpActivity activity) {
       this.activity = activity;
  }
}
