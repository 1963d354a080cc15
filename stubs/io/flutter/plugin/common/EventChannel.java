// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
// A "listen" or "cancel" message (encoded by StandardMessageCodec) calls the stream handler; each
// event is encoded the same way and sent on the channel.
package io.flutter.plugin.common;

public final class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(final StreamHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      Object method = StandardMessageCodec.INSTANCE.decodeMessage(message);
      if ("listen".equals(method)) {
        handler.onListen(null, event -> messenger.send(name, StandardMessageCodec.INSTANCE.encodeMessage(event)));
      } else if ("cancel".equals(method)) {
        handler.onCancel(null);
      }
      reply.reply(null);
    });
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);
  }
}
