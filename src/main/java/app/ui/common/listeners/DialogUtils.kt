/*
 * Stateless helpers for post and comment screens. Two truncation routines cut long text by length
 * or line count and then append a green "view more" label built by createColoredString. The
 * analytics helpers all reach the tracker through getAppComponent on the application instance. The
 * dialog builders all follow the same steps: inflate a layout, create an AlertDialog with a
 * transparent window, attach listener objects to its buttons, then show it.
 */
package app.ui.common.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.AppEventTracker
import app.di.AppComponent
import app.prefs.Preferences
import com.bumptech.glide.Glide
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import kotlin.jvm.internal.Ref

object DialogUtils {
    /**
     * The length rule is checked first. For example, a 450-character text keeps 400 characters
     * even if it has more than four lines.
     */
    fun setTruncatedComment(context: Context, tvComment: TextView, fullText: String) {
        if (fullText.length >= 400) {
            tvComment.setText(fullText.substring(0, 400))
            tvComment.append(createColoredString(context, R.string.comment_view_more))
        } else if (fullText.lines().size > 4) {
            // Keeps the first four lines plus three separator characters, counting one character
            // per line break. For "a\nbb\nc\nd\ne" the end index is 1+2+1+1+3 = 8, which gives
            // "a\nbb\nc\nd".
            tvComment.setText(
                fullText.substring(
                    0,
                    fullText.lines().get(0).length + fullText.lines().get(1).length + fullText.lines().get(2).length + fullText.lines()
                        .get(3).length + 3
                )
            )
            tvComment.append(createColoredString(context, R.string.comment_view_more))
        } else {
            tvComment.setText(fullText)
        }
    }

    /**
     * Every call reads the component again through KampusApplication.instance; nothing is cached
     * here.
     */
    fun getAppComponent(): AppComponent {
        return KampusApplication.instance.appComponent
    }

