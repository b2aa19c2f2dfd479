package app.di.module;

public final class LoggingProvider implements h.a.a {

  public final ImageModule module;

  public LoggingProvider(ImageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    j.n0.a loggingInterceptor = new j.n0.a();
    // Logging level BODY
    loggingInterceptor.d_4 = 4;

    return loggingInterceptor;
  }
}
