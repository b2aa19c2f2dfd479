package app.ui.common.listeners;

import app.callback.Callback;

import g.a.a.d.b_2;

import i.m.a.l_2;
import i.m.b.j_2;

import retrofit2.HttpException;

/**
 * Error consumer that maps HTTP failures through the error function before reporting them.
 */
public final class ErrorHttpCallback implements b_2 {
    public final Callback apiCallBack;
    public final l_2 errorFunction;

    public ErrorHttpCallback(Callback callback, l_2 errorFunction) {
        this.apiCallBack = callback;
        this.errorFunction = errorFunction;
    }

    @Override
    public final void a(Object throwable) {
        Callback apiCallBack2 = this.apiCallBack;
        l_2 errorFunction2 = this.errorFunction;
        Throwable error = (Throwable) throwable;
        j_2.e(apiCallBack2, "$apiCallBack");
        j_2.e(errorFunction2, "$errorFunction");
        j_2.e(error, "throwable");
        // Only HttpException is mapped; every other throwable reaches onError as it came in.
        if (error instanceof HttpException) {
            // The mapper's result is cast to Throwable, so it must return one or this line throws
            // ClassCastException.
            error = (Throwable) errorFunction2.c(error);
        }
        apiCallBack2.onError(error);
    }
}
