// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: a random token made once per install, kept in SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.List;

public class FirebaseMessaging {

  static final String PREFERENCES = "com.google.firebase.messaging";
  static final String KEY_TOKEN = "token";

  private static FirebaseMessaging instance;

  private final Context context;

  private FirebaseMessaging(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) {
      instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }
    return instance;
  }

  /** The install's token; a new one is made (and reported to onNewToken) when there is none. */
  public Task<String> getToken() {
    String token;
    boolean created = false;
    synchronized (this) {
      SharedPreferences preferences = preferences();
      token = preferences.getString(KEY_TOKEN, null);
      if (token == null) {
        byte[] bytes = new byte[48];
        // Made locally, not issued by FCM.
        new SecureRandom().nextBytes(bytes);
        token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        preferences.edit().putString(KEY_TOKEN, token).commit();
        created = true;
      }
    }
    if (created) {
      sendNewToken(token);
    }
    // The task is already complete; the real one finishes asynchronously after contacting FCM.
    return Tasks.forResult(token);
  }

  public Task<Void> deleteToken() {
    synchronized (this) {
      preferences().edit().remove(KEY_TOKEN).commit();
    }
    return Tasks.forResult(null);
  }

  private SharedPreferences preferences() {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  /** Starts the app's FirebaseMessagingService (the one declared for MESSAGING_EVENT) with the new token. */
  private void sendNewToken(String token) {
    Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        .setPackage(context.getPackageName());
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
    if (services == null || services.isEmpty()) {
      return;
    }
    ServiceInfo service = services.get(0).serviceInfo;
    Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
        .setClassName(service.packageName, service.name)
        .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
    try {
      context.startService(intent);
    } catch (IllegalStateException ignored) {
      // not allowed to start a service while the app is in the background
    }
  }
}
