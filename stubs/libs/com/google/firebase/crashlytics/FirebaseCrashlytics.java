// Stand-in for Firebase Crashlytics: exceptions and log lines are kept in memory instead of being sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

  private static final String TAG = "FirebaseCrashlytics";

  private static FirebaseCrashlytics instance;

  private final List<Throwable> recordedExceptions = new ArrayList<>();
  private final List<String> logs = new ArrayList<>();

  private FirebaseCrashlytics() {
  }

  public static synchronized FirebaseCrashlytics getInstance() {
    if (instance == null) {
      instance = new FirebaseCrashlytics();
    }
    return instance;
  }

  public void recordException(Throwable throwable) {
    if (throwable == null) {
      Log.w(TAG, "A null value was passed to recordException. Ignoring.");
      return;
    }
    synchronized (this) {
      recordedExceptions.add(throwable);
    }
    Log.d(TAG, "recordException " + throwable);
  }

  public void log(String message) {
    synchronized (this) {
      // Lines are kept without limit; Crashlytics keeps only a bounded recent log.
      logs.add(message);
    }
    Log.d(TAG, "log " + message);
  }

  /** The exceptions recorded so far, oldest first. */
  public synchronized List<Throwable> getRecordedExceptions() {
    return new ArrayList<>(recordedExceptions);
  }

  /** The messages logged so far, oldest first. */
  public synchronized List<String> getLogs() {
    return new ArrayList<>(logs);
  }
}
