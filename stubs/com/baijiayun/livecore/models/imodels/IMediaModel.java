// In-memory stand-in for the live-class SDK's IMediaModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {
  String getMediaId();
  IUserModel getUser();
  boolean isVideoOn();
  boolean isAudioOn();
}
