/*
 * A click handler that toggles a comment text view between its full text and a shortened first
 * part. Each state appends a green link-style label: "view less" after the full text and "view
 * more" after the short text. Which state to show comes from a shared boolean holder that each
 * click flips.
 */
package app.ui.common.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evneto.user.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ToggleCommentListener implements View.OnClickListener {
    public final String fullText;
    public final String textFirstPart;
    /**
     * A shared mutable holder, so the flag persists across clicks and is seen by whoever created
     * it; true means the short text is currently shown.
     */
    public final Ref.BooleanRef isCommentShortened;
    public final Context context;
    public final TextView textView;

    public ToggleCommentListener(Ref.BooleanRef isCommentShortened, TextView textView, String fullText, Context context, String textFirstPart) {
        this.isCommentShortened = isCommentShortened;
        this.textView = textView;
        this.fullText = fullText;
        this.context = context;
        this.textFirstPart = textFirstPart;
    }

    @Override
    public final void onClick(View view) {
        Ref.BooleanRef isCommentShortened2 = this.isCommentShortened;
        TextView textView2 = this.textView;
        String fullText2 = this.fullText;
        Context context2 = this.context;
        String textFirstPart2 = this.textFirstPart;
        Intrinsics.checkNotNullParameter(isCommentShortened2, "$isCommentShortened");
        Intrinsics.checkNotNullParameter(textView2, "$textView");
        Intrinsics.checkNotNullParameter(fullText2, "$fullText");
        Intrinsics.checkNotNullParameter(context2, "$context");
        Intrinsics.checkNotNullParameter(textFirstPart2, "$textFirstPart");
        // Trace from true: the click shows fullText plus "view less" and stores false; the next
        // click shows textFirstPart plus "view more" and stores true again.
        if (isCommentShortened2.element) {
            textView2.setText(fullText2);
            SpannableString spannableString = new SpannableString(context2.getString(R.string.comment_view_less));
            // The colour span covers the whole label from 0 to its length, so only the appended
            // label turns green, not the comment text.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context2, R.color.circleliner_green)), 0, spannableString.length(), 33);
            // The label is appended after setText, so it follows the full text rather than
            // replacing it.
            textView2.append(spannableString);
            isCommentShortened2.element = false;
            return;
        }
        // This is the shortened state, reached when the flag was false; it mirrors the branch
        // above with the short text and the "view more" label.
        textView2.setText(textFirstPart2);
        SpannableString spannableString2 = new SpannableString(context2.getString(R.string.comment_view_more));
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context2, R.color.circleliner_green)), 0, spannableString2.length(), 33);
        textView2.append(spannableString2);
        isCommentShortened2.element = true;
    }
}
