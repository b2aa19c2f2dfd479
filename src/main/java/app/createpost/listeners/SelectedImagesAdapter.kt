/*
 * Lists the images chosen for a post. Each entry is either an already uploaded image, which Glide
 * loads by URL, or a newly picked one, which is shown from its local Uri. The adapter reads and
 * appends to imageList directly, and that list is the same object the caller passed in. Any change
 * to it must therefore happen on the main thread and be followed by a matching notify call.
 */
package app.createpost.listeners

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.post.create.PostImage
import app.post.create.image.ExistingPostImage
import app.post.create.image.NewPostImage
import com.bumptech.glide.Glide
import com.evneto.user.R

class SelectedImagesAdapter(val imageList: ArrayList<PostImage>) : RecyclerView.Adapter<SelectedImageViewHolder>() {

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: SelectedImageViewHolder, position: Int) {
        val image = imageList[position]
        // A PostImage of any other type sets no image.
        when (image) {
            is ExistingPostImage ->
                (Glide.with(holder.itemView.context).asDrawable()
                    .load("https://cdn.studentboard.example/images/${image.imageUrl}")).into(holder.ivSelectedImage)
            is NewPostImage -> holder.ivSelectedImage.setImageURI(image.imageUri)
        }
        //Bind the delete button
        holder.removeButton.setOnClickListener(DeletePostImageListener(this@SelectedImagesAdapter, holder))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedImageViewHolder {
        return SelectedImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_selected_post_image, parent, false)
        )
    }

    fun addImage(uri: Uri) {
        imageList.add(NewPostImage(uri))
        // The new entry is last, so its position is size - 1; the third image, for example, is
        // inserted at position 2.
        notifyItemInserted(imageList.size - 1)
    }
}
