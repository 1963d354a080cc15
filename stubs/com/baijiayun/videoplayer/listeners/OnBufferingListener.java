// In-memory stand-in for the video/playback SDK's OnBufferingListener (the real SDK can't be had).
package com.baijiayun.videoplayer.listeners;

public interface OnBufferingListener {
  void onBufferingStart();

  void onBufferingEnd();
}
