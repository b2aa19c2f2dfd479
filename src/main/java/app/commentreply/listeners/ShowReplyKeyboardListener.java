/*
 * Click handler that gives the reply field on CommentRepliesActivity the focus and then asks the
 * input method to show the keyboard for it.
 */
package app.commentreply.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tapping Reply moves the focus to the reply field and opens the keyboard for it.
 */
public final class ShowReplyKeyboardListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public ShowReplyKeyboardListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        // Fails at once if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View replyField = this$0.findViewById(R.id.etSendReply);
        // Focus comes first so that the keyboard opens for this field rather than for whatever
        // view held focus before.
        replyField.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this$0.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(replyField, InputMethodManager.SHOW_IMPLICIT);
    }
}
