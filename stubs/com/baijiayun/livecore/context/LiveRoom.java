// In-memory stand-in for the live-class SDK's LiveRoom (the real SDK can't be had).
package com.baijiayun.livecore.context;

import android.os.Handler;
import android.os.Looper;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.*;
import com.baijiayun.livecore.models.imodels.*;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.*;

/** A joined room: client calls echo locally, "Server:" methods play the server. */
public class LiveRoom {
  /** Seconds a speak apply waits for an answer. */
  public static final int SPEAK_APPLY_TIMEOUT = 30;

  public interface OnLiveRoomListener { void onError(LPError error); }

  private final LPUserModel user;
  private final LPRoomStatusListener statusListener;
  private OnLiveRoomListener roomListener;
  private boolean classStarted;
  private IAnnouncementModel announcement;
  private final List<IMediaModel> activeUsers = new ArrayList<>();
  private final List<IExpressionModel> expressions = new ArrayList<>();
  private final PublishSubject<Boolean> classStart = ps(), classEnd = ps(), pptVideoSwitch = ps();
  private final PublishSubject<LPError> kickOuts = ps();
  private final PublishSubject<IAnnouncementModel> announcements = ps();
  private final PublishSubject<LPSpeakInviteModel> speakInvites = ps();
  private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
  private final DocListVM docListVM = new DocListVM();
  private final ChatVM chatVM = new ChatVM();
  private final MediaVM mediaVM = new MediaVM();
  private final LPRecorder recorder = new LPRecorder();
  private final Player player = new Player();

  public LiveRoom(LPUserModel currentUser, LPRoomStatusListener statusListener) {
    user = currentUser;
    this.statusListener = statusListener;
  }

  private static <T> PublishSubject<T> ps() { return PublishSubject.create(); }

  public IUserModel getCurrentUser() { return user; }
  public void setOnLiveRoomListener(OnLiveRoomListener l) { roomListener = l; }
  public SpeakQueueVM getSpeakQueueVM() { return speakQueueVM; }
  public DocListVM getDocListVM() { return docListVM; }
  public ChatVM getChatVM() { return chatVM; }
  public MediaVM getMediaVM() { return mediaVM; }
  public LPRecorder getRecorder() { return recorder; }
  public Player getPlayer() { return player; }
  public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() { return announcements; }
  public Observable<Boolean> getObservableOfClassStart() { return classStart; }
  public Observable<Boolean> getObservableOfClassEnd() { return classEnd; }
  public Observable<LPError> getObservableOfKickOut() { return kickOuts; }
  public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() { return speakInvites; }
  public Observable<Boolean> getObservableOfPPTVideoSwitch() { return pptVideoSwitch; }
  public boolean isClassStarted() { return classStarted; }

  /** Emits the current announcement, if any. */
  public void requestAnnouncement() { if (announcement != null) announcements.onNext(announcement); }

  /** Ends any speak apply, then calls onQuitRoom. */
  public void quitRoom() {
    speakQueueVM.cancelSpeakApply();
    statusListener.onQuitRoom();
  }

  /** Server: emits true on getObservableOfClassStart. */
  public void startClass() { classStart.onNext(classStarted = true); }
  /** Server: emits false on getObservableOfClassEnd. */
  public void endClass() { classEnd.onNext(classStarted = false); }
  /** Server: emits the reason on getObservableOfKickOut. */
  public void kickOut(LPError reason) { kickOuts.onNext(reason); }
  /** Server: emits and keeps a new announcement. */
  public void announce(String content, String link) {
    announcements.onNext(announcement = new LPAnnouncementModel(content, link));
  }
  /** Server: emits the docs on getObservableOfDocListChanged. */
  public void changeDocList(List<LPDocModel> docs) { docListVM.docList.onNext(new ArrayList<>(docs)); }
  /** Server: emits the teacher's page on getObservableOfDocPageIndex. */
  public void changeDocPage(int page) { docListVM.pageIndex.onNext(page); }
  /** Server: sets what requestActiveUsers reports (emits nothing). */
  public void changeActiveUsers(List<IMediaModel> users) { activeUsers.clear(); activeUsers.addAll(users); }
  /** Server: updates the active users by user id, emits on getObservableOfMediaPublish. */
  public void publishMedia(IMediaModel media) {
    String id = media.getUser().getUserId();
    activeUsers.removeIf(m -> m.getUser().getUserId().equals(id));
    if (media.isVideoOn() || media.isAudioOn()) activeUsers.add(media);
    speakQueueVM.mediaPublish.onNext(media);
  }
  /** Server: emits on getObservableOfMediaControl. */
  public void controlMedia(boolean applyAgreed, boolean videoOn, boolean audioOn) {
    speakQueueVM.mediaControl.onNext(new LPMediaControlModel(applyAgreed, videoOn, audioOn));
  }
  /** Server: ends the apply, emits the answer on getObservableOfSpeakResponse. */
  public void respondSpeakApply(boolean agreed) {
    speakQueueVM.cancelSpeakApply();
    speakQueueVM.speakResponse.onNext(new LPMediaControlModel(agreed, false, false));
  }
  /** Server: emits on getObservableOfSpeakApplyDeny; the apply stays till cancelled. */
  public void denySpeakApply() { speakQueueVM.applyDeny.onNext(new LPMediaModel(user.getUserId(), user, false, false)); }
  /** Server: emits the denied media on getObservableOfMediaDeny. */
  public void denyMedia() { speakQueueVM.mediaDeny.onNext(new LPMediaModel(user.getUserId(), user, false, false)); }
  /** Server: emits forbid on getObservableOfForbidAllAudio. */
  public void forbidAllAudio(boolean forbid) { speakQueueVM.forbidAllAudio.onNext(forbid); }
  /** Server: emits on getObservableOfPPTVideoSwitch. */
  public void switchPPTVideo(boolean videoInMain) { pptVideoSwitch.onNext(videoInMain); }
  /** Server: adds to getExpressions. */
  public void addExpression(IExpressionModel expression) { expressions.add(expression); }
  /** Server: calls the setOnLiveRoomListener listener. */
  public void reportError(LPError error) { if (roomListener != null) roomListener.onError(error); }

