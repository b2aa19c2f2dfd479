package app.util

import android.graphics.drawable.Drawable
import app.di.AppComponent
import app.di.common.MvpConstants
import app.forum.model.VoteInfo
import dagger.internal.Preconditions

/**
 * Small shared helpers of the screens: where a text field's right-hand drawable starts, vote count
 * changes, and the module that the hand-wired presenters' CompositeDisposableProvider takes.
 */
object CountHelper {

    /**
     * The x at which the drawable starts in a view whose right edge is right; a touch at or right
     * of it hits the drawable.
     */
    @JvmStatic
    fun getDrawableStartX(drawable: Drawable, right: Int): Int {
        // A drawable whose bounds are not set yet is 0 wide, so the start is right itself.
        // Example: right 500, width 48 gives 452.
        return right - drawable.bounds.width()
    }

    /**
     * A negative delta takes votes back. The VoteInfo passed in is changed, and nothing is
     * returned.
     */
    @JvmStatic
    fun adjustUpVoteCount(vote: VoteInfo, delta: Int) {
        vote.upVoteCount += delta
    }

    @JvmStatic
    fun adjustDownVoteCount(vote: VoteInfo, delta: Int) {
        vote.downVoteCount += delta
    }

    /**
     * Checks that the component is set, as a generated builder does, and returns the module that
     * provides the presenter's CompositeDisposable.
     */
    @JvmStatic
    fun createBaseModule(appComponent: AppComponent, componentClass: Class<AppComponent>): MvpConstants {
        // Throws when appComponent is null, before any module is made.
        Preconditions.checkBuilderRequirement(appComponent, componentClass)
        return MvpConstants()
    }
}
