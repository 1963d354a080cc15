// In-memory stand-in for the live-class SDK's LPMediaControlModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMediaControlModel;

public class LPMediaControlModel implements IMediaControlModel {
  private final boolean applyAgreed, videoOn, audioOn;

  public LPMediaControlModel(boolean applyAgreed, boolean videoOn, boolean audioOn) {
    this.applyAgreed = applyAgreed; this.videoOn = videoOn; this.audioOn = audioOn;
  }
  public boolean isApplyAgreed() { return applyAgreed; }
  public boolean isVideoOn() { return videoOn; }
  public boolean isAudioOn() { return audioOn; }
}
