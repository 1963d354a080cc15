// In-memory stand-in for the video/playback SDK's IBJYVideoPlayer (the real SDK can't be had).
package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public interface IBJYVideoPlayer {
  void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener l);

  void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener l);

  void addOnBufferingListener(OnBufferingListener l);

  void setUserInfo(String userName, String userIdentity);

  void setAutoPlay(boolean autoPlay);

  void setupOnlineVideoWithId(long videoId, String token);

  /** Null until a video is loaded. */
  BJYVideoInfo getVideoInfo();

  void bindPlayerView(BJYPlayerView view);

  boolean isPlaying();

  void play();

  void pause();

  void seek(int ms);

  void changeDefinition(VideoDefinition definition);

  /** Throws IllegalArgumentException unless rate > 0. */
  void setPlayRate(float rate);

  void release();

  // Getters for tests.
  float getPlayRate();

  BJYPlayerView getPlayerView();
}
