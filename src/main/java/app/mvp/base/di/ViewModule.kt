package app.mvp.base.di

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Gives each view scope its own CompositeDisposable, so the presenter's requests are cleared with
 * that view.
 */
@Module
class ViewModule {

    /**
     * One instance per view component, so disposing it ends every request that view started.
     */
    @PerView
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }
}
