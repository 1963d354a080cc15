/*
 * Tests the live-scene player end to end. Each test creates a live player, listens to its event
 * channel and enters a room through LMSLivePlayerApi. It then either acts on the room the player
 * holds and checks the events Flutter receives, or calls API methods and checks the room, recorder
 * and playing state. The fields id and events are set by enter() or by the test itself before
 * being used. Speak-apply tests advance the paused main looper's clock to see countdown and
 * timeout behaviour.
 */
package com.seldatec.lms_player.baijiayun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PluginTestBase;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.seldatec.lms_player.PlayerEventType.*;

public class BJYLivePlayerTest extends PluginTestBase {
  private static final String LIVE = "LMSLivePlayerApi";
  private long id;
  private List<Map<String, Object>> events;

  /**
   * Sign and join code get the same string so one builder serves both entry ways; room 42, user
   * number "1001".
   */
  private static Messages.RoomModel roomModel(Messages.EnterRoomWay way, String signOrJoinCode) {
    Messages.RoomModel model = new Messages.RoomModel();
    model.setEnterRoomWay(way);
    model.setRoomID(42L);
    model.setUserName("Ada");
    model.setUserNumber("1001");
    model.setUserRole(Messages.UserRole.student);
    model.setSign(signOrJoinCode);
    model.setJoinCode(signOrJoinCode);
    return model;
  }

  /** Creates a live player, listens to it and enters a room by id and sign; returns the room. */
  private LiveRoom enter() {
    id = createPlayer(Messages.PlayerScenes.live);
    events = listen(id);
    assertEquals(true, result(LIVE, "enterLiveRoom", id, roomModel(Messages.EnterRoomWay.roomID, "sign")));
    // Reads the player's liveRoom field directly so tests can act on the room the player entered.
    return ((BJYLivePlayer) LmsPlayerPlugin.getPlayer((int) id)).liveRoom;
  }

  private static LPMediaModel teacher(boolean videoOn, boolean audioOn) {
    // "m-teacher" is the key under which the room's player records what it is playing.
    return new LPMediaModel("m-teacher", new LPUserModel("9", "Teacher", LPConstants.LPUserType.Teacher), videoOn, audioOn);
  }

  @Test
  public void entersByRoomIdAndSignOrByJoinCode() {
    // Entering by id and sign makes the user number the current user's id; entering by join code
    // makes the code itself the id.
    assertEquals("1001", enter().getCurrentUser().getUserId());
    long byCode = createPlayer(Messages.PlayerScenes.live);
    assertEquals(true, result(LIVE, "enterLiveRoom", byCode, roomModel(Messages.EnterRoomWay.joinCode, "code-7")));
    assertEquals("code-7", ((BJYLivePlayer) LmsPlayerPlugin.getPlayer((int) byCode)).liveRoom.getCurrentUser().getUserId());
  }

  @Test
  public void anEmptyJoinCodeGivesFalseAndOnException() {
    id = createPlayer(Messages.PlayerScenes.live);
    events = listen(id);
    // An empty join code gives a false reply, an onException with the message, and no room.
    assertEquals(false, result(LIVE, "enterLiveRoom", id, roomModel(Messages.EnterRoomWay.joinCode, "")));
    assertEquals("join code is empty", last(events, onException).get("msg"));
    assertNull(((BJYLivePlayer) LmsPlayerPlugin.getPlayer((int) id)).liveRoom);
  }

  @Test
  public void roomEventsReachFlutter() {
    LiveRoom room = enter();
    room.announce("Quiz at ten", "https://example.org/quiz");
    room.changeDocList(Collections.singletonList(new LPDocModel("d1", "Slides", 12)));
    room.changeDocPage(3);
    room.startClass();
    room.endClass();
    room.kickOut(new LPError(403, "kicked"));
    room.denyMedia();
    room.forbidAllAudio(true);
    room.controlMedia(true, true, false);
    room.switchPPTVideo(true);
    room.reportError(new LPError(500, "lost"));
    room.quitRoom();
    // One idle after all the room actions delivers every posted event before the checks.
    idle();

    assertEquals("Quiz at ten", last(events, onAnnouncementChange).get("content"));
    assertEquals("https://example.org/quiz", last(events, onAnnouncementChange).get("link"));
    // Document lists arrive as a JSON string under "data".
    assertTrue(((String) last(events, onDocListChanged).get("data")).contains("\"docId\":\"d1\""));
    assertEquals(3, last(events, onDocTeacherChooseIndexChanged).get("index"));
    assertEquals(1, of(events, onStart).size());
    assertEquals(1, of(events, onEnd).size());
    assertEquals(403, last(events, onKickOut).get("code"));
    assertEquals(1, of(events, onServerPublishDeny).size());
    assertEquals(1, of(events, onForbidAllAudio).size());
    assertEquals(true, last(events, onForbidAllAudio).get("isForbid"));
    Map<String, Object> control = last(events, onMediaControl);
    // The whole map is compared, so any added field in onMediaControl breaks this check.
    assertEquals(Map.of("isApplyAgreed", true, "isVideoOn", true, "isAudioOn", false, "eventIndex", onMediaControl.ordinal()), control);
    assertEquals(true, last(events, onPPTVideoSwitch).get("isVideoInMain"));
    assertEquals("lost", last(events, onException).get("msg"));
    assertEquals(1, of(events, onQuitLiveRoom).size());
  }

