/*
 * Builds a new LoginPresenter on each get() call from four javax.inject providers:
 * CompositeDisposable, Preferences, AppEventTracker and RequestFactory. Every get() resolves all
 * four providers afresh, so whether instances are shared across presenters depends on those
 * providers, not on this class.
 */
package app.auth.login.util;

import kotlin.jvm.internal.Intrinsics;

import app.api.RequestFactory;
import app.auth.login.presenter.LoginPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Provider<LoginPresenter> {
   
   public final Provider<RequestFactory> authApiHelper;
   
   public final Provider<AppEventTracker> appEventTracker;
   
   public final Provider<Preferences> localStorage;
   
   public final Provider<CompositeDisposable> compositeDisposable;
   
   /**
    * Used only for a non-null check in get(); none of its members helps build the presenter.
    */
   public final LoginDefaults module;

   public LoginPresenterFactory(LoginDefaults multibinds, Provider<CompositeDisposable> compositeDisposable, Provider<Preferences> localStorage, Provider<AppEventTracker> appEventTracker, Provider<RequestFactory> authApiHelper) {
      this.module = multibinds;
      this.compositeDisposable = compositeDisposable;
      this.localStorage = localStorage;
      this.appEventTracker = appEventTracker;
      this.authApiHelper = authApiHelper;
   }

   @Override
   public LoginPresenter get() {
      LoginDefaults multibinds = this.module;
      // The providers are resolved in a fixed order: disposables, storage, tracker, then API. If
      // any provider throws, construction stops before a presenter exists.
      Object disposables = this.compositeDisposable.get();
      Object localStorage = this.localStorage.get();
      Object appEventTracker = this.appEventTracker.get();
      Object authApiHelper = this.authApiHelper.get();
      Objects.requireNonNull(multibinds);
      // Each dependency is checked before the constructor runs, so a null shows up as an exception
      // naming that parameter rather than failing later inside the presenter.
      Intrinsics.checkNotNullParameter(disposables, "compositeDisposable");
      Intrinsics.checkNotNullParameter(localStorage, "localStorage");
      Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
      Intrinsics.checkNotNullParameter(authApiHelper, "authApiHelper");
      // The casts are needed because the values were held as Object. The presenter takes them in a
      // different order from this class's constructor.
      return new LoginPresenter((CompositeDisposable)disposables, (Preferences)localStorage, (AppEventTracker)appEventTracker, (RequestFactory)authApiHelper);
   }
}
