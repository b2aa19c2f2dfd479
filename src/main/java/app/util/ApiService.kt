/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and, in its companion, Android
 * helpers that screens use around those calls. Each interface method binds a verb and relative
 * path to an RxJava Observable of a response model; the caller then passes it through
 * subscribeWithCallback or subscribeWithErrorMapping, which run the network work on the IO
 * scheduler, deliver on the main thread and hand results to callback wrappers. The image-picking
 * helpers work together: startImagePicker asks hasCameraPermission whether to offer camera apps,
 * uses getCameraImageUri for their output file and getGalleryIntents for picker apps, then
 * launches one chooser with request code 200. The remaining helpers style text, toggle visibility,
 * show a snackbar and check preconditions.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.callback.Callback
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
import app.department.model.DepartmentChild
import app.department.model.DepartmentSelectItem
import app.forum.model.CommentBody
import app.forum.model.PostItem
import app.forum.model.VoteDeleteResponse
import app.forum.model.VoteResponse
import app.forum.model.VoteType
import app.topic.TopicType
import app.profile.ProfileInfo
import app.report.CommentReportModel
import app.report.PostReportModel
import app.report.ReplyReportModel
import app.report.UserReportModel
import app.createpost.model.CreatePostContent
import app.fcm.token.model.FcmTokenRequest
import app.department.request.TorviLinRequest
import app.auth.level.model.Level
import app.institute.model.InstituteRequest
import app.editprofile.model.EditProfileRequest
import app.feedback.model.FeedbackRequest
import app.leaderboard.model.WeeklyLeaderBoard
import mail.request.CreateMailRequest
import mail.request.ReplyMailRequest
import app.mail.inbox.model.Mail
import app.mail.inbox.model.MailSeenRequest
import app.blockedusers.model.BlockedUser
import app.notification.model.NotificationItem
import app.notification.model.NotificationSeenRequest
import app.post.topic.model.PostDepartmentGroup
import app.post.topic.model.PostTopic
import app.profile.detail.model.InstituteInfo
import app.profile.detail.model.UserBlockingContent
import app.ui.common.listeners.ApiErrorCallback
import app.ui.common.listeners.ApiResultCallback
import app.ui.common.listeners.ApiResultForwardCallback
import app.ui.common.listeners.CopyTextOnLongClickListener
import app.ui.common.listeners.ErrorHttpCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.evneto.user.R
import com.theartofdev.edmodo.cropper.CropImage
import io.reactivex.rxjava3.core.Observable as d_2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MultipartBody
import java.io.File
import java.io.InputStream
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations; no request is sent until the returned
 * Observable is subscribed, and each new subscription sends the request again.
 */
interface ApiService {
    @GET("v1/me/profile")
    fun getMyProfile(): d_2<ProfileInfo>

    @GET("v1/user/profile/{user_id}")
    fun getUserProfile(@Path("user_id") userId: String?): d_2<ProfileInfo>

    @PATCH("v1/me/profile")
    fun updateProfile(
        @Body editProfileRequest: EditProfileRequest?
    ): d_2<CommonSuccessResponse>

    @Multipart
    @POST("v1/image")
    fun uploadImage(
        @Part file: MultipartBody.Part?
    ): d_2<ImageUploadResponse>

    @Multipart
    @POST("v1/me/profile-image")
    fun uploadProfileImage(
        @Part file: MultipartBody.Part?
    ): d_2<ImageUploadResponse>

    @HTTP(method = "DELETE", path = "v1/me/profile-image", hasBody = false)
    fun deleteProfileImage(): d_2<CommonSuccessResponse>

    @PATCH("v1/me/profile/upgrade-user-level-department")
    fun upgradeUserLevel(
        @Body upgradeRequest: CampusUpgradeRequest?
    ): d_2<CommonSuccessResponse>

    @POST("v1/me/profile/institute")
    fun createInstitute(
        @Body instituteRequest: InstituteRequest?
    ): d_2<CommonSubmitResponse>

