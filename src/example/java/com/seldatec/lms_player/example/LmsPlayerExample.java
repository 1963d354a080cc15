/*
 * Stands in for the Flutter engine and the Dart side so the plug-in can run under Robolectric
 * without a device. An in-memory Messenger and ViewRegistry are handed to the plug-in through a
 * FlutterPluginBinding, and the test then sends calls encoded with each API's own codec, reads the
 * map-wrapped replies and receives events through listeners keyed by channel name. The steps
 * depend on order: attach to the engine, then to an activity, create a player before using its id,
 * listen before acting on it, and destroy players before detaching. The main looper is drained
 * after every step so posted work runs in sequence.
 */
package com.seldatec.lms_player.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PlayerEventType;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Does the host's part, as the Flutter engine and the Dart side would: attaches the plug-in, then
 * calls it over an in-memory messenger and prints every reply and event.
 * Run with: mvn -q test -Dtest=LmsPlayerExample
 */
@RunWith(RobolectricTestRunner.class)
public class LmsPlayerExample {

  /** The engine's messenger: the plug-in's handlers on one side, Dart's calls and listeners on the other. */
  public static class Messenger implements BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    /**
     * Event listeners keyed by channel name; send looks here, and a channel with no entry silently
     * drops what is sent to it.
     */
    private final Map<String, Consumer<Object>> listeners = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
      send(channel, message, null);
    }

    /** The plug-in sends to Dart: the event goes to the channel's listener, if any. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
      Consumer<Object> listener = listeners.get(channel);
      if (listener != null) {
        // Always decoded with the standard codec, so an event payload can only be read here if it
        // is built from standard types such as maps, lists, numbers and strings.
        listener.accept(StandardMessageCodec.INSTANCE.decodeMessage(message));
      }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      // A null handler removes the entry instead of storing null, so a channel cleared through
      // setUpChannel with a null handler disappears from handlers.
      if (handler == null) {
        handlers.remove(channel);
      } else {
        handlers.put(channel, handler);
      }
    }

    /** Dart calls the plug-in: each reply, whenever it comes, is decoded and handed on. */
    public void call(String channel, MessageCodec<Object> codec, Object message, Consumer<Object> onReply) {
      // Throws NullPointerException when no handler is registered for the channel. The reply bytes
      // are decoded with the same codec before reaching onReply, whether the handler replies
      // during this call or later.
      handlers.get(channel).onMessage(codec.encodeMessage(message), reply -> onReply.accept(codec.decodeMessage(reply)));
    }

    /** Calls a Messages API method with its arguments; returns the reply if it came at once. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> api(String api, MessageCodec<Object> codec, String method, Object... args) {
      // Holds a reply only if the handler answers before call returns; a later reply lands in this
      // list after it is no longer read, and api returns null.
      List<Object> replies = new ArrayList<>();
      // For example api "LMSRecordPlayerApi" and method "play" give
      // "dev.flutter.pigeon.LMSRecordPlayerApi.play"; the arguments travel as one list that
      // setUpChannel reads by position.
      call("dev.flutter.pigeon." + api + "." + method, codec, Arrays.asList(args), replies::add);
      return replies.isEmpty() ? null : (Map<String, Object>) replies.get(0);
    }

    /** Dart listens to an event channel. */
    public void listen(String channel, Consumer<Object> listener) {
      // Stored before the listen call so an event the plug-in sends while handling it still
      // reaches the listener; the listen call's own reply is ignored.
      listeners.put(channel, listener);
      call(channel, StandardMessageCodec.INSTANCE, "listen", reply -> { });
    }
  }

  /** The engine's registry: it creates views through the registered factories. */
  public static class ViewRegistry implements PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    /**
     * Incremented on every create, so views get ids 0, 1, 2 in creation order.
     */
    private int nextViewId;

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
      // True only for a new view type; registering the same type again replaces the factory and
      // returns false.
      return factories.put(viewTypeId, factory) == null;
    }

    /** Creation params pass through the factory's codec, as they come from Dart. */
    public PlatformView create(Context context, String viewType, Map<String, Object> params) {
      PlatformViewFactory factory = factories.get(viewType);
      MessageCodec<Object> codec = factory.getCreateArgsCodec();
      // Round-tripping params through the factory's codec hands the factory the decoded form
      // rather than the original map object; an unknown view type has already failed with
      // NullPointerException at the factory lookup.
      return factory.create(context, nextViewId++, codec.decodeMessage(codec.encodeMessage(params)));
    }
  }

  /** The activity's binding, whose lifecycle is handed over in a HiddenLifecycleReference. */
  public static ActivityPluginBinding activityBinding(Activity activity) {
    // Reports RESUMED forever and ignores observers, so nothing added through it is ever notified.
    Lifecycle lifecycle = new Lifecycle() {
      @Override
      public void addObserver(LifecycleObserver observer) {
      }

      @Override
      public void removeObserver(LifecycleObserver observer) {
      }

      @Override
      public State getCurrentState() {
        return State.RESUMED;
      }
    };
    return new ActivityPluginBinding() {
      @Override
      public Activity getActivity() {
        return activity;
      }

      @Override
      public Object getLifecycle() {
        return new HiddenLifecycleReference(lifecycle);
      }
    };
  }

  public static final String PLUGIN = "LMSPlayerPluginApi", LIVE = "LMSLivePlayerApi", RECORD = "LMSRecordPlayerApi";

  static void print(String what, Object value) {
    System.out.println(what + " -> " + value);
    // Runs the main looper's queued tasks after each step, so work posted to the main thread,
    // including any events, runs before the next call.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Builds the ScenesInfo that selects the player kind for both initializeSDK and createPlayer.
   */
  static Messages.ScenesInfo scenes(Messages.PlayerScenes playerScenes) {
    Messages.ScenesInfo info = new Messages.ScenesInfo();
    info.setSdkPlatform(Messages.SDKPlatform.baiJiaYun);
    info.setPlayerScenes(playerScenes);
    return info;
  }

  @Test
  public void run() {
    Context context = RuntimeEnvironment.getApplication();
    Messenger messenger = new Messenger();
    ViewRegistry registry = new ViewRegistry();
    FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(context, messenger, registry);
    LmsPlayerPlugin plugin = new LmsPlayerPlugin();
    plugin.onAttachedToEngine(binding);
    // Attached to an activity only after the engine, using a Robolectric activity already taken
    // through its setup lifecycle.
    plugin.onAttachedToActivity(activityBinding(Robolectric.buildActivity(Activity.class).setup().get()));
    MessageCodec<Object> pluginCodec = Messages.LMSPlayerPluginApi.getCodec();
    MessageCodec<Object> liveCodec = Messages.LMSLivePlayerApi.getCodec();
    MessageCodec<Object> recordCodec = Messages.LMSRecordPlayerApi.getCodec();
    // Expects an event map whose "eventIndex" is an Integer used as a position in
    // PlayerEventType.values(); index 0 prints the first constant, and a missing key or
    // non-Integer value throws.
    Consumer<Object> printEvent = event -> System.out.println("  event "
        + PlayerEventType.values()[(Integer) ((Map<?, ?>) event).get("eventIndex")] + " " + event);

    // A live class: initialise the live SDK, create a player, listen to it, enter, show, chat.
    Messages.SdkSign sign = new Messages.SdkSign();
    sign.setCustomEnvironmentPrefix("example");
    Messages.InitializeOption option = new Messages.InitializeOption();
    option.setScenesInfo(scenes(Messages.PlayerScenes.live));
    option.setSdkSign(sign);
    print("initializeSDK live", messenger.api(PLUGIN, pluginCodec, "initializeSDK", option));
    Map<String, Object> created = messenger.api(PLUGIN, pluginCodec, "createPlayer", scenes(Messages.PlayerScenes.live));
    print("createPlayer live", created);
    // The player id comes from the reply's "result"; if createPlayer had not replied during the
    // call, created is null and this line throws.
    Number liveId = (Number) created.get("result");
    // The event channel name ends with the id, e.g. id 3 gives "LMSPlayer/playerEvents3".
    messenger.listen("LMSPlayer/playerEvents" + liveId, printEvent);
    Messages.RoomModel room = new Messages.RoomModel();
    room.setEnterRoomWay(Messages.EnterRoomWay.roomID);
    room.setRoomID(20261217L);
    room.setUserName("Ada");
    room.setUserNumber("1001");
    room.setUserRole(Messages.UserRole.student);
    room.setSign("example-sign");
    // enterLiveRoom replies through a Result, so the printed reply is null unless that reply came
    // during the call.
    print("enterLiveRoom", messenger.api(LIVE, liveCodec, "enterLiveRoom", liveId, room));
    Map<String, Object> params = new HashMap<>();
    // One params map feeds both views; the record scenario overwrites playerId before creating its
    // view.
    params.put("playerId", liveId);
    print("video view", registry.create(context, "LMSPlayer/bjy_video_view", params).getView());
    Messages.ChatMessage message = new Messages.ChatMessage();
    message.setType(Messages.ChatMessageType.text);
    message.setContent("Hello, class");
    print("sendLiveChatMessage", messenger.api(LIVE, liveCodec, "sendLiveChatMessage", liveId, message));

    // A recorded video: create a player, listen to it, show it, set its source and play.
    created = messenger.api(PLUGIN, pluginCodec, "createPlayer", scenes(Messages.PlayerScenes.record));
    print("createPlayer record", created);
    Number recordId = (Number) created.get("result");
    messenger.listen("LMSPlayer/playerEvents" + recordId, printEvent);
    params.put("playerId", recordId);
    print("player view", registry.create(context, "LMSPlayer/bjy_player_view", params).getView());
    Messages.PlayerDataSourceModel source = new Messages.PlayerDataSourceModel();
    source.setId(77L);
    source.setToken("example-token");
    source.setAutoPlayWhenInited(false);
    print("setUpPlayerDataSource", messenger.api(RECORD, recordCodec, "setUpPlayerDataSource", recordId, source));
    print("play", messenger.api(RECORD, recordCodec, "play", recordId));

    print("destroyPlayer live", messenger.api(PLUGIN, pluginCodec, "destroyPlayer", liveId));
    print("destroyPlayer record", messenger.api(PLUGIN, pluginCodec, "destroyPlayer", recordId));
    plugin.onDetachedFromActivity();
    plugin.onDetachedFromEngine(binding);
    // Prints the channels whose handlers are still registered after both detach calls.
    print("detached, channels left", messenger.handlers.keySet());
  }
}
