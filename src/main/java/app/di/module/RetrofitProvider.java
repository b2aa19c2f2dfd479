package app.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider implements Provider {

  public final ImageModule module;
  public final Provider<OkHttpClient> client;

  public RetrofitProvider(ImageModule module, Provider<OkHttpClient> client) {
    this.module = module;
    this.client = client;
  }

  @Override
  public Object get() {
   // The converter below uses its own default Gson, not the one the component caches. The RxJava3
   // adapter lets API methods return Rx types.
   OkHttpClient client = this.client.get();

    // The default backend; a run or test points the app at another one (a server on this machine)
    // with the system property api.base.url.
    String baseUrl = System.getProperty("api.base.url", "https://api.studentnet.example/");
    Gson gson = new Gson();
    // Retrofit.Builder rejects a base URL that does not end in /.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build();

    return retrofit;
  }
}
