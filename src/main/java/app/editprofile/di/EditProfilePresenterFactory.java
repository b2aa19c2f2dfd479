/*
 * Builds a new edit-profile presenter on each get call. It reads the module, pulls one instance
 * from each of the four providers, null-checks all five values, and passes the four provided ones
 * to the presenter constructor. The module is only null-checked and is never handed to the
 * presenter. Because each call asks the providers again, whether instances are shared between
 * presenters depends on how those providers are scoped.
 */
package app.editprofile.di;

import app.api.ApiService;
import app.editprofile.presenter.EditProfilePresenterImpl;
import app.prefs.Preferences;
import app.analytics.AppEventTracker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class EditProfilePresenterFactory implements Provider<EditProfilePresenterImpl> {

  /**
   * Kept only so that get can null-check it. The presenter itself never receives it.
   */
  public final EditProfileMarker module;
  public final Provider<CompositeDisposable> compositeDisposable;
  public final Provider<Preferences> localStorage;
  public final Provider<AppEventTracker> appEventTracker;
  public final Provider<ApiService> coreApiHelper;

  public EditProfilePresenterFactory(
      EditProfileMarker editProfileModule, Provider<CompositeDisposable> provider, Provider<Preferences> provider2, Provider<AppEventTracker> provider3, Provider<ApiService> provider4) {
    this.module = editProfileModule;
    this.compositeDisposable = provider;
    this.localStorage = provider2;
    this.appEventTracker = provider3;
    this.coreApiHelper = provider4;
  }

  @Override
  public EditProfilePresenterImpl get() {
    EditProfileMarker editProfileModule = this.module;
    // All four providers are read before any check runs, so a provider that throws fails before
    // the null checks.
    CompositeDisposable compositeDisposable2 = (CompositeDisposable) this.compositeDisposable.get();
    Preferences preferences = (Preferences) this.localStorage.get();
    AppEventTracker appEventTracker2 = (AppEventTracker) this.appEventTracker.get();
    ApiService coreApiHelper2 = (ApiService) this.coreApiHelper.get();
    Objects.requireNonNull(editProfileModule);
    // The name passed with each check appears in the exception, which shows which dependency was
    // missing.
    Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
    Intrinsics.checkNotNullParameter(preferences, "localStorage");
    Intrinsics.checkNotNullParameter(appEventTracker2, "appEventTracker");
    Intrinsics.checkNotNullParameter(coreApiHelper2, "coreApiHelper");
    return new EditProfilePresenterImpl(compositeDisposable2, preferences, appEventTracker2, coreApiHelper2);
  }
}
