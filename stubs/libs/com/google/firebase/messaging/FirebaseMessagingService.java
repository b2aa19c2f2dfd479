// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: an intent's extras become a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started with action {@link #ACTION_NEW_TOKEN} and extra "token" it calls onNewToken; started with
 * any other intent that has extras (e.g. action {@link #ACTION_MESSAGING_EVENT} with the data keys
 * "title", "body", ...) it calls onMessageReceived with those extras.
 */
public class FirebaseMessagingService extends Service {

  public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
  public static final String EXTRA_TOKEN = "token";

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
        String token = intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
          onNewToken(token);
        }
      } else {
        // Unlike the real service, no message type is checked: any extras become a message.
        Bundle extras = intent.getExtras();
        if (extras != null) {
          onMessageReceived(new RemoteMessage(extras));
        }
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  public void onMessageReceived(RemoteMessage message) {
  }

  public void onNewToken(String token) {
  }
}
