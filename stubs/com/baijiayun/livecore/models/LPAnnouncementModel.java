// In-memory stand-in for the live-class SDK's LPAnnouncementModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

public class LPAnnouncementModel implements IAnnouncementModel {
  private final String content, link;

  public LPAnnouncementModel(String content, String link) { this.content = content; this.link = link; }
  public String getContent() { return content; }
  public String getLink() { return link; }
  /** Whole-room announcements only: group 0. */
  public int getGroup() { return 0; }
  public String getMessageType() { return "notice"; }
}
