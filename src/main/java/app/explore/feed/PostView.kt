package app.explore.feed

import d.e.c.c.a
import app.model.dto.UpdatedPostMetaEntity

/**
 * Adds no members; all behaviour comes from a with UpdatedPostMetaEntity.
 */
class PostView : a<UpdatedPostMetaEntity>()
