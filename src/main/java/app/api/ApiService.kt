/*
 * Declares the callback-style calls for posts, comments, replies, votes, mail, notifications,
 * departments, institutes, profiles and reports. Each method takes its request data plus a
 * Callback typed to the parsed response and returns a Disposable. A caller keeps that Disposable
 * for as long as it still wants the outcome; disposing it is how a screen stops a result from
 * reaching a callback it no longer needs. Paging comes in two forms: an Int page number or a
 * nullable String cursor, and fetchDiscoverDeptPosts takes both.
 */
package app.api

import app.auth.level.model.Level
import app.blockedusers.model.BlockedUser
import app.callback.Callback
import app.createpost.model.CreatePostContent
import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.department.request.TorviLinRequest
import app.editprofile.model.EditProfileRequest
import app.fcm.token.model.FcmTokenRequest
import app.feedback.model.FeedbackRequest
import app.forum.model.CommentBody
import app.forum.model.PostItem
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.institute.model.InstituteRequest
import app.leaderboard.model.WeeklyLeaderBoard
import app.mail.inbox.model.Mail
import app.mail.inbox.model.MailSeenRequest
import app.model.comment.Comment
import app.model.comment.CommentReply
import app.model.dto.CampusUpgradeRequest
import app.model.dto.CommonSubmitResponse
import app.model.dto.CommonSuccessResponse
import app.model.dto.CountResponse
import app.model.dto.ImageUploadResponse
import app.model.dto.TermsOfServiceAccept
import app.model.dto.UserCount
import app.model.status.UserStatus
import app.notification.model.NotificationItem
import app.notification.model.NotificationSeenRequest
import app.post.topic.model.PostDepartmentGroup
import app.post.topic.model.PostTopic
import app.profile.ProfileInfo
import app.profile.detail.model.InstituteInfo
import app.profile.detail.model.UserBlockingContent
import app.report.CommentReportModel
import app.report.PostReportModel
import app.report.ReplyReportModel
import app.report.UserReportModel
import app.topic.TopicType
import io.reactivex.rxjava3.disposables.Disposable
import mail.request.CreateMailRequest
import mail.request.ReplyMailRequest

/**
 * The app's API calls with callbacks: each starts one request, delivers its result or error to the
 * callback on the main thread and returns the Disposable that cancels it. ApiServiceImpl is the
 * implementation over the Retrofit interface app.util.ApiService.
 */
interface ApiService {
    /**
     * Gives the same PostTopic elements as fetchAllTopics and fetchPostTopics, narrowed by an Int
     * department id.
     */
    fun fetchDepartmentTopics(departmentId: Int, apiCallBack: Callback<ArrayList<PostTopic>>): Disposable

