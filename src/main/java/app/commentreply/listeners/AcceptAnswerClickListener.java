/*
 * Handles a click on the replies screen by building and showing a confirmation dialog from the
 * dialog_accept_answer layout. The accept view gets a FunctionDismissListener holding both a
 * HideAcceptButtonAction for the activity and the dialog. The no view gets a DialogCloseListener
 * on that same dialog. A new dialog is built on every click.
 */
package app.commentreply.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.evneto.user.R;
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity;

import app.ui.common.listeners.DialogCloseListener;
import app.ui.common.listeners.FunctionDismissListener;
import kotlin.jvm.internal.Intrinsics;

public final class AcceptAnswerClickListener implements View.OnClickListener {

    public final CommentRepliesActivity activity;

    public AcceptAnswerClickListener(CommentRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentRepliesActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        CommentRepliesActivity context = this$0;
        HideAcceptButtonAction func = new HideAcceptButtonAction(this$0);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(func, "function");
        // The layout is inflated with no parent, so no parent layout params apply; it becomes the
        // dialog's content only through setView below.
        final View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_accept_answer, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme).create();

        Window window = dialog.getWindow();
        // getWindow can return null, so the transparent background is set only when a window
        // exists, leaving the inflated layout to draw its own background.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setView(view1);

        view1.findViewById(R.id.tvAccept).setOnClickListener(new FunctionDismissListener(func, dialog));
        view1.findViewById(R.id.tvNo).setOnClickListener(new DialogCloseListener(dialog));
        dialog.show();
    }
}
