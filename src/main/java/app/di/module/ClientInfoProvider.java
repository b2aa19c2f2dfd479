package app.di.module;

import app.permission.PermissionUtils;

public final class ClientInfoProvider implements h.a.a {

  public final RepositoryModule clientInfoModule;

  public ClientInfoProvider(RepositoryModule clientInfoModule) {
    this.clientInfoModule = clientInfoModule;
  }

  @Override
  public Object get() {
    return new PermissionUtils();
  }
}
