package app.account.delete.device

/**
 * Keys and page addresses used by the More tab and its sheets.
 */
object Constants {
    const val URL_TERMS = "https://www.service.example/terms.html"
    const val URL_PRIVACY = "https://app.example/privacy.html"
    /**
     * The extra under which ProfileActivity reads the id of the profile to show.
     */
    const val KEY_USER_ID = "key_profile_id"
    /**
     * Two-letter ISO 639 language codes.
     */
    const val KEY_LANGUAGE_ENGLISH = "en"
    const val KEY_LANGUAGE_BANGLA = "bn"
}
