/*
 * Validates and submits the text typed into the bottom sheet's suggestion field. The text is
 * trimmed. If nothing is left, the sheet stays open and shows an error built from the sheet's
 * word; otherwise the trimmed text goes to the sheet's submit callback and the sheet is dismissed.
 */
package app.torvilin.listener;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneto.user.R;

import app.ui.common.listeners.ResultCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SuggestionSubmitClickListener implements View.OnClickListener {

    public final SuggestDepartmentBottomSheet fragment;

    public SuggestionSubmitClickListener(SuggestDepartmentBottomSheet fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SuggestDepartmentBottomSheet this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View rootView = this$0.getView();
        // If the fragment has no view yet, or the view lacks the field, suggestionField is null
        // and getText() on the next line throws.
        AppCompatEditText suggestionField = (AppCompatEditText)(rootView == null ? null : rootView.findViewById(R.id.etSuggestion));
        Editable text = suggestionField.getText();
        String rawText = String.valueOf(text);
        // Because the text is trimmed before the length check, whitespace-only input such as three
        // spaces counts as empty.
        String suggestion = StringsKt.trim(rawText).toString();
        CharSequence suggestionChars = (CharSequence)suggestion;
        boolean isEmpty = suggestionChars.length() == 0;
        if (isEmpty) {
            String word = this$0.word;
            if (word == null) {
                // word must be set before an empty submit; otherwise this throws an
                // uninitialized-property exception naming word instead of showing the message.
                Intrinsics.throwUninitializedPropertyAccessException("word");
            }
            String message = this$0.getString(R.string.valid_suggestion, word);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.valid_suggestion, word)");
            this$0.showErrorMessage(message);
        } else {
            ResultCallback<String> callback = this$0.getOnSubmitListener();
            if (callback != null) {
                // The callback receives the trimmed text, so input such as " Physics " is
                // submitted as "Physics".
                callback.onResult(suggestion);
            }
            // The sheet is dismissed even when no submit callback is registered, in which case the
            // suggestion goes nowhere.
            this$0.dismiss();
        }
    }
}
