/*
 * Filters the picker's topics when a search is made. It first clears focus from the search field
 * and hides the keyboard. It then matches topic names without regard to case and either shows the
 * matches or shows the not-found panel.
 */
package app.feature.topic.listener

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.topic.TopicType
import com.evneto.user.R
import com.evneto.user.util.customview.CustomSearchView

class TopicSearchListener(
    private val fragment: TopicFragment
) : CustomSearchView.OnSearchListener{
    override fun onSearch(text: String) {
        fragment.requireView().findViewById<CustomSearchView>(R.id.etSearchTopic).clearFocus()
        fragment.baseActivity?.hideKeyboard()
        var searchText = text.lowercase()
        // An empty query restores the full stored list.
        if (searchText.isEmpty()) {
            fragment.showFilteredTopics(fragment.topicList)
        } else {
            var filteredTopics = ArrayList<TopicType>()
            for (topic in fragment.topicList) {
                // This is a case-insensitive substring match: the query "ALG" lowercases to "alg",
                // which matches the name "Linear Algebra".
                if (topic.name.lowercase().contains(searchText)) {
                    filteredTopics.add(topic)
                }
            }
            // When nothing matches, the adapter keeps its previous list and only the visibility
            // flips. The next non-empty result restores the list through showFilteredTopics.
            if (filteredTopics.isEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(R.id.llNotFound).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<RecyclerView>(R.id.rvTopics).visibility =
                    View.GONE
            } else {
                fragment.showFilteredTopics(filteredTopics)
            }
        }
    }
}
