// Stand-in for the Facebook SDK's AppEventsLogger: event names are kept in memory instead of being sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

  private static final String TAG = "AppEventsLogger";

  private static final List<String> loggedEvents = new ArrayList<>();

  private AppEventsLogger() {
  }

  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public void logEvent(String eventName) {
    logEvent(eventName, null);
  }

  public void logEvent(String eventName, Bundle parameters) {
    synchronized (loggedEvents) {
      // Only the name is kept; the real logger sends the parameters too.
      loggedEvents.add(eventName);
    }
    Log.d(TAG, "logEvent " + eventName + (parameters == null ? "" : " " + parameters));
  }

  /** The names of the events logged so far by any logger, oldest first. */
  public static List<String> getLoggedEvents() {
    synchronized (loggedEvents) {
      return new ArrayList<>(loggedEvents);
    }
  }
}
