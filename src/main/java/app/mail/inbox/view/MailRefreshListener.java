/*
 * Handles a pull-to-refresh on the mail screen by reloading the mail tab the pager shows and then
 * stopping the refresh spinner. Reloading drops the InboxFragment's lastMessageId and cached
 * mails, then asks its listener for data with onLoadMore. Page 0 reloads receivedMailFragment and
 * page 1 reloads sentMailFragment. Any other index reloads nothing. The fragment's view must
 * exist, or the calls on the null lookup result throw NullPointerException.
 */
package app.mail.inbox.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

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
      InboxFragment receivedMailFragment = fragment.receivedMailFragment;
      if (receivedMailFragment == null) {
        Intrinsics.throwUninitializedPropertyAccessException("receivedMailFragment");
        throw null;
      }
      // Both resets happen before onLoadMore, and the request passes null as its second argument.
      receivedMailFragment.lastMessageId = null;
      receivedMailFragment.mails.clear();
      InboxFragment.OnMailSelectedListener callback = receivedMailFragment.getListener();
      // With no listener attached, the list stays cleared and nothing is requested.
      if (callback != null) {
        callback.onLoadMore(receivedMailFragment.isSentMailbox(), null);
      }
    } else {
      View pagerRoot = fragment.getView();
      if (((ViewPager2) (pagerRoot == null ? null : pagerRoot.findViewById(R.id.vpMail))).getCurrentItem() == 1) {
        InboxFragment sentMailFragment = fragment.sentMailFragment;
        if (sentMailFragment == null) {
          Intrinsics.throwUninitializedPropertyAccessException("sentMailFragment");
          throw null;
        }
        sentMailFragment.lastMessageId = null;
        sentMailFragment.mails.clear();
        InboxFragment.OnMailSelectedListener callback = sentMailFragment.getListener();
        if (callback != null) {
          callback.onLoadMore(sentMailFragment.isSentMailbox(), null);
        }
      }
    }
    // This runs for every page index, including when no reload was requested, so the spinner is
    // always turned off.
    View refreshRoot = fragment.getView();
    ((SwipeRefreshLayout) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.srlMail))).setRefreshing(false);
  }
}
