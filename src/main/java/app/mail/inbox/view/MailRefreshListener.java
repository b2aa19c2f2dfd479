package app.mail.inbox.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Swipe-to-refresh for the mail tabs: resets paging of the current tab's list and reloads from the
 * start.
 */
public final class MailRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
  public final app.mail.inbox.view.MailHomeFragment fragment;

  public MailRefreshListener(app.mail.inbox.view.MailHomeFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public final void onRefresh() {
    MailHomeFragment fragment = this.fragment;
    View root = fragment.getView();
    // Reloads the list of the tab that is shown.
    if (((ViewPager2) (root == null ? null : root.findViewById(R.id.vpMail))).getCurrentItem() == 0) {
      MailListFragment receivedMailFragment = fragment.receivedMailFragment;
      if (receivedMailFragment == null) {
        Intrinsics.throwUninitializedPropertyAccessException("receivedMailFragment");
        throw null;
      }
      // Clearing the cursor and the cached mails makes the reload begin at the first page instead
      // of appending.
      receivedMailFragment.nextPageCursor = null;
      receivedMailFragment.mails.clear();
      MailListFragment.Callback callback = receivedMailFragment.callback;
      if (callback != null) {
        // A null cursor asks for the first page; with no callback set the list stays empty.
        callback.loadMails(receivedMailFragment.mailType, null);
      }
    } else {
      View pagerRoot = fragment.getView();
      if (((ViewPager2) (pagerRoot == null ? null : pagerRoot.findViewById(R.id.vpMail))).getCurrentItem() == 1) {
        MailListFragment sentMailFragment = fragment.sentMailFragment;
        if (sentMailFragment == null) {
          Intrinsics.throwUninitializedPropertyAccessException("sentMailFragment");
          throw null;
        }
        sentMailFragment.nextPageCursor = null;
        sentMailFragment.mails.clear();
        MailListFragment.Callback callback = sentMailFragment.callback;
        if (callback != null) {
          callback.loadMails(sentMailFragment.mailType, null);
        }
      }
    }
    // The spinner is stopped at once, not when the load finishes.
    View refreshRoot = fragment.getView();
    ((SwipeRefreshLayout) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.srlMail))).setRefreshing(false);
  }
}
