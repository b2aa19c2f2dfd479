/*
 * Delivers Vote events from the default EventBus on the main thread, and only while a subclass is
 * resumed. It registers in onResume and unregisters in onPause, and subclasses override
 * onNotificationEvent to react.
 */
package com.evneto.user.ui.base

import app.model.dto.Vote
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class NotificationBaseActivity : BaseActivity() {

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check avoids the error EventBus raises when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNotificationEvent(notificationEvent: Vote) {

    }
}
