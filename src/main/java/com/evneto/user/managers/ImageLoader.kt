/*
 * Registers an app-level Glide module through the @GlideModule annotation. Glide calls
 * applyOptions with its builder before the first image load, so global request settings belong
 * there.
 */
package com.evneto.user.managers

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class ImageLoader : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }
}
