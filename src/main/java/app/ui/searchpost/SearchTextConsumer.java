/*
 * Runs a post search for submitted text. It drops focus and hides the keyboard, ignores empty
 * text, and warns when the text has fewer than three characters. Otherwise contentType picks the
 * presenter call: types 1 and 2 search with the activity's contentId, type 3 searches by category
 * with a null id, and any other type does nothing.
 */
package app.ui.searchpost;

import androidx.appcompat.widget.AppCompatEditText;

import app.campus.feed.presenter.CampusFeedPresenter;

import com.evneto.user.R;
import com.evneto.user.ui.core.explore.searchpost.view.SearchPostActivity;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextConsumer implements Consumer<CharSequence> {
    public final SearchPostActivity activity;
    
    public SearchTextConsumer(final SearchPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void accept(final CharSequence charSequence) {
        final SearchPostActivity activity = this.activity;
        final int defaultContentType = SearchPostActivity.DEFAULT_CONTENT_TYPE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((AppCompatEditText)activity.findViewById(R.id.etSearchPost)).clearFocus();
        // Focus and keyboard are dropped before any check, so even empty or too-short text closes
        // the keyboard.
        activity.hideKeyboard();
        Intrinsics.checkNotNullExpressionValue(charSequence, "text");
        final boolean isEmpty = charSequence.length() == 0;
        // skip stays true only for empty text, which returns with no search and no warning.
        boolean skip = true;
        if (!isEmpty) {
            skip = false;
        }
        if (skip) {
            return;
        }
        // Length counts chars: "ab" shows the search_warning message and stops, while "abc" goes
        // on to search.
        if (charSequence.length() < 3) {
            final String string = activity.getString(R.string.search_warning);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.search_warning)");
            activity.showErrorMessage(string);
            return;
        }
        final int contentType = activity.contentType;
        // Type 1 goes to searchPosts and type 2 to searchPostsByCategory, both with contentId;
        // every branch passes 1 as the second argument.
        if (contentType != 1) {
            if (contentType != 2) {
                if (contentType != 3) {
                    return;
                }
                final CampusFeedPresenter presenter = activity.mPresenter;
                if (presenter != null) {
                    // Type 3 passes null in place of an id, so this category search runs without
                    // the activity's contentId.
                    presenter.searchPostsByCategory(null, 1, charSequence.toString());
                    return;
                }
                // An unset mPresenter throws UninitializedPropertyAccessException naming it, in
                // each branch, so the throw null that follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
            else {
                final CampusFeedPresenter presenter = activity.mPresenter;
                if (presenter != null) {
                    presenter.searchPostsByCategory(activity.contentId, 1, charSequence.toString());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
        }
        else {
            final CampusFeedPresenter presenter = activity.mPresenter;
            if (presenter != null) {
                presenter.searchPosts(activity.contentId, 1, charSequence.toString());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null;
        }
    }
}
