/*
 * Holds the generic type UpdatedPostMetaEntity at runtime for Gson.
 */
package app.explore.feed

import com.google.gson.reflect.TypeToken as a
import app.model.dto.UpdatedPostMetaEntity

class PostView : a<UpdatedPostMetaEntity>()
