// In-memory stand-in for the video/playback SDK's OnPlayerStatusChangeListener (the real SDK can't be had).
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStatusChangeListener {
  void onStatusChange(PlayerStatus status);
}
