/*
 * Bottom sheet with close, edit and delete actions for a post. onViewCreated attaches a separate
 * click listener object to each view, each one constructed with this sheet. PostOptionsListener
 * callbacks are supplied by a caller through setListener or by assigning the field.
 */
package app.feature.post.dialogclick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.mvp.base.BaseDialogFragment
import com.evneto.user.R

class PostOptionsSheet : BaseDialogFragment() {
	
	@JvmField
	var listener: PostOptionsListener? = null
	
	interface PostOptionsListener {
		fun onDeleteClick()
		fun onEditClick()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
	}
	
	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.bottomsheet_post_options, container, true)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		requireView().findViewById<ImageView>(R.id.ivClose)
				.setOnClickListener(DismissDialogClickListener(this))
		
		requireView().findViewById<TextView>(R.id.tvEdit)
				.setOnClickListener(EditDialogClickListener(this))
		
		requireView().findViewById<TextView>(R.id.tvDelete)
				.setOnClickListener(DeleteDialogClickListener(this))
	}
	
	fun setListener(listener: PostOptionsListener) {
		this.listener = listener
	}
	
}
