/*
 * Adapts a reactive core API service to a callback-based API: each override calls one endpoint on
 * the wrapped service and hands the resulting Observable to a subscription helper together with
 * the caller's Callback, returning the Disposable. Most calls use subscribeWithCallback. A subset
 * of create, update and fetch calls use subscribeWithErrorMapping with
 * ErrorParser::parseMultipleError, so their errors are converted before they reach the callback.
 * Paged list endpoints are always given a fixed page size of 20. Image uploads first turn file
 * paths into multipart parts with createFilePart, and uploadImages zips several upload streams
 * into one result. The only state is the wrapped coreApiService, which every network call goes
 * through.
 */
package app.auth.data

import app.util.ApiService
import app.util.ApiService.Companion.subscribeWithCallback
import app.util.ApiService.Companion.subscribeWithErrorMapping
import app.callback.Callback
import app.createpost.model.CreatePostContent
import app.auth.level.model.Level
import app.blockedusers.model.BlockedUser
import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.department.request.TorviLinRequest
import app.editprofile.model.EditProfileRequest
import app.feedback.model.FeedbackRequest
import app.fcm.token.model.FcmTokenRequest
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
import app.network.errorparser.ErrorParser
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
import mail.request.CreateMailRequest
import mail.request.ReplyMailRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Holds no state besides coreApiService, which is exposed as a public property and injected
 * through the constructor. Every override returns the Disposable from its subscription, and
 * disposing it cancels that subscription. When changing an override, keep the helper it uses
 * (plain callback or error mapping), because callers may depend on the error shape they receive.
 */
class ApiServiceImpl(val coreApiService: ApiService) : app.api.ApiService {