    @GET("v1/me/profile/institute")
    fun getMyInstitutes(): d_2<ArrayList<InstituteInfo>>


    @GET("v1/user/institutes/{user_id}")
    fun getUserInstitutes(@Path("user_id") userId: String?): d_2<ArrayList<InstituteInfo>>


    @PATCH("v1/me/profile/institute/update/{id}")
    fun updateInstitute(
        @Path("id") instituteId: String,
        @Body instituteRequest: InstituteRequest?
    ): d_2<CommonSuccessResponse>

    @HTTP(method = "DELETE", path = "v1/me/profile/institute/{institutes_id}", hasBody = false)
    fun deleteInstitute(@Path("institutes_id") instituteId: String): d_2<CommonSubmitResponse>


    @GET("v1/level-list")
    fun getLevelList(): d_2<ArrayList<Level>>

    @GET("v1/me/block/user")
    fun getBlockedUsers(): d_2<ArrayList<BlockedUser>>

    @HTTP(method = "DELETE", path = "v1/me/unblock/user", hasBody = true)
    fun unblockUsers(
        @Body unblockRequest: UserBlockingContent?
    ): d_2<CommonSuccessResponse>

    @POST("v1/me/block")
    fun blockUser(
        @Body blockingContent: UserBlockingContent?
    ): d_2<CommonSuccessResponse>


    /**
     * Message details and search page by a page number and limit, while the received and sent
     * lists below pass a last_data_time value instead.
     */
    @GET("v1/me/message/details/{message_id}")
    fun getMessageDetails(
        @Path("message_id") messageId: String?,
        @Query("page") page: Int, @Query("limit") limit: Int
    ): d_2<Mail>

    @GET("v1/me/message/search")
    fun searchMessages(
        @Query("page") page: Int,
        @Query("text") text: String?, @Query("limit") limit: Int
    ): d_2<ArrayList<Mail>>

