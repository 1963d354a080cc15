// In-memory stand-in for the video/playback SDK's OnPlayingTimeChangeListener (the real SDK can't be had).
package com.baijiayun.videoplayer.listeners;

public interface OnPlayingTimeChangeListener {
  void onPlayingTimeChange(int currentTime, int duration);
}
