/*
 * An RxJava consumer that forwards each emitted value, unchanged, to the wrapped callback's
 * onSuccess, the same way ApiResultCallback does.
 */
package app.ui.common.listeners;

import app.callback.Callback;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;

public final class ApiResultForwardCallback implements Consumer {
    public final Callback apiCallBack;

    public ApiResultForwardCallback(Callback callback) {
        this.apiCallBack = callback;
    }

    @Override
    public final void accept(Object t) throws ParseException {
        Callback apiCallBack2 = this.apiCallBack;
        // The null check covers the stored callback only, not the value being forwarded.
        Intrinsics.checkNotNullParameter(apiCallBack2, "$apiCallBack");
        apiCallBack2.onSuccess(t);
    }
}
