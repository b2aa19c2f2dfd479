/*
 * Sends a reply to the mail id given at construction when the trimmed body is non-empty, and
 * otherwise shows a toast.
 */
package mail.view.listener

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.evneto.user.R
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity

class SendReplyClickListener(
    private val activity: CreateMailActivity,
    private val mailId: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val messageBody: String = activity.findViewById<EditText>(R.id.etMailBody).text.toString().trim()
        if (messageBody.isNotEmpty()) {
            activity.mPresenter.sendReply(
                mailId, messageBody
            )
            // Disabled after each request so repeated taps cannot post the same reply twice; this
            // listener does not re-enable it.
            activity.findViewById<AppCompatButton>(R.id.btnSendMail).isEnabled = false
        } else {
            Toast.makeText(activity, "Message can not be empty", Toast.LENGTH_SHORT).show()
        }
    }
}
