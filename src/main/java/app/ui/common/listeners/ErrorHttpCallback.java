/*
 * An RxJava error consumer that passes failures to a callback's onError, first converting HTTP
 * failures through a supplied mapping function.
 */
package app.ui.common.listeners;

import app.callback.Callback;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public final class ErrorHttpCallback implements Consumer {
    public final Callback apiCallBack;
    public final Function1 errorFunction;

    public ErrorHttpCallback(Callback callback, Function1 errorFunction) {
        this.apiCallBack = callback;
        this.errorFunction = errorFunction;
    }

    @Override
    public final void accept(Object throwable) {
        Callback apiCallBack2 = this.apiCallBack;
        Function1 errorFunction2 = this.errorFunction;
        Throwable error = (Throwable) throwable;
        Intrinsics.checkNotNullParameter(apiCallBack2, "$apiCallBack");
        Intrinsics.checkNotNullParameter(errorFunction2, "$errorFunction");
        Intrinsics.checkNotNullParameter(error, "throwable");
        // Only an HttpException is replaced by the result of errorFunction, which must return a
        // Throwable or the cast fails; every other error type passes through unchanged.
        if (error instanceof HttpException) {
            error = (Throwable) errorFunction2.invoke(error);
        }
        // Exactly one onError call is made per error, carrying either the mapped or the original
        // throwable.
        apiCallBack2.onError(error);
    }
}
