package app.commentreply.listeners

import android.view.View
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.ui.core.commentreply.view.CommentRepliesActivity

/**
 * A function object, so it can be passed wherever a () -> Unit callback is taken.
 */
class HideAcceptButtonAction(private val activity: CommentRepliesActivity) : () -> Unit {

    override fun invoke() {
        // The accept action goes away at once; the accepted tag shows when the server confirms.
        activity.findViewById<TextView>(R.id.tvAccept).visibility = View.GONE
        activity.mPresenter.acceptAnswer(activity.comment.id)
    }
}
