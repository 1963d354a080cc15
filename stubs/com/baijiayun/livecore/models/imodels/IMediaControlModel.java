// In-memory stand-in for the live-class SDK's IMediaControlModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

public interface IMediaControlModel {
  boolean isApplyAgreed();
  boolean isVideoOn();
  boolean isAudioOn();
}
