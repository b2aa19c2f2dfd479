/*
 * Creates a fresh OtpPresenter on every get() call. It pulls a CompositeDisposable, Preferences,
 * an AppEventTracker and a RequestFactory from injected javax.inject providers and passes them to
 * the presenter's constructor. Instance sharing is decided by those providers, not here.
 */
package app.auth.otp.contract.holder;

import kotlin.jvm.internal.Intrinsics;

import app.api.RequestFactory;
import app.auth.otp.presenter.OtpPresenter;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Provider;

public final class OtpPresenterFactory implements Provider<OtpPresenter> {
   
   /**
    * Used only for a non-null check in get(); nothing from it reaches the presenter.
    */
   public final OtpContractHolder module;
   
   public final Provider<CompositeDisposable> compositeDisposable;
   
   public final Provider<Preferences> localStorage;
   
   public final Provider<AppEventTracker> appEventTracker;
   
   public final Provider<RequestFactory> authApiHelper;

   public OtpPresenterFactory(OtpContractHolder multibinds, Provider<CompositeDisposable> objectProvider, Provider<Preferences> localStorage, Provider<AppEventTracker> appEventTracker, Provider<RequestFactory> authApiHelper) {
      this.module = multibinds;
      this.compositeDisposable = objectProvider;
      this.localStorage = localStorage;
      this.appEventTracker = appEventTracker;
      this.authApiHelper = authApiHelper;
   }

   @Override
   public OtpPresenter get() {
      OtpContractHolder multibinds = this.module;
      // All four providers are resolved before any check runs, in the order disposables, storage,
      // tracker, API. A provider that throws stops construction with nothing built.
      Object disposables = this.compositeDisposable.get();
      Object localStorage = this.localStorage.get();
      Object appEventTracker = this.appEventTracker.get();
      Object authApiHelper = this.authApiHelper.get();
      Objects.requireNonNull(multibinds);
      // These checks turn a null dependency into an exception that names the parameter, before the
      // presenter is constructed.
      Intrinsics.checkNotNullParameter(disposables, "compositeDisposable");
      Intrinsics.checkNotNullParameter(localStorage, "localStorage");
      Intrinsics.checkNotNullParameter(appEventTracker, "appEventTracker");
      Intrinsics.checkNotNullParameter(authApiHelper, "authApiHelper");
      // The casts restore the declared types from the Object locals. The argument order differs
      // from this class's constructor parameters.
      return new OtpPresenter((CompositeDisposable)disposables, (Preferences)localStorage, (AppEventTracker)appEventTracker, (RequestFactory)authApiHelper);
   }
}
