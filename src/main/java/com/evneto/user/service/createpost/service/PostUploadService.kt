/*
 * Runs post creation and post edits as a foreground service, so they continue after the screen
 * that started them closes. Each start command shows the ongoing notification and hands one
 * request to CreatePostPresenter. The presenter reports back through the CreatePostCallback
 * methods. Each callback posts a Vote on the default EventBus and calls finishUpload, which stops
 * the service once activeUploads returns to zero.
 */
package com.evneto.user.service.createpost.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import app.model.dto.Vote
import app.createpost.CreatePostCallback
import app.createpost.CreatePostPresenter
import app.createpost.placeholder.CreatePostPlaceholder
import com.evneto.user.service.createpost.di.DaggerCreatePostComponent
import app.createpost.model.CreatePostContent
import com.evneto.user.ui.core.home.view.HomeActivity
import org.greenrobot.eventbus.EventBus

class PostUploadService : Service(), CreatePostCallback {

    lateinit var mPresenter: CreatePostPresenter

    /**
     * Counts requests handed to the presenter that have not yet reported back. onStartCommand
     * increments it, and each callback decrements it through finishUpload.
     */
    private var activeUploads = 0

    /**
     * The count is clamped at zero, so an extra callback cannot push it negative. stopSelf()
     * without a startId stops the service even if newer start requests exist, but those are
     * already counted here.
     */
    private fun finishUpload() {
        activeUploads--
        if (activeUploads <= 0) {
            activeUploads = 0
            this@PostUploadService.stopSelf()
        }
    }

    companion object {
        /**
         * Builds only a create request. The edit keys read by onStartCommand
         * (key_edit_post_content, key_post_id, key_post_images, key_post_position, key_screen_id)
         * are not set by this method.
         */
        fun createIntent(
            context: Context, createPostContent: CreatePostContent
            , imageUriList: ArrayList<Uri>
        ): Intent {
            val intent = Intent(context, PostUploadService::class.java)
            intent.putExtra("key_create_post_content", createPostContent)
            intent.putExtra("image_uris", imageUriList)
            return intent
        }
    }

    override fun onPostUpdated(
        id: String?,
        editPostContent: CreatePostContent?,
        upVoteCount: Int,
        downVoteCount: Int
    ) {
        // Vote(2) here and Vote(1) in onPostCreated tell EventBus subscribers whether the result
        // came from an edit or a create.
        val vote: Vote = Vote(2)
        vote.voteText = id
        vote.voter = editPostContent
        vote.upvoteCount = upVoteCount
        vote.downvoteCount = downVoteCount
        EventBus.getDefault().post(vote)
        // The outcome of the last running upload stops the service, which also removes the
        // foreground notification.
        finishUpload()
    }

    override fun onError() {
        val message = getString(R.string.post_update_error)
        // An empty resource string skips the toast, but the upload is still counted as finished.
        if (message != "") {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 120)
            toast.show()
        }
        finishUpload()
    }

    override fun onPostCreated(id: String?, comments: Int) {
        val vote: Vote = Vote(1)
        vote.voteText = id
        vote.voteCount = comments
        EventBus.getDefault().post(vote)
        finishUpload()
    }

    override fun onCreate() {
        super.onCreate()
        // The presenter is built from the application's component, which is ready because
        // Application.onCreate runs before any service is created. The callback must be set before
        // onStartCommand sends the first request.
        mPresenter = DaggerCreatePostComponent.builder().createPostPlaceholder(
            CreatePostPlaceholder()
        ).appComponent(
            KampusApplication.instance.appComponent
        ).build().provideCreatePostPresenter()
        mPresenter.setCallback(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the presenter's work once the service stops, usually after the last
        // finishUpload.
        mPresenter.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val intentH = Intent(this@PostUploadService, HomeActivity::class.java)
        // Tapping the notification opens HomeActivity in a fresh task.
        intentH.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent: PendingIntent
        // PendingIntent.FLAG_IMMUTABLE only exists from API 23, so older versions pass no flags.
        pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this@PostUploadService, 12
                , intentH, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this@PostUploadService, 12
                , intentH, 0
            )
        }
        val notificationBuilder = NotificationCompat.Builder(this@PostUploadService, "circleliner_notification_1")
        notificationBuilder.setContentTitle(getString(R.string.updating_post))
        notificationBuilder.setTicker(getString(R.string.updating_post))
        notificationBuilder.setColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        notificationBuilder.setSmallIcon(R.drawable.ic_kampus_app_icon)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setAutoCancel(false)
        val notification = notificationBuilder.build()
        // startForeground runs for every command with id 12. A second upload replaces the same
        // notification instead of adding one.
        startForeground(12, notification)

        if (intent != null) {
            // Create wins when both create and edit extras are present; with neither, the service
            // stops below.
            if (intent.hasExtra("key_create_post_content")) {
                val createPostContent =
                    intent.getSerializableExtra("key_create_post_content") as CreatePostContent
                val imageUriList = intent.getSerializableExtra("image_uris") as ArrayList<Uri>
                activeUploads++
                mPresenter.createPost(
                    createPostContent, imageUriList
                )
            } else if (intent.hasExtra("key_edit_post_content")) {
                val postId = intent.getStringExtra("key_post_id")
                val editPostContent =
                    intent.getSerializableExtra("key_edit_post_content") as CreatePostContent
                val existingImages =
                    intent.getSerializableExtra("key_post_images") as ArrayList<String>
                // Without a post id the edit request is dropped silently, and the service stops
                // below.
                postId?.let {
                    activeUploads++
                    mPresenter.updatePost(
                        it, editPostContent
                        , intent.getIntExtra("key_post_position", 0)
                        , intent.getIntExtra("key_screen_id", 0)
                        , existingImages
                    )
                }
            }
        }
        // This stops the service when this command queued nothing and no earlier upload is still
        // running. With startId, the stop only takes effect if this is the latest start request.
        if (activeUploads == 0) {
            stopSelf(startId)
        }
        // The default start mode may restart the service with a null intent. In that case both
        // branches are skipped, activeUploads stays 0 and the service stops again.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
