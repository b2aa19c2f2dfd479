package app.mvp.base.di

import javax.inject.Scope

/**
 * Scope of one view (screen or dialog): a component with this scope hands out one instance per
 * view it is built for.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerView
