/*
 * Acts on a search query from the mail screen according to its length. An empty query shows the
 * tab strip and pager again and hides the search results list. One or two characters, such as
 * "ab", show a warning and hide the keyboard. Three or more, such as "abc", hide the results list
 * and pass the text to the presenter's replyToMail with 1 as the first argument. A loading
 * indicator is hidden first whenever an activity is attached.
 */
package app.mail.inbox.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evneto.user.R;
import com.evneto.user.ui.base.BaseActivity;

import app.mail.inbox.InboxPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class MailSearchTextConsumer implements Consumer {
  public final app.mail.inbox.view.MailHomeFragment fragment;

  public MailSearchTextConsumer(app.mail.inbox.view.MailHomeFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public final void accept(java.lang.Object o) {
    MailHomeFragment fragment = this.fragment;
    CharSequence text = (CharSequence) o;
    BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
    // getActivity is null when the fragment is detached, so this call is skipped then, but the
    // later view lookups still need the fragment's view.
    if (baseActivity != null) {
      baseActivity.hideLoading();
    }
    if (text.length() == 0) {
      // Empty query: back to the tabbed mail lists.
      View tabsRoot = fragment.getView();
      ((TabLayout) (tabsRoot == null ? null : tabsRoot.findViewById(R.id.tlMail))).setVisibility(View.VISIBLE);
      View pagerRoot = fragment.getView();
      ((ViewPager2) (pagerRoot == null ? null : pagerRoot.findViewById(R.id.vpMail))).setVisibility(View.VISIBLE);
      View listRoot = fragment.getView();
      ((RecyclerView) (listRoot == null ? null : listRoot.findViewById(R.id.rvSearchedMail))).setVisibility(View.GONE);
    } else if (text.length() < 3) {
      // Queries shorter than three characters only show a warning.
      String warning = fragment.getString(R.string.search_warning);
      fragment.showErrorMessage(warning);
      ((BaseActivity) fragment.requireActivity()).hideKeyboard();
    } else {
      View listRoot = fragment.getView();
      ((RecyclerView) (listRoot == null ? null : listRoot.findViewById(R.id.rvSearchedMail))).setVisibility(View.GONE);
      InboxPresenter presenter = fragment.mPresenter;
      // An unset presenter throws UninitializedPropertyAccessException naming mPresenter.
      if (presenter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
      }
      presenter.replyToMail(1, text.toString());
    }
  }
}
