package app.comment.reply

/**
 * Row actions shared by comments, answers and replies: vote, take a vote back, open the options of
 * a row and open its author's profile.
 */
interface CommentActionListener {

    /**
     * isUpvote tells which button was pressed; position is the row a later undo or restore refers
     * to.
     */
    fun onVote(baseCommentId: String, isUpvote: Boolean, position: Int)

    /**
     * isUpvote tells which vote was taken back, so a failure can put it back.
     */
    fun onVoteRemoved(baseCommentId: String, isUpvote: Boolean, position: Int)

    fun onOptionsClicked(isMyComment: Boolean, baseCommentId: String, baseCommentText: String, position: Int)

    fun onAuthorClicked(userId: String, username: String)
}