    @GET("v1/me/messages/received")
    fun getMessagesReceived(
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<Mail>>

    @GET("v1/me/message/sent")
    fun getSentMessages(
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<Mail>>

    @GET("v1/me/message/unread-count")
    fun getUnreadMessageCount(): d_2<CountResponse>

    @POST("v1/me/message/reply")
    fun replyMessage(
        @Body replyRequest: ReplyMailRequest?
    ): d_2<CommonSuccessResponse>

    @POST("v1/me/message/seen")
    fun markMessageSeen(
        @Body seenRequest: MailSeenRequest?
    ): d_2<CommonSuccessResponse>

    @POST("v1/me/message/new")
    fun createMessage(
        @Body messageRequest: CreateMailRequest?
    ): d_2<CommonSubmitResponse>


    /**
     * Removing a vote is a DELETE on the same path that the matching vote method POSTs to, for
     * comments, posts and replies alike.
     */
    @DELETE("v1/me/comment/vote/{comment_id}")
    fun removeCommentVote(@Path("comment_id") commentId: String?): d_2<VoteDeleteResponse>

    @DELETE("v1/me/post/vote/{post_id}")
    fun removePostVote(@Path("post_id") postId: String?): d_2<VoteDeleteResponse>

    @PUT("v1/me/comment/accept-answer/{comment_id}")
    fun acceptCommentAnswer(@Path("comment_id") commentId: String?): d_2<CommonSuccessResponse>

    @DELETE("v1/comment/reply/vote/{reply_id}")
    fun removeReplyVote(@Path("reply_id") replyId: String?): d_2<VoteDeleteResponse>

    /**
     * The VoteType is the JSON body and the id fills the path; here the body comes first, unlike
     * the update methods, where the path id comes first.
     */
    @POST("v1/me/comment/vote/{comment_id}")
    fun voteComment(
        @Body vote: VoteType?,
        @Path("comment_id") commentId: String?
    ): d_2<VoteResponse>

    @POST("v1/me/post/vote/{post_id}")
    fun votePost(
        @Body voteType: VoteType?,
        @Path("post_id") postId: String?
    ): d_2<VoteResponse>

    @POST("v1/comment/reply/vote/{reply_id}")
    fun voteReply(
        @Body voteType: VoteType?,
        @Path("reply_id") replyId: String?
    ): d_2<VoteResponse>


    /**
     * These four overloads share one PUT path; Kotlin picks the overload from the argument's
     * static type, which decides the model Retrofit serializes as the body, so a bare null
     * argument is ambiguous and will not compile without a cast.
     */
    @PUT("v1/me/user-issue-report")
    fun updateIssueReport(
        @Body userReportModel: UserReportModel?
    ): d_2<CommonSuccessResponse>

    @PUT("v1/me/user-issue-report")
    fun updateIssueReport(
        @Body postReportModel: PostReportModel?
    ): d_2<CommonSuccessResponse>

    @PUT("v1/me/user-issue-report")
    fun updateIssueReport(
        @Body commentReportModel: CommentReportModel?
    ): d_2<CommonSuccessResponse>


    @PUT("v1/me/user-issue-report")
    fun updateIssueReport(
        @Body replyReportModel: ReplyReportModel?
    ): d_2<CommonSuccessResponse>

    @GET("v1/posts/campus")
    fun getCampusPosts(
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    @GET("v1/campus/all-topics")
    fun getAllTopics(): d_2<ArrayList<PostTopic>>

    @GET("v1/camus/department/topics/{department_id}")
    fun getDepartmentTopics(@Path("department_id") departmentId: Int): d_2<ArrayList<PostTopic>>

    @GET("v1/campus/get-post-department/{topic_id}")
    fun getPostDepartment(@Path("topic_id") topicId: Int): d_2<ArrayList<PostDepartmentGroup>>

    @GET("v1/campus/post-topics")
    fun getPostTopics(): d_2<ArrayList<PostTopic>>

    @GET("v1/post/question-topics")
    fun getQuestionTopics(): d_2<ArrayList<TopicType>>

    @GET("v1/campus/all-departments")
    fun getAllDepartments(): d_2<ArrayList<PostDepartmentGroup>>

    @GET("v1/posts/my-dept-post")
    fun getMyDeptPosts(
        @Query("last_data_time") last_data_time: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    @GET("v1/me/status")
    fun getMyStatus(): d_2<UserStatus>

    @POST("v1/accept-tos")
    fun acceptTerms(
        @Body termsRequest: TermsOfServiceAccept?
    ): d_2<CommonSuccessResponse>

    @GET("v1/me/posts")
    fun getMyPosts(
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    /**
     * userId is a non-null String here, unlike the nullable ids elsewhere, so a missing id is
     * caught at compile time rather than when Retrofit builds the URL.
     */
    @GET("v1/user/posts/{user_id}")
    fun getUserPosts(
        @Path("user_id") userId: String,
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    /**
     * A null search is dropped from the query string, while level is always sent.
     */
    @GET("v1/department/search")
    fun searchDepartments(
        @Query("level") level: Int,
        @Query("search") search: String?
    ): d_2<List<DepartmentChild>>

    @GET("v1/my-dept/user-count")
    fun getMyDeptUserCount(): d_2<UserCount>

    @GET("v1/dept/total-user")
    fun getDepartmentUserCounts(@Query("id") departmentIds: List<Int>): d_2<UserCount>

    @POST("v1/me/department")
    fun updateDepartment(
        @Body selection: TorviLinRequest?
    ): d_2<CommonSuccessResponse>

    @GET("v1/department-list/{level}")
    fun getDepartmentList(@Path("level") level: Int): d_2<List<DepartmentSelectItem>>

    @PUT("v1/me/profile/register-fcm-token")
    fun registerFcmToken(
        @Body tokenRequest: FcmTokenRequest?
    ): d_2<CommonSuccessResponse>

    @GET("v1/discover/dept/{department_id}")
    fun getDiscoverDeptPosts(
        @Path("department_id") departmentId: Int,
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    @POST("v1/me/post")
    fun createPost(
        @Body post: CreatePostContent?
    ): d_2<CommonSubmitResponse>

    @PATCH("v1/me/post/{post_id}")
    fun updatePost(
        @Path("post_id") postId: String?,
        @Body post: CreatePostContent?
    ): d_2<CommonSubmitResponse>

    @HTTP(method = "DELETE", path = "v1/me/post/{post_id}", hasBody = false)
    fun deletePost(@Path("post_id") postId: String?): d_2<CommonSubmitResponse>

    @GET("v1/campus/post/{topic_id}")
    fun getCampusPostsByTopic(
        @Path("topic_id") topicId: Int,
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    @POST("v1/campus/post")
    fun createCampusPost(
        @Body post: CreatePostContent?
    ): d_2<CommonSubmitResponse>


    @GET("v1/points/global-weekly-leaderboard")
    fun getGlobalWeeklyLeaderboard(): d_2<WeeklyLeaderBoard>


    /**
     * The body is non-null here, so a seen request has to be built before calling.
     */
    @POST("v1/me/notification/seen")
    fun updateNotificationSeen(@Body body: NotificationSeenRequest): d_2<CommonSuccessResponse>
    @GET("v1/me/notifications")
    fun getNotifications(@Query("page") page: Int, @Query("limit") limit: Int): d_2<ArrayList<NotificationItem>>

    @GET("v1/me/unseen-notification/count")
    fun getUnseenNotificationCount(): d_2<CountResponse>

    /**
     * This PATCH and updateLastSeenTime carry no body and no parameters.
     */
    @PATCH("v1/me/notification/last-seen")
    fun markNotificationsLastSeen(): d_2<CommonSuccessResponse>


    @GET("v1/campus/unseen-post-count")
    fun getUnseenPostCount(): d_2<CountResponse>

    @PATCH("v1/campus/last-seen-time")
    fun updateLastSeenTime(): d_2<CommonSuccessResponse>

    @POST("v1/me/user-feedback")
    fun submitFeedback(
        @Body feedbackRequest: FeedbackRequest?
    ): d_2<CommonSuccessResponse>

    @GET("v1/comment/replies/{comment_id}")
    fun getCommentReplies(
        @Path("comment_id") commentId: String?,
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<CommentReply>>


    @GET("v1/comments/{comment_id}")
    fun getComment(@Path("comment_id") commentId: String?): d_2<Comment>

    /**
     * Body first and path second, like the vote calls; createPostComment uses the same order.
     */
    @POST("v1/comment/reply/{comment_id}")
    fun createCommentReply(
        @Body body: CommentBody?,
        @Path("comment_id") commentId: String?
    ): d_2<CommonSubmitResponse>

    @PATCH("v1/comment/reply/{reply_id}")
    fun updateReply(
        @Path("reply_id") replyId: String?,
        @Body body: CommentBody?
    ): d_2<CommonSubmitResponse>

    @HTTP(method = "DELETE", path = "v1/comment/reply/{reply_id}", hasBody = false)
    fun deleteCommentReply(@Path("reply_id") replyId: String?): d_2<CommonSubmitResponse>

    @GET("v1/post/comments/{post_id}")
    fun getPostComments(
        @Path("post_id") postId: String?,
        @Query("last_data_time") lastDataTime: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<Comment>>

    @GET("v1/post/details/{post_id}")
    fun getPostDetails(@Path("post_id") postId: String?): d_2<PostItem>


    @POST("v1/me/post/comment/{post_id}")
    fun createPostComment(
        @Body body: CommentBody?,
        @Path("post_id") postId: String?
    ): d_2<CommonSubmitResponse>


    @PATCH("v1/me/post/comment/{comment_id}")
    fun updateComment(
        @Path("comment_id") commentId: String?,
        @Body body: CommentBody?
    ): d_2<CommonSubmitResponse>

    @HTTP(method = "DELETE", path = "v1/me/post/comment/{comment_id}", hasBody = false)
    fun deleteComment(@Path("comment_id") commentId: String?): d_2<CommonSubmitResponse>

    /**
     * Passing a null topicId leaves topic_id out of the query string, while page, limit and any
     * non-null text are still sent.
     */
    @GET("v1/search/question")
    fun searchQuestions(
        @Query("topic_id") topicId: Int?,
        @Query("page") page: Int,
        @Query("text") text: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>

    /**
     * departmentId is a primitive Int path value, so it cannot be null here, unlike the String
     * ids.
     */
    @GET("v1/search/department/{department_id}")
    fun searchDepartmentPosts(
        @Path("department_id") departmentId: Int,
        @Query("page") page: Int,
        @Query("text") text: String?,
        @Query("limit") limit: Int
    ): d_2<ArrayList<PostItem>>


    /**
     * Living in the companion lets callers import these helpers as extensions, for example import
     * app.util.ApiService.Companion.applySchedulers.
     */
    companion object {
        /**
         * Sets the first text in bold with one color, followed by a space and the second text in another color.
         */
        fun TextView.setStyledText(
            firstText: String,
            secondText: String,
            foreground1: Int,
            foreground2: Int
        ) {
            val sb = SpannableStringBuilder()

            // Bold text
            val boldStart = sb.length
            // Both first-text spans start at boldStart, which is 0 because the builder is new;
            // with firstText "Ann" the bold and color spans cover 0 to 3.
            val boldSpan = StyleSpan(Typeface.BOLD)
            val boldColor = ForegroundColorSpan(foreground1)
            // append returns the same builder, so its length after appending is the exclusive end
            // of the first text.
            val boldEnd = sb.append(firstText).length
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted later at the span's start join it,
            // while text inserted at its end stays outside.
            sb.setSpan(boldColor, boldStart, boldEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // sb.length equals boldEnd at this point, so the bold span covers exactly the same
            // range as the first color.
            sb.setSpan(boldSpan, boldStart, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Normal text with different color
            val normalColor = ForegroundColorSpan(foreground2)
            val normalStart = sb.length
            // The space is appended inside the second range, so with "Ann" and "liked" the second
            // color covers 3 to 9, the space included, and the whole text reads "Ann liked".
            val normalEnd = sb.append(" " + secondText).length
            sb.setSpan(normalColor, normalStart, normalEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // The builder is a Spannable, so the TextView receives the text together with its
            // spans.
            text = sb
        }

        fun Activity.startActivityOf(clasz : Class<*>){
            // Builds an explicit intent for the given class with the activity as context; no
            // extras or flags are added.
            startActivity(Intent(this , clasz))
        }


        fun TextView.setOnLongClickCopy(){
            // The listener is given this TextView, so a long press acts on this view's own text.
            this.setOnLongClickListener(CopyTextOnLongClickListener(this))
        }

        // The result is the nullable Drawable that ContextCompat.getDrawable returns.
        fun Context.getDrawableCompat(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

        // Only GONE becomes VISIBLE and only VISIBLE becomes GONE; a view that is INVISIBLE is
        // left unchanged by both helpers.
        fun View.showView(){if(this.visibility == View.GONE) this.visibility = View.VISIBLE}
        fun View.hideView(){if(this.visibility == View.VISIBLE) this.visibility = View.GONE}


        // Throws when the receiver is null and does nothing otherwise; the Class argument only
        // names the type in the message, so a null value checked with String::class.java fails
        // with "java.lang.String must be set".
        inline fun <T> T?.requireSet(message: Class<T>) {
            if (this == null) {
                throw IllegalStateException(message.canonicalName + " must be set")
            }
        }
        // Rethrows only VirtualMachineError, ThreadDeath and LinkageError; any other throwable
        // returns normally so the caller can go on handling it.
        fun rethrowFatal(t: Throwable) {
            if (t is VirtualMachineError) throw t
            if (t is ThreadDeath) throw t
            if (t is LinkageError) throw t
        }
        // The message is forced with !!, so a null message throws NullPointerException before any
        // snackbar is made; the bar is anchored to the activity's content view and lasts
        // LENGTH_LONG.
        fun Activity.showSnackbar(message: String?) {
            val contentView = findViewById<View>(android.R.id.content)
            val snackbar = Snackbar.make(contentView , message!! , Snackbar.LENGTH_LONG)

            val actionColor = ContextCompat.getColor(this , R.color.white)
            // The cast assumes the snackbar's root view holds a SnackbarContentLayout as its first
            // child; any other first child makes this line throw.
            val snackbarBarLayout : SnackbarContentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            snackbarBarLayout.actionView.setTextColor(actionColor)

            val snackbarView = snackbar.view
            snackbarView.findViewById<TextView>(R.id.snackbar_text).apply {
                setTextColor(ContextCompat.getColor(this@showSnackbar, R.color.white))
            }
            // Message and action text are white and the background black, applied here regardless
            // of the app theme.
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
            snackbar.show()
        }


        /**Subscribes on the IO scheduler and delivers results on the Android main thread*/
        fun <T> d_2<T>.applySchedulers(): d_2<T> {
            // subscribeOn moves the subscription, and so the network request, onto the IO pool,
            // while observeOn makes every emission, error and completion arrive on the main thread
            // so callbacks can touch views.
            return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
        fun <T : Any> d_2<T>.subscribeWithCallback(apiCallBack: Callback<T>) : Disposable {
            // Success goes to ApiResultCallback and errors to ApiErrorCallback, both wrapping the
            // same callback; the returned Disposable is the only handle to cancel the request, and
            // disposing it drops any result not yet delivered.
            return applySchedulers().subscribe(ApiResultCallback(apiCallBack), ApiErrorCallback(apiCallBack))
        }

        fun <T : Any> d_2<T>.subscribeWithErrorMapping(apiCallBack: Callback<T>, errorFunction : (Throwable) -> Throwable) : Disposable{
            // Differs from subscribeWithCallback only in the wrappers: success goes through
            // ApiResultForwardCallback, and errors go to ErrorHttpCallback together with
            // errorFunction, which maps one Throwable to another.
            return applySchedulers().subscribe(ApiResultForwardCallback(apiCallBack), ErrorHttpCallback(apiCallBack , errorFunction))
        }



        // Builds one chooser offering camera and gallery apps and starts it for request code 200,
        // so the picked or captured image comes back in onActivityResult under that code.
        fun startImagePicker(activity : Activity){
            val title = activity.getString(R.string.pick_image_intent_chooser_title)
            val allIntent: MutableList<Intent> = mutableListOf()
            // Determine Uri of camera image to save.
            val cameraIntents= mutableListOf<Intent>()
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val packageManager: PackageManager = activity.packageManager
            // Camera apps are offered only when hasCameraPermission returns false, which by its
            // code means below API 23, when CAMERA is not requested in the manifest, or when it is
            // granted; starting ACTION_IMAGE_CAPTURE while a declared CAMERA permission is denied
            // throws SecurityException.
            if (!hasCameraPermission(activity)) {

                // The URI is null when the external cache directory is unavailable, and the camera
                // intents then carry no EXTRA_OUTPUT.
                val camera_image_uri = activity?.let { getCameraImageUri(it) }
                // Every activity that handles image capture gets its own explicit copy of the
                // intent, so the chooser can show each as a separate entry.
                val listCam: List<ResolveInfo> = packageManager.queryIntentActivities(cameraIntent, 0)
                for (res in listCam) {
                    val intent = Intent(cameraIntent)
                    intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                    intent.setPackage(res.activityInfo.packageName)
                    if (camera_image_uri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, camera_image_uri)
                    }
                    cameraIntents.add(intent)
                }
                allIntent.addAll(cameraIntents)
            }
            // ACTION_GET_CONTENT handlers are tried first; only if none resolve does the list fall
            // back to ACTION_PICK, and includeDocuments false drops the system documents activity
            // in both cases.
            val galleryIntents: MutableList<Intent> = getGalleryIntents(packageManager , Intent.ACTION_GET_CONTENT ,false)
            if(galleryIntents.size == 0){
                allIntent.addAll(getGalleryIntents(packageManager , Intent.ACTION_PICK ,false))
            }else{
                allIntent.addAll(galleryIntents)
            }

            // The last collected intent becomes the chooser's main target and is removed so it is
            // not listed twice; two camera apps and one gallery app give the gallery intent as
            // target and the two camera intents as initial entries, and with nothing collected an
            // empty Intent is the target.
            val target =
                when{
                    allIntent.isEmpty() -> Intent()
                    else -> allIntent.removeAt(allIntent.size-1)
                }

            val chooserIntent = Intent.createChooser(target,title)
            // EXTRA_INITIAL_INTENTS places the remaining explicit intents in the chooser alongside
            // whatever the target resolves to.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntent.toTypedArray())

            activity.startActivityForResult(chooserIntent,200)
        }

        // The file sits in the external cache directory under a fixed name, so each capture
        // overwrites the last; the authority is the package name plus ".provider", which must
        // match a declared FileProvider covering that path or getUriForFile throws
        // IllegalArgumentException, and a null externalCacheDir gives null.
        fun getCameraImageUri(context: Context): Uri? {
            var camera_image_uri: Uri? = null
            camera_image_uri = context.externalCacheDir?.let { FileProvider.getUriForFile(context, "${context.packageName}.provider", File(it.path, "pickImageResult.jpeg")) }
            return camera_image_uri
        }
        fun getGalleryIntents(packageManager: PackageManager, action: String ,includeDocuments: Boolean): MutableList<Intent>{
            val intents = mutableListOf<Intent>()
            val galleryIntent =
                when{
                    // The action is compared by reference, so passing the
                    // Intent.ACTION_GET_CONTENT constant gives an intent with no data URI, and any
                    // other action targets the external images content URI.
                    action === Intent.ACTION_GET_CONTENT -> Intent(action)
                    else -> Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                }
            galleryIntent.type = "image/*"
            val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
            for (res in listGallery) {
                val intent: Intent = Intent(galleryIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                intents.add(intent)
            }
            // Only the first intent whose component is DocumentsActivity is removed; with
            // includeDocuments true the list is returned as resolved.
            if(!includeDocuments){
                intents.firstOrNull {
                    it.component?.className == "com.android.documentsui.DocumentsActivity"
                }?.let { intents.remove(it) }
            }
            return intents
        }

        // Returns true only on API 23 or later when the manifest requests CAMERA (compared
        // ignoring case) and the runtime grant is missing; older APIs, CAMERA not requested,
        // CAMERA granted or a failed package lookup all give false.
        fun hasCameraPermission(context: Context): Boolean =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                false
            } else try {
                // GET_PERMISSIONS fills requestedPermissions from the app's own manifest, and it
                // is null when the manifest requests none, which the null check covers.
                val permissions = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                permissions != null && permissions.any { it.equals(Manifest.permission.CAMERA, true) } &&
                        context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            } catch (ignored: PackageManager.NameNotFoundException) {
                false
            }
        // Returns true only on API 23 or later when READ_EXTERNAL_STORAGE is not granted and
        // opening the URI throws; an older API, a granted permission or a stream that opens all
        // give false.
        fun hasStoragePermission(context: Context, uri: Uri): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                var failedToAccess: Boolean
                try {
                    // The stream is opened only as an access probe and closed at once; a null
                    // stream counts as successful access.
                    val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
                    inputStream?.close()
                    failedToAccess = false
                } catch (e: Exception) {
                    // Any exception, not only a SecurityException, counts as failed access.
                    failedToAccess = true
                }
                return failedToAccess
            } else {
                return false
            }
        }
        // Reads the parcelable stored under "CROP_IMAGE_EXTRA_RESULT"; a null intent and a missing
        // extra both give null.
        fun getCropResult(gotResult: Intent?): CropImage.ActivityResult? {
            return if (gotResult != null) gotResult.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT") else null
        }
    }
}
