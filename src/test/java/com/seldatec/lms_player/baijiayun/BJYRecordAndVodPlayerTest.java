/*
 * Tests that the record and VOD player APIs drive the BJY player and emit the expected events.
 * Each test creates a player for one scene and starts collecting its events with listen. It then
 * calls API methods by channel name and method name, and checks the collected events and the views
 * or playback room the plugin built. The statuses helper reduces the events to the ordered list of
 * status strings, so whole state sequences can be compared at once.
 */
package com.seldatec.lms_player.baijiayun;

import static com.seldatec.lms_player.PlayerEventType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.widget.BJYPlayerView;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PluginTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BJYRecordAndVodPlayerTest extends PluginTestBase {
  /**
   * Channel names passed to call and result; record tests use RECORD and VOD-room tests use VOD.
   */
  private static final String RECORD = "LMSRecordPlayerApi", VOD = "LMSVodPlayerApi";

  /**
   * Every source carries id 77; the VOD test later finds 77 as the room player's video id. A null
   * autoPlay starts playback after setup, as the record test shows, while false leaves the player
   * initialized.
   */
  private static Messages.PlayerDataSourceModel source(String token, Boolean autoPlay) {
    Messages.PlayerDataSourceModel model = new Messages.PlayerDataSourceModel();
    model.setId(77L);
    model.setToken(token);
    model.setAutoPlayWhenInited(autoPlay);
    return model;
  }

  private static List<Object> statuses(List<Map<String, Object>> events) {
    List<Object> found = new ArrayList<>();
    // Keeps arrival order, so the assertions check the exact sequence of transitions and not just
    // which states occurred.
    for (Map<String, Object> event : of(events, onPlayerStatusChange)) found.add(event.get("playerStatusString"));
    return found;
  }

  @Test
  public void recordPlaybackControlsSendTheirEvents() {
    long id = createPlayer(Messages.PlayerScenes.record);
    List<Map<String, Object>> events = listen(id);
    BJYPlayerView playerView = (BJYPlayerView) view("bjy_player_view", id);
    assertEquals(0, playerView.getRenderType());

    // With autoPlay null, setup emits STATE_INITIALIZED and then STATE_STARTED, and selects the
    // first definition, SD.
    call(RECORD, "setUpPlayerDataSource", id, source("token", null));
    assertEquals("SD", last(events, onCurrentDefinitionChange).get("definitionKey"));
    // The supported definitions arrive as one JSON array string, not as a list.
    assertEquals("[\"SD\",\"HD\",\"FHD\"]", last(events, onSupportedDefinitionListChange).get("definitionKeyList"));
    call(RECORD, "pause", id);
    call(RECORD, "playOrPause", id);
    call(RECORD, "playOrPause", id);
    call(RECORD, "play", id);
    // Trace: setup gives INITIALIZED and STARTED, pause gives PAUSED, the two playOrPause calls
    // toggle to STARTED and then PAUSED, and play gives STARTED.
    assertEquals(List.of("STATE_INITIALIZED", "STATE_STARTED", "STATE_PAUSED", "STATE_STARTED", "STATE_PAUSED", "STATE_STARTED"),
        statuses(events));

    call(RECORD, "seek", id, 5000L);
    assertEquals(5000, last(events, onPlayingTimeChange).get("currentTime"));
    // A seek emits buffering true and then false, in that order.
    List<Map<String, Object>> buffering = of(events, onBufferingChange);
    assertEquals(true, buffering.get(0).get("isBuffering"));
    assertEquals(false, buffering.get(1).get("isBuffering"));

    call(RECORD, "changePlayRate", id, 1.5);
    // A rate of 1.5 raises no error; 0.0 raises exactly one onException, with code -1.
    call(RECORD, "changePlayRate", id, 0.0);
    assertEquals(1, of(events, onException).size());
    assertEquals(-1, last(events, onException).get("code"));
  }

  @Test
  public void changeDefinitionPicksFromTheSupportedListByIndex() {
    long id = createPlayer(Messages.PlayerScenes.record);
    List<Map<String, Object>> events = listen(id);
    call(RECORD, "changeDefinition", id, 1L); // no video yet: nothing to pick from
    assertTrue(events.isEmpty());
    call(RECORD, "setUpPlayerDataSource", id, source("token", false));
    // The index picks from the supported list [SD, HD, FHD], so 2 gives FHD.
    call(RECORD, "changeDefinition", id, 2L);
    assertEquals("FHD", last(events, onCurrentDefinitionChange).get("definitionKey"));
    // Setup and the definition change each emit STATE_INITIALIZED; with autoPlay false, neither
    // starts playback.
    assertEquals(List.of("STATE_INITIALIZED", "STATE_INITIALIZED"), statuses(events)); // no auto-play
  }

  @Test
  public void anEmptyTokenGivesAnErrorStatus() {
    long id = createPlayer(Messages.PlayerScenes.record);
    List<Map<String, Object>> events = listen(id);
    // An empty token yields only STATE_ERROR and no definition events.
    call(RECORD, "setUpPlayerDataSource", id, source("", null));
    assertEquals(List.of("STATE_ERROR"), statuses(events));
    assertNull(last(events, onCurrentDefinitionChange));
  }

  @Test
  public void aVodRoomEntersAndPlaysWithItsViews() {
    long id = createPlayer(Messages.PlayerScenes.vod);
    List<Map<String, Object>> events = listen(id);
    Messages.PlayerDataSourceModel model = source("token", null);
    model.setSessionId(3L);
    call(VOD, "newPlayBackRoom", id, model);
    // The room is reached through the PPT view. The room's player must render into the same
    // BJYPlayerView that the plugin created.
    PBRoom room = ((com.baijiayun.playback.ppt.PPTView) view("bjy_vod_ppt_view", id)).getRoom();
    BJYPlayerView playerView = (BJYPlayerView) view("bjy_player_view", id);
    assertEquals(3, room.getSessionId());
    assertSame(playerView, room.getPlayer().getPlayerView());

    // Entering returns true and emits three launch steps, the last being 3 of 3, an empty message
    // list "[]" and one announcement.
    assertEquals(true, result(VOD, "enterPlayBackRoom", id));
    assertEquals(3, of(events, onVodLaunchSteps).size());
    assertEquals(Map.of("step", 3, "totalStep", 3, "eventIndex", onVodLaunchSteps.ordinal()), last(events, onVodLaunchSteps));
    assertEquals("[]", last(events, onReceiveNewMessageListDidOverwrite).get("data"));
    assertEquals(1, of(events, onAnnouncementChange).size());
    assertEquals(77L, room.getPlayer().getVideoInfo().getVideoId());

    call(VOD, "pause", id);
    call(VOD, "playOrPause", id);
    call(VOD, "seek", id, 1000L);
    call(VOD, "changeDefinition", id, 1L);
    call(VOD, "changePlayRate", id, 2.0);
    assertEquals("HD", last(events, onCurrentDefinitionChange).get("definitionKey"));
    assertEquals(2.0f, room.getPlayer().getPlayRate(), 0);
    // The definition change re-initializes playback and then starts it again because it was
    // playing; seek and the rate change add no status.
    assertEquals(List.of("STATE_INITIALIZED", "STATE_STARTED", "STATE_PAUSED", "STATE_STARTED", "STATE_INITIALIZED", "STATE_STARTED"),
        statuses(events));
  }

  @Test
  public void aVodRoomWithAnEmptyTokenGivesFalseAndOnException() {
    long id = createPlayer(Messages.PlayerScenes.vod);
    List<Map<String, Object>> events = listen(id);
    // Entering with an empty token returns false and reports "token is empty" through onException.
    call(VOD, "newPlayBackRoom", id, source("", null));
    assertEquals(false, result(VOD, "enterPlayBackRoom", id));
    assertEquals("token is empty", last(events, onException).get("msg"));
  }

  @Test
  public void getExpressionsGivesTheRoomsExpressionsAndErrsBeforeTheRoomExists() {
    long id = createPlayer(Messages.PlayerScenes.vod);
    List<Map<String, Object>> events = listen(id);
    // Before newPlayBackRoom there is no room, so the call answers with an "error" key and emits
    // onException code -1.
    assertTrue(call(VOD, "getExpressions", id).containsKey("error"));
    assertEquals(-1, last(events, onException).get("code"));

    call(VOD, "newPlayBackRoom", id, source("token", null));
    PBRoom room = ((com.baijiayun.playback.ppt.PPTView) view("bjy_vod_ppt_view", id)).getRoom();
    // Expressions added to the room's chat map are returned unchanged as a key-to-URL map.
    room.getChatVM().getExpressions().put("[smile]", "https://example.org/smile.png");
    assertEquals(Map.of("[smile]", "https://example.org/smile.png"), result(VOD, "getExpressions", id));
  }
}
