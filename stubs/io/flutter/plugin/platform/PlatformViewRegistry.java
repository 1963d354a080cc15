// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
  boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
