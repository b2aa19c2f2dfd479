package app.di.module;

import j.w;
import j.z;

import java.util.concurrent.TimeUnit;

public final class ClientProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<j.n0.a> loggingInterceptor;
  public final h.a.a<w> requestInterceptor;

  public ClientProvider(ImageModule module, h.a.a<j.n0.a> loggingInterceptor, h.a.a<w> requestInterceptor) {
    this.module = module;
    this.loggingInterceptor = loggingInterceptor;
    this.requestInterceptor = requestInterceptor;
  }

  @Override
  public Object get() {
    j.n0.a logging = this.loggingInterceptor.get();
    w interceptor = this.requestInterceptor.get();

    z.b_2 builder = new z.b_2();
    builder.d.add(logging);
    builder.d.add(interceptor);
    TimeUnit unit = TimeUnit.SECONDS;
    builder.s = j.m0.e_2.c("timeout", 60L, unit);
    builder.t = j.m0.e_2.c("timeout", 60L, unit);
    builder.u = j.m0.e_2.c("timeout", 60L, unit);
    z client = new z(builder);

    return client;
  }
}
