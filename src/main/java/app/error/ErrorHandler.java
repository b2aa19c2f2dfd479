package app.error;

import com.evneto.user.common.KampusApplication;

import g.a.a.d.b_2;

/**
 * Reports every error it receives to the application's event tracker.
 */
public final class ErrorHandler implements b_2 {

  public final KampusApplication application;

  @Override
  public final void a(Object t) {
    KampusApplication application = this.application;
    Throwable it = (Throwable) t;
    application.getAppComponent().getSessionStore().logException(it);
  }

  public ErrorHandler(KampusApplication application) {
    this.application = application;
  }
}
