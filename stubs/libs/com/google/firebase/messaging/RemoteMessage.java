// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data payload of a push message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

  private final Bundle bundle;
  private Map<String, String> data;

  /** The message's keys; its data are the String values whose keys are not reserved ("google.", "gcm.", "from", ...). */
  public RemoteMessage(Bundle bundle) {
    this.bundle = new Bundle(bundle);
  }

  public synchronized Map<String, String> getData() {
    if (data == null) {
      Map<String, String> map = new HashMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String && !isReserved(key)) {
          map.put(key, (String) value);
        }
      }
      data = Collections.unmodifiableMap(map);
    }
    return data;
  }

  private static boolean isReserved(String key) {
    return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
        || key.equals("message_type") || key.equals("collapse_key");
  }

  public static class Builder {
    private final Bundle bundle = new Bundle();
    private final Map<String, String> data = new HashMap<>();

    /**
     * A null or empty recipient is accepted here, unlike Firebase, whose Builder throws
     * IllegalArgumentException for it.
     */
    public Builder(String to) {
      bundle.putString("google.to", to);
    }

    public Builder addData(String key, String value) {
      data.put(key, value);
      return this;
    }

    public Builder setData(Map<String, String> data) {
      this.data.clear();
      this.data.putAll(data);
      return this;
    }

    public RemoteMessage build() {
      Bundle message = new Bundle(bundle);
      for (Map.Entry<String, String> entry : data.entrySet()) {
        message.putString(entry.getKey(), entry.getValue());
      }
      return new RemoteMessage(message);
    }
  }
}
