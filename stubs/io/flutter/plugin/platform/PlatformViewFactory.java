// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
  private final MessageCodec<Object> createArgsCodec;

  public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    this.createArgsCodec = createArgsCodec;
  }

  /** The host decodes a view's creation params with this codec before calling create. */
  public final MessageCodec<Object> getCreateArgsCodec() {
    return createArgsCodec;
  }

  public abstract PlatformView create(Context context, int viewId, Object args);
}