  @Test
  public void teacherVideoPlaysInTheBoundViewAndAudioAlone() {
    LiveRoom room = enter();
    room.changeActiveUsers(Collections.singletonList(teacher(true, true)));
    room.getSpeakQueueVM().requestActiveUsers();
    assertTrue(((String) last(events, onActiveUserMediaChange).get("data")).contains("m-teacher"));
    // The teacher's video is on, but with no video view bound, nothing is played yet.
    assertTrue(room.getPlayer().getPlaying().isEmpty()); // video on, but no view yet

    PlatformView videoView = view("bjy_video_view", id);
    // Creating the video view binds it, and the teacher's stream starts in that view.
    assertSame(videoView, room.getPlayer().getPlaying().get("m-teacher"));

    room.publishMedia(teacher(false, true));
    idle();
    // Republished with video off and audio on, the stream is recorded as playing "audio" only.
    assertEquals("audio", room.getPlayer().getPlaying().get("m-teacher"));
  }

  @Test
  public void aTeacherWhoseAudioAndVideoTurnOffIsNotPlayedAgain() {
    LiveRoom room = enter();
    room.publishMedia(teacher(false, true));
    room.publishMedia(teacher(false, false));
    idle();
    // Once both audio and video are off, the teacher no longer appears among playing streams.
    assertTrue(room.getPlayer().getPlaying().isEmpty());

    view("bjy_video_view", id);
    // A video view created afterwards does not start the teacher again.
    assertTrue(room.getPlayer().getPlaying().isEmpty());
  }

  @Test
  public void chatTextAndEmojiAreSentAndOtherTypesIgnored() {
    enter();
    // Every chat type is sent; only text and emoji come back as onReceiveNewMessage, in send
    // order, each as JSON with content and messageType.
    for (Messages.ChatMessageType type : Messages.ChatMessageType.values()) {
      Messages.ChatMessage message = new Messages.ChatMessage();
      message.setType(type);
      message.setContent("hi " + type);
      call(LIVE, "sendLiveChatMessage", id, message);
    }
    List<Map<String, Object>> received = of(events, onReceiveNewMessage);
    assertEquals(2, received.size());
    assertTrue(((String) received.get(0).get("data")).contains("\"content\":\"hi text\",\"messageType\":\"text\""));
    assertTrue(((String) received.get(1).get("data")).contains("\"content\":\"hi emoji\",\"messageType\":\"emoji\""));
  }

  @Test
  public void checkIsStartFollowsTheClass() {
    long notEntered = createPlayer(Messages.PlayerScenes.live);
    // A player that has not entered a room reports false, as does one entered before the class
    // starts.
    assertEquals(false, result(LIVE, "checkIsStart", notEntered));
    LiveRoom room = enter();
    assertEquals(false, result(LIVE, "checkIsStart", id));
    room.startClass();
    assertEquals(true, result(LIVE, "checkIsStart", id));
  }

  @Test
  public void getLiveExpressionsListsTheRoomsExpressions() {
    LiveRoom room = enter();
    // Each expression's key, name, English name and url map onto the ExpressionsModel fields of
    // the same meaning.
    room.addExpression(new LPExpressionModel("[smile]", "微笑", "smile", "https://example.org/smile.png"));
    List<?> list = (List<?>) result(LIVE, "getLiveExpressions", id);
    Messages.ExpressionsModel expression = (Messages.ExpressionsModel) list.get(0);
    assertEquals(1, list.size());
    assertEquals("[smile]", expression.getKey());
    assertEquals("微笑", expression.getName());
    assertEquals("smile", expression.getNameEn());
    assertEquals("https://example.org/smile.png", expression.getUrl());
  }

