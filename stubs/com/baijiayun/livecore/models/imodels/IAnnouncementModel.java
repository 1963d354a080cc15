// In-memory stand-in for the live-class SDK's IAnnouncementModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

public interface IAnnouncementModel {
  String getLink();
  String getContent();
  int getGroup();
  String getMessageType();
}
