/*
 * An exception that carries a message, an optional numeric code and per-field validation errors.
 */
package com.evneto.user.data.network.errorparser

class ErrorModel : Exception() {
    override var message: String? = null
    var code: Int? = null
    var validationError = HashMap<String, Any>()
}
