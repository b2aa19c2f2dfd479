/*
 * Sends the text typed in the etSendComment field as a comment on the current post. The text is
 * trimmed; if nothing is left, an error message is shown and nothing is sent. Otherwise a
 * comment_posted event is logged, the presenter's addComment gets the text and the post id from
 * mPostItem, and the keyboard is hidden before the field is emptied and unfocused.
 */
package app.postdetails.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;
import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity;

import app.forum.model.PostItem;
import app.postdetails.contract.PostDetailsActions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PostCommentClickListener implements View.OnClickListener {
    /**
     * Activity that owns the input field, the presenter and the post.
     */
    public final PostDetailsActivity activity;

    public PostCommentClickListener(PostDetailsActivity postDetailsActivity) {
        this.activity = postDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        PostDetailsActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The field is looked up by id on each click, and surrounding whitespace is dropped; for
        // example "  hi  " is sent as "hi".
        String trim = StringsKt.trim(String.valueOf(((AppCompatEditText) this$0.findViewById(R.id.etSendComment)).getText())).toString();
        // Whitespace-only input counts as empty, so no event is logged and the field keeps its
        // text.
        if (trim.length() == 0) {
            this$0.showErrorMessage("Type comment");
            return;
        }
        // The event is logged before mPostItem is checked, so it is recorded even when the
        // uninitialized-property exception follows.
        KampusApplication.Companion.getInstance().getAppComponent().getSessionStore().logBasicEvent("comment_posted");
        PostDetailsActions presenter = this$0.getMPresenter();
        PostItem postItem = this$0.mPostItem;
        if (postItem != null) {
            presenter.addComment(trim, postItem.getPostId());
            // The field is cleared only after addComment has been called with the trimmed text, so
            // the sent value does not depend on the reset.
            this$0.hideKeyboard();
            ((AppCompatEditText) this$0.findViewById(R.id.etSendComment)).setText("");
            ((AppCompatEditText) this$0.findViewById(R.id.etSendComment)).clearFocus();
            return;
        }
        // Reached when mPostItem is uninitialized; the comment is not sent and the field keeps its
        // text.
        Intrinsics.throwUninitializedPropertyAccessException("mPostItem");
        throw null;
    }
}
