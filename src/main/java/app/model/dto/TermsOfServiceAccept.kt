/*
 * Gson request body that sends the accept_tos flag as a Boolean.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName as c_2

data class TermsOfServiceAccept(
    @c_2("accept_tos") val acceptTos: Boolean)
