package app.di.module;

import com.google.gson.Gson;

import j.v;
import j.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class RetrofitProvider implements h.a.a {

  public final ImageModule module;
  public final h.a.a<z> client;

  public RetrofitProvider(ImageModule module, h.a.a<z> client) {
    this.module = module;
    this.client = client;
  }

  @Override
  public Object get() {
   z client = this.client.get();

    m.q platform = m.q.a;
    ArrayList converterFactories = new ArrayList<>();
    ArrayList callAdapterFactories = new ArrayList<>();
    v.a urlBuilder = new v.a();
    urlBuilder.c(null, "https://api.studentnet.example/");
    v baseUrl = urlBuilder.a();
    List<String> pathSegments = baseUrl.g;
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
    Gson gson = new Gson();
    converterFactories.add(new m.a0.a.a(gson));
    callAdapterFactories.add(new m.z.a.f_2(null, true));
    Executor executor = platform.a();
    ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
    m.i_2 defaultCallAdapterFactory = new m.i_2(executor);
    allCallAdapterFactories.addAll(platform.b ? Arrays.asList(new m.e_2.a[]{m.g_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
    ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
    allConverterFactories.add(new m.c_2());
    allConverterFactories.addAll(converterFactories);
    allConverterFactories.addAll(platform.b ? Collections.singletonList(m.m_2.a) : Collections.emptyList());
    m.u retrofit = new m.u(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories), executor,
            false);

    return retrofit;
  }
}
