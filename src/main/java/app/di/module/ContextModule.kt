/*
 * Wraps one Android Context, passed in at construction and exposed read-only.
 */
package app.di.module

import android.content.Context

class ContextModule(
    val context: Context
)
