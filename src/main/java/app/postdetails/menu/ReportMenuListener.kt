/*
 * Routes the options sheet callbacks to the activity: onEditClick shows a delete confirmation
 * whose confirm action calls deletePost, and onDeleteClick opens the post editor with zeros for
 * its two numeric arguments and finishes the activity.
 */
package app.postdetails.menu

import app.feature.post.dialogclick.PostOptionsSheet
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.PostActionHelper
import com.evneto.user.ui.core.postdetails.view.PostDetailsActivity

class ReportMenuListener(private val activity: PostDetailsActivity) : PostOptionsSheet.PostOptionsListener {
    override fun onEditClick() {
        DialogUtils.showDeletePostDialog(activity) { activity.mPresenter.deletePost(activity.mPostItem.postId) }
    }

    override fun onDeleteClick() {
        PostActionHelper.openEditPost(activity, activity.mPostItem, 0, 0)
        activity.finish()
    }
}
