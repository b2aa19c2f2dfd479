/*
 * Reacts to a swipe on the more fragment's refresh layout by reading the fragment's presenter
 * field; a null presenter throws an uninitialized-property exception named mPresenter rather than
 * doing nothing.
 */
package app.account.delete.device;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.delete.AccountDeletePresenter;

import com.evneto.user.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pull-to-refresh calls the presenter's loadProfile, then hides the spinner straight away.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MoreFragment moreFragment;

    public RefreshListener(MoreFragment moreFragment)
    {
        this.moreFragment = moreFragment;
    }

    @Override
    public final void onRefresh() {
        MoreFragment this$0 = this.moreFragment;
        int $noName_0 = MoreFragment.ARG_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AccountDeletePresenter presenter = this$0.presenter;
        if (presenter != null) {
            presenter.loadProfile();
            View rootView = this$0.getView();
            ((SwipeRefreshLayout) (rootView == null ? null : rootView.findViewById(R.id.srlMoreFragment))).setRefreshing(false);
            return;
        }
        // Reached only when presenter is null; the throw null after it only ends the method, since
        // this call always throws.
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }
}