    /**
     * Department ids are Ints here, while most post, comment and user ids elsewhere in this class
     * are Strings.
     */
    override fun fetchDepartmentTopics(departmentId: Int, apiCallBack: Callback<ArrayList<PostTopic>>): Disposable {
        return coreApiService.getDepartmentTopics(departmentId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Three separate endpoints track "seen" state. This one marks notifications as seen up to now
     * without arguments, markNotificationSeen sends a specific request body, and
     * updateLastSeenTime updates a general last-seen time.
     */
    override fun markNotificationsLastSeen(apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.markNotificationsLastSeen().subscribeWithCallback(apiCallBack)
    }

    /**
     * Removing a vote yields a VoteDeleteResponse, whereas casting one through voteOnComment
     * yields a VoteResponse; the post and reply variants follow the same split.
     */
    override fun removeCommentVote(commentId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable {
        return coreApiService.removeCommentVote(commentId).subscribeWithCallback(apiCallBack)
    }

    // The part name is also used as the file name of the uploaded part.
    fun createFilePart(path: String, partName: String): MultipartBody.Part {
        val file = File(path)
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)

        return MultipartBody.Part.createFormData(partName, partName, requestFile)
    }

    /**
     * Errors pass through ErrorParser::parseMultipleError before reaching apiCallBack. This
     * mapping is applied only where subscribeWithErrorMapping appears: campus upgrade, post create
     * and update, department selection and listing, question topics, my-department posts and
     * profile image upload.
     */
    override fun submitCampusUpgrade(campusUpgradeRequest: CampusUpgradeRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.upgradeUserLevel(campusUpgradeRequest)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    override fun fetchMyInstitutes(apiCallBack: Callback<ArrayList<InstituteInfo>>): Disposable {
        return coreApiService.getMyInstitutes().subscribeWithCallback(apiCallBack)
    }

    /**
     * userId is nullable and forwarded unchanged, and the page size is fixed at 20. Unlike the
     * other post lists, no cursor or page is passed, so every call requests the same slice.
     */
    override fun fetchMyPosts(userId: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getMyPosts(userId, 20).subscribeWithCallback(apiCallBack)
    }

    /**
     * Paging is by page number here, with 20 items per page; several other lists page by cursor
     * instead.
     */
    override fun fetchNotifications(page: Int, apiCallBack: Callback<ArrayList<NotificationItem>>): Disposable {
        return coreApiService.getNotifications(page, 20).subscribeWithCallback(apiCallBack)
    }

    override fun removePostVote(postId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable {
        return coreApiService.removePostVote(postId).subscribeWithCallback(apiCallBack)
    }

    override fun fetchUserProfile(userId: String, apiCallBack: Callback<ProfileInfo>): Disposable {
        return coreApiService.getUserProfile(userId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Cursor-based paging: a null cursor is passed through as is, and each request asks for at
     * most 20 replies.
     */
    override fun fetchCommentReplies(commentId: String, cursor: String?, apiCallBack: Callback<ArrayList<CommentReply>>): Disposable {
        return coreApiService.getCommentReplies(commentId, cursor, 20).subscribeWithCallback(apiCallBack)
    }

    override fun voteOnReply(voteType: VoteType, replyId: String, apiCallBack: Callback<VoteResponse>): Disposable {
        return coreApiService.voteReply(voteType, replyId).subscribeWithCallback(apiCallBack)
    }

    override fun fetchUnseenPostCount(apiCallBack: Callback<CountResponse>): Disposable {
        return coreApiService.getUnseenPostCount().subscribeWithCallback(apiCallBack)
    }

    /**
     * Uses the same error mapping as createPost and createDepartmentPost, so edit and create
     * failures arrive at the callback in the same parsed form.
     */
    override fun updatePost(postId: String, createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.updatePost(postId, createPostContent)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    /**
     * submitReport, submitCommentReport, submitPostReport and submitUserReport all call the same
     * updateIssueReport endpoint. Only the report model type passed differs between them.
     */
    override fun submitReport(reportModel: ReplyReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateIssueReport(reportModel).subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends a reply under an existing comment through createCommentReply, with the body first and
     * the comment id second. Top-level comments on a post go through addComment instead.
     */
    override fun postComment(replyBody: CommentBody, commentId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createCommentReply(replyBody, commentId).subscribeWithCallback(apiCallBack)
    }

    override fun submitCommentReport(reportModel: UserReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateIssueReport(reportModel).subscribeWithCallback(apiCallBack)
    }

    override fun fetchMyStatus(apiCallBack: Callback<UserStatus>): Disposable {
        return coreApiService.getMyStatus().subscribeWithCallback(apiCallBack)
    }

    override fun fetchCurrentUser(apiCallBack: Callback<ProfileInfo>): Disposable {
        return coreApiService.getMyProfile().subscribeWithCallback(apiCallBack)
    }

    override fun removeComment(commentId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.deleteComment(commentId).subscribeWithCallback(apiCallBack)
    }

    override fun updateLastSeenTime(apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateLastSeenTime().subscribeWithCallback(apiCallBack)
    }

    override fun updateInstitute(instituteId: String, instituteRequest: InstituteRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateInstitute(instituteId, instituteRequest).subscribeWithCallback(apiCallBack)
    }

    override fun markMailSeen(mailSeenRequest: MailSeenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.markMessageSeen(mailSeenRequest).subscribeWithCallback(apiCallBack)
    }

    /**
     * The whole id list goes out in one request and yields a single UserCount, not one result per
     * department.
     */
    override fun fetchDepartmentUserCounts(deptIds: List<Int>, apiCallBack: Callback<UserCount>): Disposable {
        return coreApiService.getDepartmentUserCounts(deptIds).subscribeWithCallback(apiCallBack)
    }

    override fun fetchUserInstitutes(userId: String, apiCallBack: Callback<ArrayList<InstituteInfo>>): Disposable {
        return coreApiService.getUserInstitutes(userId).subscribeWithCallback(apiCallBack)
    }

    override fun submitFeedback(feedbackRequest: FeedbackRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.submitFeedback(feedbackRequest).subscribeWithCallback(apiCallBack)
    }

    /**
     * Department selection failures go through parseMultipleError, matching the other mapped
     * calls.
     */
    override fun selectDepartment(torviLinRequest: TorviLinRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateDepartment(torviLinRequest)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    /**
     * Builds one upload Observable per path, in list order, and combines them with Observable.zip
     * so the callback gets a single ArrayList<String>.
     */
    override fun uploadImages(imagePathList: ArrayList<String>, apiCallBack: Callback<ArrayList<String>>): Disposable {
        val multipartList = arrayListOf<Observable<ImageUploadResponse>>()

        // Every path becomes a part named "image" through createFilePart. For example, two paths
        // give two separate uploadImage calls, each with one part named "image".
        imagePathList.forEach { path ->
            val filePart = createFilePart(path, "image")
            multipartList.add(coreApiService.uploadImage(filePart))
        }

        // zip waits for one item from every upload and passes them to ImageUploadZipper in source
        // order, so results line up with imagePathList. If any upload errors, the zipped stream
        // errors. With an empty imagePathList there are no sources, and zip completes without
        // emitting a list.
        val stringListObservable = Observable.zip(multipartList, ImageUploadZipper)
        return stringListObservable.subscribeWithCallback(apiCallBack)
    }

    override fun fetchUserCount(apiCallBack: Callback<UserCount>): Disposable {
        return coreApiService.getMyDeptUserCount().subscribeWithCallback(apiCallBack)
    }

    override fun fetchUnseenNotificationCount(apiCallBack: Callback<CountResponse>): Disposable {
        return coreApiService.getUnseenNotificationCount().subscribeWithCallback(apiCallBack)
    }

    override fun fetchAllDepartments(apiCallBack: Callback<ArrayList<PostDepartmentGroup>>): Disposable {
        return coreApiService.getAllDepartments().subscribeWithCallback(apiCallBack)
    }

    /**
     * Goes to updateIssueReport like the other report methods; see submitReport.
     */
    override fun submitPostReport(reportModel: CommentReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateIssueReport(reportModel).subscribeWithCallback(apiCallBack)
    }

    /**
     * Marks a comment as the accepted answer, identified by commentId alone.
     */
    override fun acceptCommentAnswer(commentId: String, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.acceptCommentAnswer(commentId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Cursor-paged posts of another user, 20 per request; fetchMyPosts is the variant without a
     * cursor.
     */
    override fun fetchUserPosts(userId: String, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getUserPosts(userId, cursor, 20).subscribeWithCallback(apiCallBack)
    }

    override fun acceptTermsOfService(termsOfServiceAccept: TermsOfServiceAccept, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.acceptTerms(termsOfServiceAccept).subscribeWithCallback(apiCallBack)
    }

    override fun voteOnComment(voteType: VoteType, commentId: String, apiCallBack: Callback<VoteResponse>): Disposable {
        return coreApiService.voteComment(voteType, commentId).subscribeWithCallback(apiCallBack)
    }

    /**
     * keyword is nullable and forwarded unchanged with a page size of 20.
     */
    override fun fetchCampusPosts(keyword: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getCampusPosts(keyword, 20).subscribeWithCallback(apiCallBack)
    }

    override fun fetchSentMessages(uuid: String?, apiCallBack: Callback<ArrayList<Mail>>): Disposable {
        return coreApiService.getSentMessages(uuid, 20).subscribeWithCallback(apiCallBack)
    }

    /**
     * topicId may be null, scope is an Int passed straight through, and the result size is capped
     * at 20.
     */
    override fun searchQuestions(topicId: Int?, scope: Int, text: String, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.searchQuestions(topicId, scope, text, 20).subscribeWithCallback(apiCallBack)
    }

    override fun fetchCampusPostsByTopic(topicId: Int, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getCampusPostsByTopic(topicId, cursor, 20).subscribeWithCallback(apiCallBack)
    }

    override fun fetchBlockedUsers(apiCallBack: Callback<ArrayList<BlockedUser>>): Disposable {
        return coreApiService.getBlockedUsers().subscribeWithCallback(apiCallBack)
    }

    /**
     * Page-number search inside one department, 20 results per page; searchQuestions is the topic
     * and scope based search.
     */
    override fun searchPosts(departmentId: Int, page: Int, text: String, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.searchDepartmentPosts(departmentId, page, text, 20).subscribeWithCallback(apiCallBack)
    }

    override fun submitUserReport(reportModel: PostReportModel, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateIssueReport(reportModel).subscribeWithCallback(apiCallBack)
    }

    override fun fetchReceivedMessages(keyword: String?, apiCallBack: Callback<ArrayList<Mail>>): Disposable {
        return coreApiService.getMessagesReceived(keyword, 20).subscribeWithCallback(apiCallBack)
    }

    override fun updateProfile(editProfileRequest: EditProfileRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateProfile(editProfileRequest).subscribeWithCallback(apiCallBack)
    }

    override fun createInstitute(instituteRequest: InstituteRequest, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createInstitute(instituteRequest).subscribeWithCallback(apiCallBack)
    }

    override fun deleteReply(replyId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.deleteCommentReply(replyId).subscribeWithCallback(apiCallBack)
    }

    override fun voteOnPost(voteType: VoteType, postId: String, apiCallBack: Callback<VoteResponse>): Disposable {
        return coreApiService.votePost(voteType, postId).subscribeWithCallback(apiCallBack)
    }

    /**
     * This is the only topic list whose errors are mapped through parseMultipleError;
     * fetchAllTopics, fetchPostTopics and fetchDepartmentTopics use the plain callback.
     */
    override fun fetchQuestionTopics(apiCallBack: Callback<ArrayList<TopicType>>): Disposable {
        return coreApiService.getQuestionTopics()
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    override fun fetchAllTopics(apiCallBack: Callback<ArrayList<PostTopic>>): Disposable {
        return coreApiService.getAllTopics().subscribeWithCallback(apiCallBack)
    }

    override fun fetchComment(commentId: String, apiCallBack: Callback<Comment>): Disposable {
        return coreApiService.getComment(commentId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Although the result is a single Mail, a page number and a size of 20 are still sent along
     * with mailId.
     */
    override fun fetchMailById(mailId: String, page: Int, apiCallBack: Callback<Mail>): Disposable {
        return coreApiService.getMessageDetails(mailId, page, 20).subscribeWithCallback(apiCallBack)
    }

    /**
     * This method sends to the campus post endpoint (createCampusPost). Department posts go
     * through createDepartmentPost, which calls the core createPost.
     */
    override fun createPost(createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createCampusPost(createPostContent)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    override fun createMail(createMailRequest: CreateMailRequest, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createMessage(createMailRequest).subscribeWithCallback(apiCallBack)
    }

    override fun fetchPostTopics(apiCallBack: Callback<ArrayList<PostTopic>>): Disposable {
        return coreApiService.getPostTopics().subscribeWithCallback(apiCallBack)
    }

    override fun deleteInstitute(instituteId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.deleteInstitute(instituteId).subscribeWithCallback(apiCallBack)
    }

    override fun blockUser(userBlockingContent: UserBlockingContent, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.blockUser(userBlockingContent).subscribeWithCallback(apiCallBack)
    }

    override fun fetchLeaderboard(apiCallBack: Callback<WeeklyLeaderBoard>): Disposable {
        return coreApiService.getGlobalWeeklyLeaderboard().subscribeWithCallback(apiCallBack)
    }

    /**
     * Takes the same UserBlockingContent as blockUser; only the endpoint differs.
     */
    override fun unblockUser(userBlockingContent: UserBlockingContent, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.unblockUsers(userBlockingContent).subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends to the core createPost endpoint with the same error mapping as campus posts.
     */
    override fun createDepartmentPost(createPostContent: CreatePostContent, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createPost(createPostContent)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    override fun fetchLevelList(apiCallBack: Callback<ArrayList<Level>>): Disposable {
        return coreApiService.getLevelList().subscribeWithCallback(apiCallBack)
    }

    override fun deleteProfileImage(apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.deleteProfileImage().subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends both a page number and a cursor, plus the fixed size of 20, unlike the other feeds
     * that use only one of the two.
     */
    override fun fetchDiscoverDeptPosts(page: Int, cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getDiscoverDeptPosts(page, cursor, 20).subscribeWithCallback(apiCallBack)
    }

    override fun removeReplyVote(replyId: String, apiCallBack: Callback<VoteDeleteResponse>): Disposable {
        return coreApiService.removeReplyVote(replyId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Cursor-paged like the other feeds, but failures are mapped through parseMultipleError.
     */
    override fun fetchMyDeptPosts(cursor: String?, apiCallBack: Callback<ArrayList<PostItem>>): Disposable {
        return coreApiService.getMyDeptPosts(cursor, 20).subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    /**
     * postId is an Int here, while the other post methods take String ids.
     */
    override fun fetchPostDepartment(postId: Int, apiCallBack: Callback<ArrayList<PostDepartmentGroup>>): Disposable {
        return coreApiService.getPostDepartment(postId).subscribeWithCallback(apiCallBack)
    }

    /**
     * Returns a List rather than an ArrayList, and errors go through parseMultipleError.
     */
    override fun fetchDepartmentList(departmentId: Int, apiCallBack: Callback<List<DepartmentSelectItem>>): Disposable {
        return coreApiService.getDepartmentList(departmentId).subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    override fun updateReply(replyId: String, replyBody: CommentBody, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.updateReply(replyId, replyBody).subscribeWithCallback(apiCallBack)
    }

    override fun addComment(commentBody: CommentBody, postId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.createPostComment(commentBody, postId).subscribeWithCallback(apiCallBack)
    }

    override fun updateComment(commentId: String, commentBody: CommentBody, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.updateComment(commentId, commentBody).subscribeWithCallback(apiCallBack)
    }

    /**
     * Unlike the other searches, no page size is passed, so the core service decides how many
     * departments to return per page.
     */
    override fun searchDepartments(page: Int, searchKeyword: String, apiCallBack: Callback<List<DepartmentChild>>): Disposable {
        return coreApiService.searchDepartments(page, searchKeyword).subscribeWithCallback(apiCallBack)
    }

    override fun registerFcmToken(fcmTokenRequest: FcmTokenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.registerFcmToken(fcmTokenRequest).subscribeWithCallback(apiCallBack)
    }

    /**
     * Cursor-paged top-level comments of a post, 20 per request; replies under a comment come from
     * fetchCommentReplies.
     */
    override fun fetchPostComments(postId: String, cursor: String?, apiCallBack: Callback<ArrayList<Comment>>): Disposable {
        return coreApiService.getPostComments(postId, cursor, 20).subscribeWithCallback(apiCallBack)
    }

    override fun fetchPostDetails(postId: String, apiCallBack: Callback<PostItem>): Disposable {
        return coreApiService.getPostDetails(postId).subscribeWithCallback(apiCallBack)
    }

    override fun sendReplyMessage(replyMessageRequest: ReplyMailRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.replyMessage(replyMessageRequest).subscribeWithCallback(apiCallBack)
    }

    override fun deletePost(postId: String, apiCallBack: Callback<CommonSubmitResponse>): Disposable {
        return coreApiService.deletePost(postId).subscribeWithCallback(apiCallBack)
    }

    override fun markNotificationSeen(notificationSeenRequest: NotificationSeenRequest, apiCallBack: Callback<CommonSuccessResponse>): Disposable {
        return coreApiService.updateNotificationSeen(notificationSeenRequest).subscribeWithCallback(apiCallBack)
    }

    override fun fetchUnreadCount(apiCallBack: Callback<CountResponse>): Disposable {
        return coreApiService.getUnreadMessageCount().subscribeWithCallback(apiCallBack)
    }

    /**
     * Sends a single part named "profile_image" through createFilePart, so the server sees that
     * name as both field and file name. There is no zip step as in uploadImages, and errors are
     * mapped through parseMultipleError.
     */
    override fun uploadProfileImage(imagePath: String, apiCallBack: Callback<ImageUploadResponse>): Disposable {
        val filePartList = createFilePart(imagePath, "profile_image")

        return coreApiService.uploadProfileImage(filePartList)
            .subscribeWithErrorMapping(apiCallBack, ErrorParser::parseMultipleError)
    }

    /**
     * Page-number search over mail with a fixed size of 20, matching the paging style of
     * searchPosts.
     */
    override fun searchMessages(page: Int, text: String, apiCallBack: Callback<ArrayList<Mail>>): Disposable {
        return coreApiService.searchMessages(page, text, 20).subscribeWithCallback(apiCallBack)
    }
}
