package app.campus.home

import app.model.dto.UpdatedPostMetaEntity
import d.e.c.c.a

/**
 * Store typed to UpdatedPostMetaEntity; all behaviour comes from a.
 */
class PostModelStore : a<UpdatedPostMetaEntity>()
