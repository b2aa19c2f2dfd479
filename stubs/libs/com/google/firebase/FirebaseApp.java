// Stand-in for Firebase's FirebaseApp (firebase-common): holds the app context and hands out the components.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseApp {

  private static FirebaseApp defaultApp;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    // Always creates the app; the real method gives null when resources hold no options.
    if (defaultApp == null) {
      defaultApp = new FirebaseApp(context.getApplicationContext());
    }
    return defaultApp;
  }

  /**
   * The real library is set up by a content provider merged into the manifest; without one, the
   * running Application is taken.
   */
  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      Context application = null;
      try {
        application = (Context) Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null);
      } catch (ReflectiveOperationException ignored) {
      }
      if (application == null) {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
      }
      initializeApp(application);
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }

  /** Returns the component of the given type, or null when there is none. */
  public <T> T get(Class<T> type) {
    if (type == FirebaseCrashlytics.class) {
      return type.cast(FirebaseCrashlytics.getInstance());
    }
    if (type == FirebaseMessaging.class) {
      return type.cast(FirebaseMessaging.getInstance());
    }
    return null;
  }
}
