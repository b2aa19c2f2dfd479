package app.ui.common.listeners;

import app.callback.Callback;

import g.a.a.d.b_2;

import i.m.b.j_2;

import java.text.ParseException;

/**
 * Forwards each emitted value to the callback's onSuccess without change.
 */
public final class ApiResultForwardCallback implements b_2 {
    public final Callback apiCallBack;

    public ApiResultForwardCallback(Callback callback) {
        this.apiCallBack = callback;
    }

    @Override
    public final void a(Object t) throws ParseException {
        Callback apiCallBack2 = this.apiCallBack;
        j_2.e(apiCallBack2, "$apiCallBack");
        apiCallBack2.onSuccess(t);
    }
}