    fun createColoredString(context: Context, @StringRes id: Int): SpannableString {
        val string = SpannableString(context.getString(id))
        // The colour span covers the whole label, from 0 to its length, so the full "view more"
        // text is green when appended.
        string.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.circleliner_green
                )
            ), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return string
    }

    @JvmStatic
    fun getAnalyticsLogger(): AppEventTracker {
        // The returned tracker is the component's sessionStore.
        return DialogUtils.getAppComponent().sessionStore
    }

    fun getLocalStorage(): Preferences {
        // The returned Preferences is the component's cacheStore.
        return DialogUtils.getAppComponent().cacheStore
    }

    fun loadImage(context: Context, url: String, errorDrawable: Int, targetView: ImageView) {
        // The same drawable is used as the placeholder while loading and as the fallback on error.
        Glide.with(context).asDrawable().load(url).placeholder(errorDrawable)
            .error(errorDrawable).into(targetView)
    }

    /**
     * Each unit is found by integer division, so values round down, and the largest non-zero unit
     * wins. For example, 90,000,000 ms gives daysAgo 1 and returns "1 day". 5,400,000 ms gives
     * hoursAgo 1 and returns "1 hour". 75 days becomes "2 months" (75/30). Under a minute, 10
     * seconds or less returns "just now", and anything longer returns "N sec ago".
     */
    fun formatTimeAgo(periodInMillis: Long): String {
        var timeString: String
        val secondsAgo = periodInMillis / 1000
        val minutesAgo = periodInMillis / (1000 * 60)
        val hoursAgo = periodInMillis / (1000 * 60 * 60)
        val daysAgo = periodInMillis / (1000 * 60 * 60 * 24)

        if (daysAgo == 1L) {
            timeString = "$daysAgo day"
        } else if (daysAgo > 1) {
            // Months start at 60 days, so 30 to 59 days still display as days.
            timeString = if (daysAgo >= 60) {
                "${daysAgo / 30} months"
            } else {
                "$daysAgo days"
            }
        } else if (hoursAgo == 1L) {
            timeString = "$hoursAgo hour"
        } else if (hoursAgo > 1) {
            timeString = "$hoursAgo hours"
        } else if (minutesAgo >= 1) {
            timeString = "${minutesAgo} min"
        } else if (secondsAgo <= 10) {
            return "just now"
        } else {
            timeString = "$secondsAgo sec ago"
        }

        return timeString
    }

    @SuppressLint("ClickableViewAccessibility")
    fun hideKeyboardOnTouch(activity: Activity, view: View) {
        //set a touch listener to all views which are not edit texts
        if (view !is EditText) {
            // The listener is attached to layouts as well as leaf views, so touching empty space
            // in a container also hides the keyboard.
            view.setOnTouchListener(
                HideKeyboardOnTouchListener(
                    activity
                )
            )
        }

        //If a layout contains other views, run the function recursively on all the children to do the same.
        if (view is ViewGroup) {
            // Recurses depth-first, so every descendant of the root gets the same treatment.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                hideKeyboardOnTouch(activity, innerView)
            }
        }
    }

    fun logImageSize(it: Long) {
        val logger = Bundle()
        // The value is divided by 1000 to produce the KB figure stored under this key.
        logger.putFloat(
            "Image Size In KB",
            it / 1000f
        )
        getAnalyticsLogger().logEvent("post_image_size_in_kb", logger)
    }

    fun logCommentEvent(type: Int) {
        var event = ""
        // A type outside 1 to 5 leaves event empty, and that empty name is still passed to
        // logBasicEvent.
        when (type) {
            1 -> {
                event = "comment_on_discussion"
            }
            2 -> {
                event = "comment_on_question"
            }
            3 -> {
                event = "comment_on_article"
            }
            4 -> {
                event = "comment_on_work"
            }
            5 -> {
                event = "comment_on_achievement "
            }
        }
        getAnalyticsLogger().logBasicEvent(event)
    }

    @JvmStatic
    fun logVoteEvent(type: Int) {
        var event = ""
        // Uses the same 1 to 5 type mapping as logCommentEvent; any other value also logs an empty
        // name.
        when (type) {
            1 -> {
                event = "vote_in_discussion"
            }
            2 -> {
                event = "vote_in_question"
            }
            3 -> {
                event = "vote_in_article"
            }
            4 -> {
                event = "vote_in_work"
            }
            5 -> {
                event = "vote_in_achievement"
            }
        }
        getAnalyticsLogger().logBasicEvent(event)
    }

    @JvmStatic
    fun logPostClicked(type: Int) {
        var event = ""
        // Uses the same type mapping again; unmatched values log an empty name.
        when (type) {

            1 -> {
                event = "post_discussion_clicked"
            }
            2 -> {
                event = "post_question_clicked"
            }
            3 -> {
                event = "post_article_clicked"
            }
            4 -> {
                event = "post_work_clicked"
            }
            5 -> {
                event = "post_achievement_clicked"
            }
        }
        getAnalyticsLogger().logBasicEvent(event)
    }

    fun showExpandableText(
        context: Context,
        view: TextView,
        fullText: String,
        shortText: String
    ) {
        // The flag is wrapped in a Ref so that ToggleCommentListener receives a mutable holder
        // rather than a copy of a boolean. It starts true because the short text is shown first.
        val isCommentShortened = Ref.BooleanRef()
        isCommentShortened.element = true
        view.setText(shortText)
        view.append(createColoredString(context, R.string.comment_view_more))
        view.setOnClickListener(
            ToggleCommentListener(
                isCommentShortened, view, fullText, context,
                shortText
            )
        )
    }

    /**
     * Unlike setTruncatedComment, the line rule is checked before the length rule, and the limits
     * are 3 lines and 200 characters. For "a\nb\nc\nd" the cut index is 1+1+1+2 = 5, which gives
     * "a\nb\nc".
     */
    fun setCollapsibleText(context: Context, textView: TextView, fullText: String) {
        val lines = fullText.lines()
        val length = fullText.length
        if (lines.size > 3) {
            val text =
                fullText.substring(
                    0,
                    lines.get(0).length + lines.get(1).length + lines.get(2).length + 2
                )
            showExpandableText(context, textView, fullText, text)
        } else if (length >= 200) {
            val text = fullText.substring(0, 200)
            showExpandableText(context, textView, fullText, text)
        } else {
            textView.setText(fullText)
        }
    }

    @JvmStatic
    fun showConfirmationDialog(
        context: Context,
        title: String,
        description: String,
        function: () -> Unit
    ) {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_confirmation,
            null
        )

        // The dialog is created before it is configured; setView and the listeners are applied to
        // the created AlertDialog, not to the builder.
        val dialogBuilder = AlertDialog.Builder(
            context,
            R.style.AlertDialogTheme
        ).create()
        // A transparent window background lets the inflated layout's own shape and background show
        // instead of the theme's default frame.
        dialogBuilder.window?.setBackgroundDrawable(
            ColorDrawable(
                android.graphics.Color.TRANSPARENT
            )
        )
        dialogView.findViewById<TextView>(R.id.tvDialogTitle)?.setText(title)
        dialogView.findViewById<TextView>(R.id.tvDialogDescription)?.setText(description)

        dialogBuilder.setView(dialogView)
        // The layout must contain tvYes and tvNo, because these lookups are not null-checked.
        // tvYes hands both the callback and the dialog to FunctionDialogListener.
        dialogView.findViewById<View>(R.id.tvYes).setOnClickListener(
            FunctionDialogListener(
                function, dialogBuilder
            )
        )
        dialogView.findViewById<View>(R.id.tvNo).setOnClickListener(
            DialogDismissClickListener(
                dialogBuilder
            )
        )
        dialogBuilder.show()
    }

    fun showDeleteCommentDialog(context: Context, function: () -> Unit) {
        val title = context.getString(R.string.delete_comment_title)
        val description = context.getString(R.string.text_delete_comment_confirm)
        showConfirmationDialog(context, title, description,function)
    }

    fun showDeletePostDialog(context: Context, function: () -> Unit) {
        val title = context.getString(R.string.delete_post_title)
        val description = context.getString(R.string.text_delete_post_confirm)
        showConfirmationDialog(context, title, description,function)
    }

    @JvmStatic
    fun showMessageDialog(context: Context, title: String, description: String) {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_message,
            null
        )

        val dialogBuilder = AlertDialog.Builder(
            context,
            R.style.AlertDialogTheme
        ).create()
        dialogBuilder.window?.setBackgroundDrawable(
            ColorDrawable(
                android.graphics.Color.TRANSPARENT
            )
        )
        dialogView.findViewById<TextView>(R.id.tvDialogTitle)?.setText(title)
        dialogView.findViewById<TextView>(R.id.tvDialogDescription)?.setText(description)

        dialogBuilder.setView(dialogView)
        // Only one button, tvOk, is wired; it passes the dialog to DialogDismissListener.
        dialogView.findViewById<TextView>(R.id.tvOk).setOnClickListener(
            DialogDismissListener(
                dialogBuilder
            )
        )
        dialogBuilder.show()
    }

    fun showTermsDialog(
        context: Context,
        acceptTerms: () -> Unit,
        navigateToTerms: () -> Unit
    ) {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_terms_of_service,
            null
        )

        val dialogBuilder =
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
        // Non-cancelable, so the back key and outside touches cannot close the dialog; only the
        // tvAcceptTos listener receives the dialog.
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.tvAcceptTos).setOnClickListener(
            AcceptTermsListener(acceptTerms, dialog)
        )
        // Tapping the description text runs navigateToTerms. This listener is not given the
        // dialog.
        dialogView.findViewById<TextView>(R.id.tvDialogDescription).setOnClickListener(
            NavigateTermsListener(navigateToTerms)
        )
        dialog.show()
    }

}
