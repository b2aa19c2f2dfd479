/*
 * Factory with no dependencies: each get() returns a new PermissionUtils, and the stored module is
 * not consulted.
 */
package app.di.module;

import app.permission.PermissionUtils;
import javax.inject.Provider;

public final class ClientInfoProvider implements Provider {

  public final RepositoryModule clientInfoModule;

  public ClientInfoProvider(RepositoryModule clientInfoModule) {
    this.clientInfoModule = clientInfoModule;
  }

  @Override
  public Object get() {
    return new PermissionUtils();
  }
}
