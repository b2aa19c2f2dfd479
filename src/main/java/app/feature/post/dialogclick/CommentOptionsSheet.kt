/*
 * Bottom sheet offering copy, edit, delete and report actions for a comment. newInstance stores
 * whether the comment is the user's own, and onViewCreated reads that flag to show edit and delete
 * for own comments or report for others, with copy always shown. Each action dismisses the sheet
 * and then forwards to the listener, and nothing is forwarded if no listener was set.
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

class CommentOptionsSheet : BaseDialogFragment() {
	
	companion object {
		/**
		 * Use this instead of the constructor so the flag travels in the fragment arguments and is
		 * still there when the fragment is recreated.
		 */
		fun newInstance(isMyComment: Boolean): CommentOptionsSheet {
			val commentOptionsSheet = CommentOptionsSheet()
			
			val bundle = Bundle()
			bundle.putBoolean("key_is_my_comment", isMyComment)
			commentOptionsSheet.arguments = bundle
			
			return commentOptionsSheet
		}
	}
	
	@JvmField
	var listener: CommentOptionsListener? = null
	
	interface CommentOptionsListener {
		fun onCopyClick()
		fun onDeleteClick()
		fun onEditClick()
		fun onReportClick()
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
		return inflater.inflate(R.layout.bottomsheet_comment_options, container, true)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		
		requireView().findViewById<TextView>(R.id.tvCopyText).visibility =View.VISIBLE
		requireView().findViewById<TextView>(R.id.tvCopyText).setOnClickListener { onCopyClick() }
				
		// Missing arguments or a missing key read as not own, so the sheet falls back to showing
		// report.
		if(arguments?.getBoolean("key_is_my_comment") == true) {
			requireView().findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
			requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
			requireView().findViewById<TextView>(R.id.tvReport).visibility = View.GONE
		} else {
			requireView().findViewById<TextView>(R.id.tvEdit).visibility = View.GONE
			requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
			requireView().findViewById<TextView>(R.id.tvReport).visibility = View.VISIBLE
			requireView().findViewById<TextView>(R.id.tvReport)
					.setOnClickListener { onReportClick() }
		}
		
		requireView().findViewById<ImageView>(R.id.ivClose)
				.setOnClickListener { dismiss() }
		
		// Edit and delete get click handlers even when hidden, but hidden views receive no taps.
		requireView().findViewById<TextView>(R.id.tvEdit)
				.setOnClickListener { onEditClick() }
		
		requireView().findViewById<TextView>(R.id.tvDelete)
				.setOnClickListener { onDeleteClick() }
	}

	private fun onEditClick() {
		dismiss()
		listener?.onEditClick()
	}

	private fun onDeleteClick() {
		dismiss()
		listener?.onDeleteClick()
	}

	private fun onCopyClick() {
		dismiss()
		listener?.onCopyClick()
	}

	private fun onReportClick() {
		dismiss()
		listener?.onReportClick()
	}
	
	fun setListener(listener: CommentOptionsListener){
		this.listener = listener
	}
	
}
