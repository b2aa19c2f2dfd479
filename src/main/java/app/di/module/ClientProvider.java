/*
 * Builds the OkHttpClient from two interceptors taken from their providers. The logging
 * interceptor is added first and the request interceptor second, with 60-second connect, read and
 * write timeouts.
 */
package app.di.module;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;
import javax.inject.Provider;

public final class ClientProvider implements Provider {

  public final ImageModule module;
  public final Provider<HttpLoggingInterceptor> loggingInterceptor;
  public final Provider<Interceptor> requestInterceptor;

  public ClientProvider(ImageModule module, Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<Interceptor> requestInterceptor) {
    this.module = module;
    this.loggingInterceptor = loggingInterceptor;
    this.requestInterceptor = requestInterceptor;
  }

  @Override
  public Object get() {
    HttpLoggingInterceptor logging = this.loggingInterceptor.get();
    Interceptor interceptor = this.requestInterceptor.get();

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // OkHttp runs application interceptors in the order they are added. The logging interceptor
    // therefore sees each request before the request interceptor adds its Authorization header.
    builder.addInterceptor(logging);
    builder.addInterceptor(interceptor);
    TimeUnit unit = TimeUnit.SECONDS;
    builder.connectTimeout(60L, unit);
    builder.readTimeout(60L, unit);
    builder.writeTimeout(60L, unit);
    OkHttpClient client = builder.build();

    return client;
  }
}
