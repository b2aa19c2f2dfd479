/*
 * A Provider that creates a new, empty CompositeDisposable on every get() call, so no two callers
 * share one. The MvpConstants module is only null-checked.
 */
package app.di.common;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Provider;

import java.util.Objects;

//CompositeDisposable
public final class CompositeDisposableProvider implements Provider<CompositeDisposable> {
  public final MvpConstants module;

  @Override
  public CompositeDisposable get() {
    Objects.requireNonNull(module);
    return new CompositeDisposable();
  }

  public CompositeDisposableProvider(MvpConstants module) {
    this.module = module;
  }
}
