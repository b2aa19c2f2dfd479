package com.evneto.user.data.network.errorparser

/**
 * Carries parsed server error details; extends Exception so it can travel through error channels.
 */
class ErrorModel : Exception() {
    var errorMessage: String? = null
    var code: Int? = null
    var validationError = HashMap<String, Any>()
}
