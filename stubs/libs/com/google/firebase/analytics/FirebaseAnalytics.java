// Stand-in for Firebase Analytics: events are kept in memory instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

  private static final String TAG = "FirebaseAnalytics";

  private static FirebaseAnalytics instance;

  private final List<Event> loggedEvents = new ArrayList<>();

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    synchronized (loggedEvents) {
      // Names and parameters are kept unchecked; Firebase Analytics enforces naming and length
      // limits.
      loggedEvents.add(new Event(name, params == null ? null : new Bundle(params)));
    }
    Log.d(TAG, "logEvent " + name + (params == null ? "" : " " + params));
  }

  /** The events logged so far, oldest first. */
  public List<Event> getLoggedEvents() {
    synchronized (loggedEvents) {
      return new ArrayList<>(loggedEvents);
    }
  }

  public static final class Event {
    public final String name;
    /** A copy of the parameters, or null. */
    public final Bundle params;

    Event(String name, Bundle params) {
      this.name = name;
      this.params = params;
    }

    @Override
    public String toString() {
      return name + (params == null ? "" : " " + params);
    }
  }
}