  @Test
  public void ownAudioAndVideoAttachDetachAndStopPushing() {
    LPRecorder recorder = enter().getRecorder();
    // The camera view becomes the recorder's preview, so it must exist before video is attached.
    PlatformView cameraView = registry.create(context, "LMSPlayer/bjy_camera_view", Map.of("playerId", id));
    assertSame(cameraView, recorder.getPreview());

    call(LIVE, "attachVideo", id);
    call(LIVE, "attachAudio", id);
    // Attaching video and audio starts publishing and sends camera and mic toggle events with
    // isOpen true.
    assertTrue(recorder.isPublishing() && recorder.isVideoAttached() && recorder.isAudioAttached());
    assertEquals(true, last(events, onCameraToggle).get("isOpen"));
    assertEquals(true, last(events, onMicToggle).get("isOpen"));

    // detachAudio only turns the mic off; stopPushStream then ends publishing and reports the
    // camera closed.
    call(LIVE, "detachAudio", id);
    assertEquals(false, last(events, onMicToggle).get("isOpen"));
    call(LIVE, "stopPushStream", id);
    assertEquals(false, last(events, onCameraToggle).get("isOpen"));
    assertFalse(recorder.isPublishing() || recorder.isVideoAttached());
  }

  @Test
  public void speakInviteAndSpeakStatus() {
    LiveRoom room = enter();
    // The invite targets user 1001, the entered user; both ids come back as strings and invite as
    // 1.
    call(LIVE, "sendSpeakInvite", id, 1001L);
    Map<String, Object> invite = last(events, onSpeakInvite);
    assertEquals("1001", invite.get("currentUserId"));
    assertEquals("1001", invite.get("toUserId"));
    assertEquals(1, invite.get("invite"));

    // updateSpeakStatus true sets the media view model to speaking.
    call(LIVE, "updateSpeakStatus", id, true);
    assertTrue(room.getMediaVM().isSpeaking());
  }

  @Test
  public void aSpeakApplyCountsDownThenTimesOut() {
    enter();
    // callLater is used because the reply only comes when the application ends; meanwhile it
    // counts as one pending apply.
    List<Object> replies = callLater(LIVE, "requestSpeakApply", id);
    assertEquals(1, result(LIVE, "getSpeakApplyListCount", id));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // After one second the countdown reports counter 1 of a 30-second timeout, and no reply has
    // come yet.
    assertEquals(Map.of("counter", 1, "timeOut", 30, "eventIndex", onRequestSpeakApplyTimeCountDown.ordinal()),
        last(events, onRequestSpeakApplyTimeCountDown));
    assertTrue(replies.isEmpty());

    // One plus 29 seconds reaches the 30-second timeout: the reply {result=true} arrives and the
    // pending count drops to 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
    assertEquals(Map.of("result", true), replies.get(0));
    assertEquals(0, result(LIVE, "getSpeakApplyListCount", id));
  }

  @Test
  public void aSpeakApplyEndsWhenAgreedDeniedOrCancelled() {
    LiveRoom room = enter();
    List<Object> agreed = callLater(LIVE, "requestSpeakApply", id);
    // The teacher agreeing ends the application with onRequestSpeakApplyResult and clears the
    // pending count.
    room.respondSpeakApply(true);
    idle();
    assertEquals(true, last(events, onRequestSpeakApplyResult).get("isApplyAgreed"));
    assertEquals(0, result(LIVE, "getSpeakApplyListCount", id));

    callLater(LIVE, "requestSpeakApply", id);
    // A denial sends onRequestSpeakApplyDeny and also clears the count.
    room.denySpeakApply();
    idle();
    assertEquals(1, of(events, onRequestSpeakApplyDeny).size());
    assertEquals(0, result(LIVE, "getSpeakApplyListCount", id));

    List<Object> cancelled = callLater(LIVE, "requestSpeakApply", id);
    // cancelSpeakApply clears the count at once.
    call(LIVE, "cancelSpeakApply", id);
    assertEquals(0, result(LIVE, "getSpeakApplyListCount", id));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    // Even after 31 seconds neither the agreed nor the cancelled request ever replies.
    assertTrue(agreed.isEmpty() && cancelled.isEmpty());
  }

  @Test
  public void updatePPTIndexTurnsTheBoundPPTViewsPage() {
    enter();
    // The PPT view, bound with disableSwitch true, is what updatePPTIndex turns.
    view("bjy_live_ppt_view", id, "disableSwitch", true);
    call(LIVE, "updatePPTIndex", id, 2L);
    // Turning to page 2 is reported as onDocChooseIndexChanged with index 2.
    assertEquals(2, last(events, onDocChooseIndexChanged).get("index"));
  }
}
