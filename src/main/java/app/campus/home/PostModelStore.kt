/*
 * Subclasses Gson's TypeToken, imported as a, so UpdatedPostMetaEntity's type stays available at
 * runtime.
 */
package app.campus.home

import app.model.dto.UpdatedPostMetaEntity
import com.google.gson.reflect.TypeToken as a

class PostModelStore : a<UpdatedPostMetaEntity>()
