/*
 * Robolectric tests that drive LmsPlayerPlugin the way Dart would, through the fake messenger and
 * view registry set up by PluginTestBase, which attaches the plug-in to an engine and an activity
 * before each test. Players are created by scene over the pigeon createPlayer call, and their ids
 * are then used three ways: to look them up through the static LmsPlayerPlugin.getPlayer, to name
 * their event channel, and as the playerId parameter of platform views. The tests check that
 * attaching registers handlers and view factories, and that detaching or destroyPlayer tears down
 * players, channels and cached views.
 */
package com.seldatec.lms_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.baijiayun.BJYRecordPlayer;
import com.seldatec.lms_player.baijiayun.BJYVodPlayer;
import com.seldatec.lms_player.example.LmsPlayerExample;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LmsPlayerPluginTest extends PluginTestBase {

  @Test
  public void attachRegistersApisAndViewsAndDetachUnregistersAndDestroysPlayers() {
    // The messenger holds exactly 34 handlers after attach, so adding or removing any API method
    // on the plug-in changes this number.
    assertEquals(34, messenger.handlers.size());
    assertTrue(messenger.handlers.containsKey("dev.flutter.pigeon.LMSVodPlayerApi.getExpressions"));
    // Each factory key carries the "LMSPlayer/" prefix, the same one view() in the base class
    // prepends to the short names used below.
    assertEquals(new HashSet<>(Arrays.asList("LMSPlayer/bjy_live_ppt_view", "LMSPlayer/bjy_vod_ppt_view",
        "LMSPlayer/bjy_video_view", "LMSPlayer/bjy_player_view", "LMSPlayer/bjy_camera_view")), registry.factories.keySet());
    // A player exists before detaching so the test can show that detach destroys it too.
    long id = createPlayer(Messages.PlayerScenes.record);

    // Called early on purpose; the @After call that follows sees a null flutter state and does
    // nothing the second time.
    detach();

    assertTrue(messenger.handlers.isEmpty());
    // Player ids travel as long over the codec, but getPlayer takes an int, hence the cast.
    assertNull(LmsPlayerPlugin.getPlayer((int) id));
    assertNull(LmsPlayerPlugin.getFlutterState());
  }

  @Test
  public void aConfigChangeHandsTheNewActivitysLifecycleToPlayers() {
    // A configuration change detaches and reattaches with a new activity binding; the shared state
    // must then expose the new activity's lifecycle, unwrapped from its HiddenLifecycleReference.
    plugin.onDetachedFromActivityForConfigChanges();
    ActivityPluginBinding next = LmsPlayerExample.activityBinding(Robolectric.buildActivity(Activity.class).setup().get());
    plugin.onReattachedToActivityForConfigChanges(next);
    assertSame(((HiddenLifecycleReference) next.getLifecycle()).getLifecycle(), LmsPlayerPlugin.getFlutterState().getLifecycle());
  }

  @Test
  public void initializeSDKSetsUpTheLiveOrTheVideoSDK() {
    Messages.SdkSign sign = new Messages.SdkSign();
    sign.setCustomEnvironmentPrefix("school");
    Messages.InitializeOption option = new Messages.InitializeOption();
    option.setScenesInfo(scenes(Messages.PlayerScenes.live));
    option.setSdkSign(sign);
    // With a live scene, initializeSDK writes the sign's prefix into LiveSDK and turns on its
    // auto-play flag.
    call("LMSPlayerPluginApi", "initializeSDK", option);
    assertEquals("school", LiveSDK.customEnvironmentPrefix);
    assertTrue(LiveSDK.AUTO_PLAY_SHARING_SCREEN_AND_MEDIA);

    sign.setCustomEnvironmentPrefix("vod.school");
    option.setScenesInfo(scenes(Messages.PlayerScenes.vodRecord));
    option.setDevelopMode(true);
    option.setEncrypt(false);
    // With a vodRecord scene the same option object instead configures BJYPlayerSDK: application
    // context, domain from the prefix, develop mode and encrypt.
    call("LMSPlayerPluginApi", "initializeSDK", option);
    assertSame(context, BJYPlayerSDK.application);
    assertEquals("vod.school", BJYPlayerSDK.customDomain);
    assertEquals(true, BJYPlayerSDK.developMode);
    assertEquals(false, BJYPlayerSDK.encrypt);
    // LiveSDK still holds "school", so the vodRecord path leaves the live SDK's settings alone.
    assertEquals("school", LiveSDK.customEnvironmentPrefix);
  }

  @Test
  public void createPlayerBuildsEachSceneAndDestroyPlayerEndsIt() {
    // Each scene maps to its own player class: live to BJYLivePlayer, record to BJYRecordPlayer,
    // vod to BJYVodPlayer.
    long live = createPlayer(Messages.PlayerScenes.live);
    long record = createPlayer(Messages.PlayerScenes.record);
    long vod = createPlayer(Messages.PlayerScenes.vod);
    assertTrue(LmsPlayerPlugin.getPlayer((int) live) instanceof BJYLivePlayer);
    assertTrue(LmsPlayerPlugin.getPlayer((int) record) instanceof BJYRecordPlayer);
    assertTrue(LmsPlayerPlugin.getPlayer((int) vod) instanceof BJYVodPlayer);
    List<Map<String, Object>> events = listen(live);
    call("LMSLivePlayerApi", "getLiveExpressions", live); // not entered yet: reported as onException
    // Exactly one event arrives because listening began before the call.
    assertEquals(1, events.size());
    assertEquals(PlayerEventType.onException.ordinal(), events.get(0).get("eventIndex"));

    call("LMSPlayerPluginApi", "destroyPlayer", live);

    assertNull(LmsPlayerPlugin.getPlayer((int) live));
    // destroyPlayer removes both the player and the handler of its event channel,
    // "LMSPlayer/playerEvents" followed by the id.
    assertFalse(messenger.handlers.containsKey("LMSPlayer/playerEvents" + live));
  }

  @Test
  public void anUnsupportedSceneErrorsAndUsesUpItsId() {
    long before = createPlayer(Messages.PlayerScenes.record);
    // vodRecord is accepted by initializeSDK but not by createPlayer, which replies with an error
    // instead of an id.
    Map<String, Object> reply = call("LMSPlayerPluginApi", "createPlayer", scenes(Messages.PlayerScenes.vodRecord));
    assertError("SDK平台数据为空或不支持", reply);
    // The failed call still consumes the next id: if before is 1, id 2 holds no player and the
    // next successful create returns 3.
    assertNull(LmsPlayerPlugin.getPlayer((int) before + 1));
    assertEquals(before + 2, createPlayer(Messages.PlayerScenes.record));
  }

  @Test
  public void eventsSentBeforeFlutterListensAreDropped() {
    // The error event raised here has no listener yet and is dropped, not buffered for a later
    // listener.
    long id = createPlayer(Messages.PlayerScenes.vod);
    call("LMSVodPlayerApi", "getExpressions", id); // no room yet: an onException event, unheard
    List<Map<String, Object>> events = listen(id);
    assertTrue(events.isEmpty());
    call("LMSVodPlayerApi", "getExpressions", id);
    assertEquals(1, of(events, PlayerEventType.onException).size());
  }

  @Test
  public void viewsAreCachedPerPlayerIdReusedAndClearedOnDestroy() {
    long record = createPlayer(Messages.PlayerScenes.record);
    PlatformView playerView = view("bjy_player_view", record);
    FrameLayout oldParent = new FrameLayout(context);
    oldParent.addView(playerView.getView());

    // Asking again for the same player's view returns the cached instance and detaches it from its
    // old parent so Flutter can re-embed it.
    assertSame(playerView, view("bjy_player_view", record));
    assertNull(playerView.getView().getParent());

    call("LMSPlayerPluginApi", "destroyPlayer", record);
    // After destroyPlayer the cache entry is gone and a fresh view is built.
    assertNotSame(playerView, view("bjy_player_view", record));
  }

  @Test
  public void theVideoViewReusesItsCacheOnlyWithUseCache() {
    long live = createPlayer(Messages.PlayerScenes.live);
    // Without useCache each request builds a new video view; with useCache true the most recently
    // built one is returned.
    PlatformView first = view("bjy_video_view", live);
    PlatformView second = view("bjy_video_view", live);
    assertNotSame(first, second);
    assertSame(second, view("bjy_video_view", live, "useCache", true));

    call("LMSPlayerPluginApi", "destroyPlayer", live);
    // destroyPlayer also drops the cached video view, so even useCache gets a new instance.
    assertNotSame(second, view("bjy_video_view", live, "useCache", true));
  }

  @Test
  public void destroyingAPlayerClearsOnlyItsOwnTypesCaches() {
    long vod = createPlayer(Messages.PlayerScenes.vod);
    long live = createPlayer(Messages.PlayerScenes.live);
    PlatformView vodPPT = view("bjy_vod_ppt_view", vod);
    // The live PPT view is requested with the same disableSwitch value both times so the
    // comparison only tests caching.
    PlatformView livePPT = view("bjy_live_ppt_view", live, "disableSwitch", false);

    call("LMSPlayerPluginApi", "destroyPlayer", vod);

    assertNotSame(vodPPT, view("bjy_vod_ppt_view", vod));
    // The live player's PPT view survives destroying the unrelated vod player.
    assertSame(livePPT, view("bjy_live_ppt_view", live, "disableSwitch", false));
  }
}
