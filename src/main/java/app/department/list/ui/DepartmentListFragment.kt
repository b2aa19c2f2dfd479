/*
 * Fragment showing one page of departments in a two-column grid. The adapter is not built here:
 * the caller assigns it to the public field, and onViewCreated attaches it to the list. The
 * departments list comes lazily from the arguments under key_department_list, or is empty when the
 * arguments lack it.
 */
package app.department.list.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BaseFragment
import com.evneto.user.R
import com.evneto.user.ui.core.posttopic.model.PostDepartment

class DepartmentListFragment : BaseFragment() {
    var departmentListener: DepartmentClickListener? = null
    var adapter: DepartmentAdapter? = null
    val departments: ArrayList<PostDepartment> by lazy {
        arguments?.getParcelableArrayList("key_department_list") ?: ArrayList<PostDepartment>()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_department_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // adapter is set by the activity before the view is created; a page the system restores
        // by itself has none and stays empty, since the activity builds its pages anew.
        requireView().findViewById<RecyclerView>(R.id.rvDepartment).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvDepartment).layoutManager = GridLayoutManager(requireContext(), 2)
    }

    fun refreshItem(position: Int) {
        // Rebinds only the one item at position; before an adapter is set, this does nothing.
        adapter?.notifyItemRangeChanged(position, 1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement DepartmentClickListener, or this cast throws ClassCastException.
        departmentListener = context as DepartmentClickListener
    }
}
