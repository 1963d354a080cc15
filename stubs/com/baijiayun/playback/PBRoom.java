// In-memory stand-in for the video/playback SDK's PBRoom (the real SDK can't be had).
package com.baijiayun.playback;

import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PBRoom {
  private static final int STEPS = 3;
  private final long roomId, sessionId;
  private final String token;
  private final ChatVM chatVM = new ChatVM();
  private final PublishSubject<Announcement> announcement = PublishSubject.create();
  private IBJYVideoPlayer player;

  public PBRoom(long roomId, long sessionId, String token) {
    this.roomId = roomId;
    this.sessionId = sessionId;
    this.token = token;
  }

  public long getSessionId() { return sessionId; }

  public IBJYVideoPlayer getPlayer() { return player; }

  public ChatVM getChatVM() { return chatVM; }

  public Observable<Announcement> getObservableOfAnnouncementChange() { return announcement; }

  public void bindPlayer(IBJYVideoPlayer player) { this.player = player; }

  /** Synchronous: steps 1..3, then an error for an empty token, else loads the video and succeeds. */
  public void enterRoom(LPLaunchListener listener) {
    for (int i = 1; i <= STEPS; i++) {
      listener.onLaunchSteps(i, STEPS);
    }
    if (token == null || token.isEmpty()) {
      listener.onLaunchError(new LPError(-100, "token is empty"));
      return;
    }
    if (player != null) {
      player.setupOnlineVideoWithId(roomId, token);
    }
    chatVM.notifyDataChange();
    announcement.onNext(new Announcement("", ""));
    listener.onLaunchSuccess(this);
  }

  /** Leaves the room: it no longer drives the bound player. */
  public void quitRoom() { player = null; }

  /** A room announcement. */
  public static class Announcement {
    private final String link, content;

    public Announcement(String link, String content) {
      this.link = link;
      this.content = content;
    }

    public String getLink() { return link; }

    public String getContent() { return content; }
  }
}
