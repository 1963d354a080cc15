// In-memory stand-in for the video/playback SDK's VideoPlayerFactory (the real SDK can't be had).
package com.baijiayun.videoplayer;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerFactory {
  /** The options change nothing here: the stand-in neither renders nor persists. */
  public static class Builder {
    public Builder setContext(Context v) { return this; }

    public Builder setSupportLooping(boolean v) { return this; }

    public Builder setSupportBackgroundAudio(boolean v) { return this; }

    public Builder setSupportBreakPointPlay(boolean v) { return this; }

    public Builder setLifecycle(Lifecycle v) { return this; }

    public IBJYVideoPlayer build() { return new Player(); }
  }

  /** Plays nothing: state, position and listeners only. Every loaded video lasts DURATION ms. */
  private static class Player implements IBJYVideoPlayer {
    private static final int DURATION = 600_000;
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnBufferingListener> bufferingListeners = new ArrayList<>();
    private BJYVideoInfo info;
    private BJYPlayerView view;
    private String userName, userIdentity;
    private boolean autoPlay = true, playing;
    private int position, duration;
    private float rate = 1f;

    private void status(PlayerStatus s) {
      for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) l.onStatusChange(s);
    }

    private void time() {
      for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) l.onPlayingTimeChange(position, duration);
    }

    private void buffering(boolean start) {
      for (OnBufferingListener l : new ArrayList<>(bufferingListeners)) {
        if (start) l.onBufferingStart(); else l.onBufferingEnd();
      }
    }

    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener l) { timeListeners.add(l); }

    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener l) { statusListeners.add(l); }

    public void addOnBufferingListener(OnBufferingListener l) { bufferingListeners.add(l); }

    public void setUserInfo(String name, String identity) { userName = name; userIdentity = identity; }

    public void setAutoPlay(boolean v) { autoPlay = v; }

    public void setupOnlineVideoWithId(long videoId, String token) {
      playing = false;
      position = 0;
      if (token == null || token.isEmpty()) {
        info = null;
        duration = 0;
        status(PlayerStatus.STATE_ERROR);
        return;
      }
      List<VideoDefinition> defs = List.of(VideoDefinition.values());
      info = new BJYVideoInfo(videoId, defs, defs.get(0));
      duration = DURATION;
      status(PlayerStatus.STATE_INITIALIZED);
      if (autoPlay) play();
    }

    public BJYVideoInfo getVideoInfo() { return info; }

    public void bindPlayerView(BJYPlayerView v) { view = v; }

    public boolean isPlaying() { return playing; }

    public void play() {
      if (info == null) return;
      playing = true;
      status(PlayerStatus.STATE_STARTED);
      time();
    }

    public void pause() {
      if (info == null) return;
      playing = false;
      status(PlayerStatus.STATE_PAUSED);
    }

    public void seek(int ms) {
      if (info == null) return;
      buffering(true);
      position = Math.max(0, Math.min(ms, duration));
      time();
      buffering(false);
    }

    public void changeDefinition(VideoDefinition d) {
      if (info == null) return;
      buffering(true);
      info = new BJYVideoInfo(info.getVideoId(), info.getSupportedDefinitionList(), d);
      status(PlayerStatus.STATE_INITIALIZED);
      if (playing) status(PlayerStatus.STATE_STARTED);
      buffering(false);
    }

    public void setPlayRate(float r) {
      if (!(r > 0)) throw new IllegalArgumentException("play rate must be > 0: " + r);
      rate = r;
      time();
    }

    public void release() {
      playing = false;
      status(PlayerStatus.STATE_STOPPED);
      timeListeners.clear();
      statusListeners.clear();
      bufferingListeners.clear();
    }

    public float getPlayRate() { return rate; }

    public BJYPlayerView getPlayerView() { return view; }
  }
}
