// In-memory stand-in for the live-class SDK's LPMediaModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMediaModel;

public class LPMediaModel implements IMediaModel {
  private final String mediaId;
  private final LPUserModel user;
  private final boolean videoOn, audioOn;

  public LPMediaModel(String mediaId, LPUserModel user, boolean videoOn, boolean audioOn) {
    this.mediaId = mediaId; this.user = user; this.videoOn = videoOn; this.audioOn = audioOn;
  }
  public String getMediaId() { return mediaId; }
  public LPUserModel getUser() { return user; }
  public boolean isVideoOn() { return videoOn; }
  public boolean isAudioOn() { return audioOn; }
}
