// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