  public class SpeakQueueVM {
    private final PublishSubject<List<IMediaModel>> activeUserLists = ps();
    private final PublishSubject<IMediaModel> mediaPublish = ps(), applyDeny = ps(), mediaDeny = ps();
    private final PublishSubject<IMediaControlModel> mediaControl = ps(), speakResponse = ps();
    private final PublishSubject<Boolean> forbidAllAudio = ps();
    private final List<IMediaModel> applyList = new ArrayList<>();
    private Handler handler;
    private Runnable tick;

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() { return activeUserLists; }
    public Observable<IMediaModel> getObservableOfMediaPublish() { return mediaPublish; }
    public Observable<IMediaModel> getObservableOfMediaDeny() { return mediaDeny; }
    public Observable<Boolean> getObservableOfForbidAllAudio() { return forbidAllAudio; }
    public Observable<IMediaControlModel> getObservableOfMediaControl() { return mediaControl; }
    public Observable<IMediaControlModel> getObservableOfSpeakResponse() { return speakResponse; }
    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() { return applyDeny; }
    public List<IMediaModel> getApplyList() { return applyList; }

    /** Emits the active users on getObservableOfActiveUsers. */
    public void requestActiveUsers() { activeUserLists.onNext(new ArrayList<>(activeUsers)); }

    /** Emits an invite (invite = 1) on the room's getObservableOfSpeakInvite. */
    public void sendSpeakInvite(int userNumber) { speakInvites.onNext(new LPSpeakInviteModel(String.valueOf(userNumber), 1)); }

    /** Queues this user's apply; each second onTimeCountDown(elapsed, timeOut), then onTimeOut. */
    public void requestSpeakApply(OnSpeakApplyCountDownListener l) {
      cancelSpeakApply();
      applyList.add(new LPMediaModel(user.getUserId(), user, false, false));
      if (handler == null) handler = new Handler(Looper.getMainLooper());
      tick = new Runnable() {
        int counter;
        public void run() {
          l.onTimeCountDown(++counter, SPEAK_APPLY_TIMEOUT);
          if (tick != this) return;
          if (counter < SPEAK_APPLY_TIMEOUT) handler.postDelayed(this, 1000);
          else { tick = null; l.onTimeOut(); }
        }
      };
      handler.postDelayed(tick, 1000);
    }

    /** Ends the apply: empties the apply list, stops the countdown. */
    public void cancelSpeakApply() {
      applyList.clear();
      if (tick != null) handler.removeCallbacks(tick);
      tick = null;
    }
  }

  public class DocListVM {
    private final PublishSubject<List<LPDocModel>> docList = ps();
    private final PublishSubject<Integer> pageIndex = ps();

    public Observable<List<LPDocModel>> getObservableOfDocListChanged() { return docList; }
    public Observable<Integer> getObservableOfDocPageIndex() { return pageIndex; }
  }

  public class ChatVM {
    private final PublishSubject<IMessageModel> messages = ps();

    public Observable<IMessageModel> getObservableOfReceiveMessage() { return messages; }
    /** Echoes a "text" message from this user. */
    public void sendMessage(String text) { messages.onNext(new LPMessageModel(text, "text", user)); }
    /** Echoes an "emoji" message (content = key) from this user. */
    public void sendEmojiMessage(String key) { messages.onNext(new LPMessageModel(key, "emoji", user)); }
    public List<IExpressionModel> getExpressions() { return new ArrayList<>(expressions); }
  }

  public class MediaVM {
    private boolean speaking;

    public void updateSpeakStatus(boolean speaking) { this.speaking = speaking; }
    /** Test getter. */
    public boolean isSpeaking() { return speaking; }
  }

  public class Player {
    private final Map<String, Object> playing = new HashMap<>();

    public void playVideo(String mediaId, LPVideoView view) { playing.put(mediaId, view); }
    public void playAudio(String mediaId) { playing.put(mediaId, "audio"); }
    public void playAVClose(String mediaId) { playing.remove(mediaId); }
    /** Test getter: mediaId to its LPVideoView or "audio". */
    public Map<String, Object> getPlaying() { return playing; }
  }
}
