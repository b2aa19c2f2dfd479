/*
 * Factory that returns a new HttpLoggingInterceptor on each get(). At the level set here it writes
 * nothing, while a level such as BODY would log request and response headers and bodies.
 */
package app.di.module;


import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
public final class LoggingProvider implements Provider {

  public final ImageModule module;

  public LoggingProvider(ImageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // Logging level NONE
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

    return loggingInterceptor;
  }
}
