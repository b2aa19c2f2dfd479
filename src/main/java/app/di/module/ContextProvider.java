/*
 * Factory that returns the Context held by its module. If the module hands back null, it fails at
 * once with NullPointerException carrying the given message.
 */
package app.di.module;

import android.content.Context;

import java.util.Objects;
import javax.inject.Provider;

public final class ContextProvider implements Provider {

  public final ContextModule module;

  public ContextProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Context context = this.module.getContext();
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