    /**
     * Takes nothing but the callback, unlike markNotificationSeen, which names its notifications
     * in a NotificationSeenRequest.
     */
    fun markNotificationsLastSeen(apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Answers with VoteDeleteResponse, not VoteResponse. When it fails, CommentAdapter.restoreVote
     * puts the vote back on screen, and the isUpvote given to CommentActionListener.onVoteRemoved
     * tells it which count to raise again.
     */
    fun removeCommentVote(commentId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable

    fun submitCampusUpgrade(campusUpgradeRequest: CampusUpgradeRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchMyInstitutes(apiCallBack: Callback<ArrayList<InstituteInfo>>): Disposable

    /**
     * userId may be null here, unlike fetchUserPosts, which needs an id and also pages by cursor.
     */
    fun fetchMyPosts(userId: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun fetchNotifications(page: Int, apiCallBack: Callback<ArrayList<NotificationItem>>): Disposable

    /**
     * Only the post id is sent; no VoteType is needed to take a vote back.
     */
    fun removePostVote(postId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable

    /**
     * Same ProfileInfo as fetchCurrentUser, but for the id given rather than the signed-in user.
     */
    fun fetchUserProfile(userId: String, apiCallBack: Callback<ProfileInfo>): Disposable

    /**
     * The cursor is optional and passed on as given; replies come back as CommentReply, not
     * Comment.
     */
    fun fetchCommentReplies(commentId: String, cursor: String?, apiCallBack: Callback<ArrayList<CommentReply>>): Disposable

    /**
     * Same VoteType and VoteResponse as voteOnComment and voteOnPost, keyed by the reply's id.
     */
    fun voteOnReply(voteType: VoteType, replyId: String, apiCallBack: Callback<VoteResponse>): Disposable

    fun fetchUnseenPostCount(apiCallBack: Callback<CountResponse>): Disposable

    /**
     * Takes the same CreatePostContent as createPost and createDepartmentPost, plus the id of the
     * post to change. Every create, update and delete call for posts, comments and replies in this
     * interface answers with CommonSubmitResponse.
     */
    fun updatePost(postId: String, createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun submitReport(reportModel: ReplyReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Same CommentBody as addComment, but keyed by a comment id where addComment takes a post id.
     * Both put the body first, while updateComment and updateReply put the id first, so the order
     * matters when calls are swapped.
     */
    fun postComment(replyBody: CommentBody, commentId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun submitCommentReport(reportModel: UserReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchMyStatus(apiCallBack: Callback<UserStatus>): Disposable

    fun fetchCurrentUser(apiCallBack: Callback<ProfileInfo>): Disposable

    fun removeComment(commentId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    /**
     * Like markNotificationsLastSeen, this carries no data beyond the callback.
     */
    fun updateLastSeenTime(apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Answers with CommonSuccessResponse, while createInstitute and deleteInstitute answer with
     * CommonSubmitResponse.
     */
    fun updateInstitute(instituteId: String, instituteRequest: InstituteRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun markMailSeen(mailSeenRequest: MailSeenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Takes a list of department ids but gives back a single UserCount, the same type
     * fetchUserCount returns with no arguments.
     */
    fun fetchDepartmentUserCounts(deptIds: List<Int>, apiCallBack: Callback<UserCount>): Disposable

    fun fetchUserInstitutes(userId: String, apiCallBack: Callback<ArrayList<InstituteInfo>>): Disposable

    fun submitFeedback(feedbackRequest: FeedbackRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun selectDepartment(torviLinRequest: TorviLinRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Takes local file paths and gives back a list of strings. ImageUploadZipper builds such a
     * list from ImageUploadResponse items, one image_id per response, in the order given.
     */
    fun uploadImages(imagePathList: ArrayList<String>, apiCallBack: Callback<ArrayList<String>>): Disposable

    fun fetchUserCount(apiCallBack: Callback<UserCount>): Disposable

    fun fetchUnseenNotificationCount(apiCallBack: Callback<CountResponse>): Disposable

    fun fetchAllDepartments(apiCallBack: Callback<ArrayList<PostDepartmentGroup>>): Disposable

    fun submitPostReport(reportModel: CommentReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * Carries only the comment id. AnswerViewHolder decides who sees the accept action and when.
     */
    fun acceptCommentAnswer(commentId: String, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchUserPosts(userId: String, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun acceptTermsOfService(termsOfServiceAccept: TermsOfServiceAccept, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun voteOnComment(voteType: VoteType, commentId: String, apiCallBack: Callback<VoteResponse>): Disposable

    /**
     * The keyword is nullable, unlike the text that searchQuestions and searchPosts require.
     */
    fun fetchCampusPosts(keyword: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun fetchSentMessages(uuid: String?, apiCallBack: Callback<ArrayList<Mail>>): Disposable

    /**
     * The topic may be null while scope and text are required, so a search can run without a
     * topic.
     */
    fun searchQuestions(topicId: Int?, scope: Int, text: String, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    /**
     * Pages by cursor, while searchPosts on the same kind of list pages by number.
     */
    fun fetchCampusPostsByTopic(topicId: Int, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun fetchBlockedUsers(apiCallBack: Callback<ArrayList<BlockedUser>>): Disposable

    fun searchPosts(departmentId: Int, page: Int, text: String, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun submitUserReport(reportModel: PostReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchReceivedMessages(keyword: String?, apiCallBack: Callback<ArrayList<Mail>>): Disposable

    fun updateProfile(editProfileRequest: EditProfileRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun createInstitute(instituteRequest: InstituteRequest, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun deleteReply(replyId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun voteOnPost(voteType: VoteType, postId: String, apiCallBack: Callback<VoteResponse>): Disposable

    fun fetchQuestionTopics(apiCallBack: Callback<ArrayList<TopicType>>): Disposable

    fun fetchAllTopics(apiCallBack: Callback<ArrayList<PostTopic>>): Disposable

    fun fetchComment(commentId: String, apiCallBack: Callback<Comment>): Disposable

    /**
     * Takes a page number next to the mail id, though the answer is a single Mail.
     */
    fun fetchMailById(mailId: String, page: Int, apiCallBack: Callback<Mail>): Disposable

    fun createPost(createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun createMail(createMailRequest: CreateMailRequest, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun fetchPostTopics(apiCallBack: Callback<ArrayList<PostTopic>>): Disposable

    fun deleteInstitute(instituteId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    /**
     * Same UserBlockingContent type as unblockUser, so one model serves both directions.
     */
    fun blockUser(userBlockingContent: UserBlockingContent, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchLeaderboard(apiCallBack: Callback<WeeklyLeaderBoard>): Disposable

    fun unblockUser(userBlockingContent: UserBlockingContent, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun createDepartmentPost(createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun fetchLevelList(apiCallBack: Callback<ArrayList<Level>>): Disposable

    fun deleteProfileImage(apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * The only call here that takes both a page number and a cursor.
     */
    fun fetchDiscoverDeptPosts(page: Int, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun removeReplyVote(replyId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable

    fun fetchMyDeptPosts(cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable

    fun fetchPostDepartment(postId: Int, apiCallBack: Callback<ArrayList<PostDepartmentGroup>>): Disposable

    /**
     * Returns a List rather than the ArrayList used by most other list calls, as searchDepartments
     * also does.
     */
    fun fetchDepartmentList(departmentId: Int, apiCallBack: Callback<List<DepartmentSelectItem>>): Disposable

    fun updateReply(replyId: String, replyBody: CommentBody, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun addComment(commentBody: CommentBody, postId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun updateComment(commentId: String, commentBody: CommentBody, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun searchDepartments(page: Int, searchKeyword: String, apiCallBack: Callback<List<DepartmentChild>>): Disposable

    fun registerFcmToken(fcmTokenRequest: FcmTokenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    /**
     * The cursor is nullable, as in fetchCommentReplies and fetchUserPosts.
     */
    fun fetchPostComments(postId: String, cursor: String?, apiCallBack: Callback<ArrayList<Comment>>): Disposable

    fun fetchPostDetails(postId: String, apiCallBack: Callback<PostItem>): Disposable

    /**
     * Answers with CommonSuccessResponse, while createMail answers with CommonSubmitResponse.
     */
    fun sendReplyMessage(replyMessageRequest: ReplyMailRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun deletePost(postId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable

    fun markNotificationSeen(notificationSeenRequest: NotificationSeenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable

    fun fetchUnreadCount(apiCallBack: Callback<CountResponse>): Disposable

    /**
     * Takes one path and answers with a single ImageUploadResponse, the type whose image_id
     * ImageUploadZipper collects for multi-image uploads.
     */
    fun uploadProfileImage(imagePath: String, apiCallBack: Callback<ImageUploadResponse>): Disposable

    fun searchMessages(page: Int, text: String, apiCallBack: Callback<ArrayList<Mail>>): Disposable
}
