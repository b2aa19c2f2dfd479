/*
 * Applies a language picked in the language sheet. When the pick differs from the cached language,
 * it updates the fragment's language label, stores the new id and restarts HomeActivity in a fresh
 * task.
 */
package app.account.delete.device

import android.content.Intent
import android.widget.TextView
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.core.home.view.HomeActivity

internal class LanguageSelectHandler(private val fragment: MoreFragment) : LanguageSheetFragment.LanguageSelectListener {
    override fun onLanguageSelected(languageId: String, languageName: String) {
        // Picking the language that is already cached does nothing, so no restart happens.
        if (languageId != KampusApplication.instance.appComponent.cacheStore.language) {
            fragment.rootView.findViewById<TextView>(R.id.tvLanguageSpinner).text = languageName
            KampusApplication.instance.appComponent.cacheStore.language = languageId
            // NEW_TASK together with CLEAR_TASK clears the current task, so HomeActivity starts
            // alone in a new task after the id has been stored.
            fragment.startActivity(Intent(fragment.requireContext(), HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
    }
}
