package app.comment.stub

/**
 * Comment Stub
 **/
class CommentStub
