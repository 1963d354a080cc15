/*
 * Base for players that each open an event channel named after their player id. Each keeps the
 * sink Flutter supplies while a listener is attached and pushes event maps tagged with an index
 * through it. A static factory picks the concrete player from platform and scene. destroy() closes
 * the channel, then the stored RxJava subscriptions, then the subclass's own resources.
 */
package com.seldatec.lms_player.base;

import android.util.Log;

import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PlayerEventType;
import com.seldatec.lms_player.baijiayun.BJYLivePlayer;
import com.seldatec.lms_player.baijiayun.BJYRecordPlayer;
import com.seldatec.lms_player.baijiayun.BJYVodPlayer;

import io.flutter.plugin.common.EventChannel;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsPlayer {
  protected List<Disposable> allDisposable = new ArrayList<>();
  private EventChannel.EventSink eventSink;
  private final EventChannel eventChannel;

  protected AbsPlayer(int playerId) {
    // getFlutterState() must already be set when a player is built; player id 3 listens on
    // "LMSPlayer/playerEvents3".
    eventChannel =
        new EventChannel(
            LmsPlayerPlugin.getFlutterState().binaryMessenger, "LMSPlayer/playerEvents" + playerId);
    eventChannel.setStreamHandler(
        new EventChannel.StreamHandler() {
          @Override
          public void onListen(Object arguments, EventChannel.EventSink events) {
            eventSink = events;
          }

          @Override
          public void onCancel(Object arguments) {
            // Once cancelled, events are dropped until Flutter listens again.
            eventSink = null;
          }
        });
  }

  /**
   * The log line calls toString on both platform and scene, so both must be non-null.
   */
  public static AbsPlayer newPlayer(int playerId, Messages.ScenesInfo info) {
    Log.i(
        "LmsPlayerPlugin Android",
        "LMSPlayerStack newPlayer playerId="
            + playerId
            + " info= "
            + info.getSdkPlatform().toString()
            + "  "
            + info.getPlayerScenes().toString());

    if (info.getSdkPlatform() == Messages.SDKPlatform.baiJiaYun) {
      if (info.getPlayerScenes() == Messages.PlayerScenes.live) {
        return new BJYLivePlayer(playerId);
      } else if (info.getPlayerScenes() == Messages.PlayerScenes.record) {
        return new BJYRecordPlayer(playerId);
      } else if (info.getPlayerScenes() == Messages.PlayerScenes.vod) {
        return new BJYVodPlayer(playerId);
      }
    }
    // Returns null for any other platform or an unmatched scene, so callers must check the result.
    return null;
  }

  protected void sendExceptionToFlutter(int code, String msg) {
    Map<String, Object> params = new HashMap<>();
    params.put("code", code);
    params.put("msg", msg);
    handleEventToFlutter(PlayerEventType.onException, params);
  }

  protected void handleEventToFlutter(PlayerEventType type, Map<String, Object> params) {
    if (eventSink != null) {
      // A caller's map is changed in place, while null gets a fresh map.
      if (params == null) params = new HashMap<>();
      // The value is the enum's ordinal, so reordering PlayerEventType changes every index sent.
      params.put("eventIndex", type.ordinal());
      eventSink.success(params);
    }
  }

  private void disposeEvent() {
    if (eventChannel != null) {
      eventChannel.setStreamHandler(null);
      eventSink = null;
    }
  }

  /** 当前Player对象销毁 */
  public final void destroy() {
    // Closing the channel first means any events sent during teardown are dropped.
    disposeEvent();
    for (Disposable disposable : allDisposable) {
      disposable.dispose();
    }
    // Subclass cleanup runs only after its subscriptions are disposed.
    dispose();
  }

  protected abstract void dispose();
}
