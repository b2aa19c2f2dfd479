/*
 * Holds one feedback message, which Gson reads and writes under the JSON key "message".
 */
package app.feedback.model

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
        @SerializedName("message")
        val message: String
)
