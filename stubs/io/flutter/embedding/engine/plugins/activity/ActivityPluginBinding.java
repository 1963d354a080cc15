// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  Activity getActivity();

  /** The host hands its Lifecycle over wrapped in a HiddenLifecycleReference. */
  Object getLifecycle();
}
