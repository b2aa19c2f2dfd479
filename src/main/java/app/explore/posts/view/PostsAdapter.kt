/*
 * Declares a Gson TypeToken subclass that captures the UpdatedPostMetaEntity type.
 */
package app.explore.posts.view

import app.model.dto.UpdatedPostMetaEntity
import com.google.gson.reflect.TypeToken

class PostsAdapter : TypeToken<UpdatedPostMetaEntity>()
