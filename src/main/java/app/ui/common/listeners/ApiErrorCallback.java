package app.ui.common.listeners;

import app.callback.Callback;

import g.a.a.d.b_2;

import i.m.b.j_2;

/**
 * Reports every throwable to the callback as it is, with no mapping of HTTP errors.
 */
public final class ApiErrorCallback implements b_2 {
    public final Callback apiCallBack;

    public ApiErrorCallback(Callback callback) {
        this.apiCallBack = callback;
    }

    @Override
    public final void a(Object throwable) {
        Callback apiCallBack2 = this.apiCallBack;
        Throwable error = (Throwable) throwable;
        j_2.e(apiCallBack2, "$apiCallBack");
        j_2.e(error, "throwable");
        apiCallBack2.onError(error);
    }
}
