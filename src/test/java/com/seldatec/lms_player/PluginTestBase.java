/*
 * Base for the plug-in tests: it builds an engine binding from the example's Messenger and
 * ViewRegistry over the Robolectric application, attaches a fresh plug-in to engine and activity
 * before each test, and detaches it after. Helpers encode calls with each API's pigeon codec, run
 * queued main-looper work, and create players of the baiJiaYun platform. Further helpers collect a
 * player's events by type and build platform views with a playerId parameter. Because the plug-in
 * keeps players and flutter state statically, the detach step is what keeps tests from seeing each
 * other's players.
 */
package com.seldatec.lms_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.seldatec.lms_player.example.LmsPlayerExample;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Attaches the plug-in as the example (the engine) does and calls it as Dart would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
  protected final Context context = RuntimeEnvironment.getApplication();
  protected final LmsPlayerExample.Messenger messenger = new LmsPlayerExample.Messenger();
  protected final LmsPlayerExample.ViewRegistry registry = new LmsPlayerExample.ViewRegistry();
  /**
   * Built on the test doubles, so every handler and view factory the plug-in registers lands in
   * messenger and registry where tests can inspect and call them.
   */
  protected final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(context, messenger, registry);
  protected final LmsPlayerPlugin plugin = new LmsPlayerPlugin();
  protected Activity activity;

  @Before
  public void attach() {
    // The engine attach comes first and the activity attach second, in the same order the
    // embedding uses.
    plugin.onAttachedToEngine(binding);
    // setup() drives the activity through create, start and resume before its binding is handed
    // over.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    plugin.onAttachedToActivity(LmsPlayerExample.activityBinding(activity));
  }

  @After
  public void detach() {
    // Skipped when a test already detached, so onDetached is never called twice.
    if (LmsPlayerPlugin.getFlutterState() != null) {
      plugin.onDetachedFromActivity();
      plugin.onDetachedFromEngine(binding);
    }
  }

  private static MessageCodec<Object> codec(String api) {
    switch (api) {
      case "LMSPlayerPluginApi": return Messages.LMSPlayerPluginApi.getCodec();
      case "LMSLivePlayerApi": return Messages.LMSLivePlayerApi.getCodec();
      case "LMSRecordPlayerApi": return Messages.LMSRecordPlayerApi.getCodec();
      // The default covers LMSVodPlayerApi and any other name passed in.
      default: return Messages.LMSVodPlayerApi.getCodec();
    }
  }

  /** Calls api.method and returns the reply map ({"result": …} or {"error": …}), null if none yet. */
  protected Map<String, Object> call(String api, String method, Object... args) {
    Map<String, Object> reply = messenger.api(api, codec(api), method, args);
    // Runs main-looper tasks posted by the call, such as events, before the test asserts.
    idle();
    return reply;
  }

  /** Calls api.method; every reply, whenever it comes, lands in the returned list. */
  protected List<Object> callLater(String api, String method, Object... args) {
    List<Object> replies = new ArrayList<>();
    // The channel name follows the pigeon scheme, e.g.
    // "dev.flutter.pigeon.LMSVodPlayerApi.getExpressions". The looper is not idled here, so the
    // test controls when delayed replies are delivered.
    messenger.call("dev.flutter.pigeon." + api + "." + method, codec(api), java.util.Arrays.asList(args), replies::add);
    return replies;
  }

  protected Object result(String api, String method, Object... args) {
    // An error reply yields null here, and a missing reply throws a NullPointerException.
    return call(api, method, args).get("result");
  }

  protected static void idle() {
    // Runs only tasks due at the current fake time; advancing the clock needs idleFor.
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected static Messages.ScenesInfo scenes(Messages.PlayerScenes playerScenes) {
    Messages.ScenesInfo info = new Messages.ScenesInfo();
    info.setSdkPlatform(Messages.SDKPlatform.baiJiaYun);
    info.setPlayerScenes(playerScenes);
    return info;
  }

  protected long createPlayer(Messages.PlayerScenes playerScenes) {
    // The codec may decode the id as Integer or Long, so it is read through Number.
    return ((Number) result("LMSPlayerPluginApi", "createPlayer", scenes(playerScenes))).longValue();
  }

  /** Listens to the player's event stream; events land in the returned list in arrival order. */
  @SuppressWarnings("unchecked")
  protected List<Map<String, Object>> listen(long playerId) {
    List<Map<String, Object>> events = new ArrayList<>();
    // Same channel name that destroyPlayer unregisters.
    messenger.listen("LMSPlayer/playerEvents" + playerId, event -> events.add((Map<String, Object>) event));
    return events;
  }

  /** The events of one type, in arrival order. */
  protected static List<Map<String, Object>> of(List<Map<String, Object>> events, PlayerEventType type) {
    List<Map<String, Object>> found = new ArrayList<>();
    for (Map<String, Object> event : events) {
      // eventIndex is compared with the boxed int ordinal, so an index decoded as a Long would
      // match nothing.
      if (event.get("eventIndex").equals(type.ordinal())) found.add(event);
    }
    return found;
  }

  /** The last event of one type. */
  protected static Map<String, Object> last(List<Map<String, Object>> events, PlayerEventType type) {
    List<Map<String, Object>> found = of(events, type);
    return found.isEmpty() ? null : found.get(found.size() - 1);
  }

  protected PlatformView view(String viewType, long playerId, Object... more) {
    Map<String, Object> params = new HashMap<>();
    params.put("playerId", playerId);
    // Extra arguments are key/value pairs, e.g. view("bjy_video_view", 5, "useCache", true) gives
    // {playerId=5, useCache=true}; an odd count throws.
    for (int i = 0; i < more.length; i += 2) params.put((String) more[i], more[i + 1]);
    return registry.create(context, "LMSPlayer/" + viewType, params);
  }

  protected static void assertError(String message, Map<String, Object> reply) {
    // The reply must carry an "error" map with a "message" entry.
    assertEquals(message, ((Map<?, ?>) reply.get("error")).get("message"));
  }
}
