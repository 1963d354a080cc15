// In-memory stand-in for the live-class SDK's LPSpeakInviteModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

public class LPSpeakInviteModel {
  public String to;
  public int invite;

  public LPSpeakInviteModel(String to, int invite) { this.to = to; this.invite = invite; }
}
