/*
 * An RxJava error consumer that casts each incoming value to Throwable and hands it unchanged to
 * the wrapped callback's onError.
 */
package app.ui.common.listeners;

import app.callback.Callback;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorCallback implements Consumer {
    public final Callback apiCallBack;

    public ApiErrorCallback(Callback callback) {
        this.apiCallBack = callback;
    }

    @Override
    public final void accept(Object throwable) {
        Callback apiCallBack2 = this.apiCallBack;
        // A value that is not a Throwable fails here with a ClassCastException before the callback
        // is checked or called.
        Throwable error = (Throwable) throwable;
        Intrinsics.checkNotNullParameter(apiCallBack2, "$apiCallBack");
        Intrinsics.checkNotNullParameter(error, "throwable");
        apiCallBack2.onError(error);
    }
}
