/*
 * Shows the given text in an editable bottom sheet. newInstance stores the text in the arguments
 * and onViewCreated puts it in the field. Save closes the sheet and hands the trimmed text to the
 * listener set through setEditListener.
 */
package app.comment.reply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.mvp.base.BaseDialogFragment
import app.ui.common.listeners.ResultCallback
import com.evneto.user.R

/**
 * Bottom sheet that edits the text of a comment or reply; the new text goes to the edit listener.
 */
class EditCommentSheet : BaseDialogFragment() {

    companion object {
        fun newInstance(commentText: String): EditCommentSheet {
            val editCommentSheet = EditCommentSheet()
            val bundle = Bundle()
            // Kept in arguments rather than a field, so the text survives the system recreating
            // the fragment.
            bundle.putString("key_comment_text", commentText)
            editCommentSheet.arguments = bundle
            return editCommentSheet
        }
    }

    /**
     * Held only in memory, so after recreation it stays null until the caller sets it again, and
     * Save then only dismisses.
     */
    private var editListener: ResultCallback<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottomsheet_edit_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val etEditComment = view.findViewById<AppCompatEditText>(R.id.etEditComment)
        etEditComment.setText(arguments?.getString("key_comment_text"))
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener(RetryClickListener(this))
        view.findViewById<TextView>(R.id.tvSaveComment).setOnClickListener {
            // Like a new comment, a text of only spaces is not sent.
            val commentText = etEditComment.text.toString().trim()
            if (commentText.isEmpty()) {
                showErrorMessage("Type comment")
            } else {
                // The sheet is dismissed before the listener runs, so the listener works with the
                // sheet already closing.
                dismiss()
                editListener?.onResult(commentText)
            }
        }
    }

    fun setEditListener(listener: ResultCallback<String>) {
        this.editListener = listener
    }
}
