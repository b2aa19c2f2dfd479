/*
 * Turns the search field's right-hand compound drawable into a clear button. When a finger lifts
 * at or beyond the drawable's start position, the text is emptied, focus is dropped and the
 * activity's keyboard is hidden. The listener returns true only in that case, so every other touch
 * still reaches the EditText's own handling.
 */
package app.mail.inbox.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evneto.user.R;

import app.util.CountHelper;
import com.evneto.user.ui.base.BaseActivity;

public final class MailSearchClearTouchListener implements android.view.View.OnTouchListener {
  public final app.mail.inbox.view.MailHomeFragment fragment;

  public MailSearchClearTouchListener(app.mail.inbox.view.MailHomeFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
    MailHomeFragment fragment = this.fragment;
    View root = fragment.getView();
    // Index 2 of getCompoundDrawables is the right drawable. With none set, no touch is consumed.
    Drawable clearIcon = ((EditText) (root == null ? null : root.findViewById(R.id.etSearchMail)))
        .getCompoundDrawables()[2];
    boolean handled = false;
    // A touch released on the right-hand drawable clears the search field.
    if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
      float rawX = event.getRawX();
      View rightRoot = fragment.getView();
      int right = ((EditText) (rightRoot == null ? null : rightRoot.findViewById(R.id.etSearchMail))).getRight();
      View iconRoot = fragment.getView();
      // Compares the raw screen X of the touch with the position getDrawableStartX derives from
      // the drawable and the field's right edge.
      if (rawX >= CountHelper.getDrawableStartX(((EditText) (iconRoot == null ? null : iconRoot.findViewById(R.id.etSearchMail)))
          .getCompoundDrawables()[2], right)) {
        View textRoot = fragment.getView();
        ((EditText) (textRoot == null ? null : textRoot.findViewById(R.id.etSearchMail))).getText().clear();
        View focusRoot = fragment.getView();
        ((EditText) (focusRoot == null ? null : focusRoot.findViewById(R.id.etSearchMail))).clearFocus();
        ((BaseActivity) fragment.requireActivity()).hideKeyboard();
        handled = true;
      }
    }
    return handled;
  }
}
