/*
 * RxJava Consumer that casts each value it receives to Throwable and passes it to recordException.
 * The tracker comes from the application component's getSessionStore, looked up on every call
 * rather than held. A value that is not a Throwable raises ClassCastException.
 */
package app.error;

import com.evneto.user.common.KampusApplication;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports every error it receives to the application's event tracker.
 */
public final class ErrorHandler implements Consumer {

  public final KampusApplication application;

  @Override
  public final void accept(Object t) {
    KampusApplication application = this.application;
    Throwable it = (Throwable) t;
    application.getAppComponent().getSessionStore().recordException(it);
  }

  public ErrorHandler(KampusApplication application) {
    this.application = application;
  }
}
