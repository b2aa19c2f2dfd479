/*
 * On each click, reads the subject and body from the activity's fields and the receiver id from
 * its intent. It then asks the activity's presenter to send the mail, or shows a toast for the
 * first problem it finds.
 */
package mail.view.listener

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.evneto.user.R
import com.evneto.user.ui.core.mail.createmail.view.CreateMailActivity

class SendMailClickListener(
    private val activity: CreateMailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val mailSubject: String = activity.findViewById<EditText>(R.id.etSubject).text.toString().trim()
        val mailBody: String = activity.findViewById<EditText>(R.id.etMailBody).text.toString().trim()
        val receiverId = activity.intent.getStringExtra("key_receiver_id")

        // Branch order picks the toast: if both fields are empty, only the subject message shows.
        // "Something went wrong" appears only when both are filled but the receiver id is null,
        // and trimmed whitespace-only input counts as empty.
        when {
            mailSubject.isNotEmpty() && mailBody.isNotEmpty() && receiverId != null -> {
                activity.mPresenter.sendMail(
                    receiverId, mailSubject, mailBody
                )
                // Blocks a second send of the same mail; this listener never re-enables the
                // button.
                activity.findViewById<AppCompatButton>(R.id.btnSendMail).isEnabled = false
            }

            mailSubject.isEmpty() -> {
                Toast.makeText(activity, "Subject can not be empty", Toast.LENGTH_SHORT).show()
            }

            mailBody.isEmpty() -> {
                Toast.makeText(activity, "Message can not be empty", Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
