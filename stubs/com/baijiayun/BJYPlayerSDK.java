// In-memory stand-in for the video/playback SDK's BJYPlayerSDK (the real SDK can't be had).
package com.baijiayun;

import android.app.Application;
import android.content.Context;
import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {
  /** Settings of the last build(), for tests. */
  public static Application application;
  public static Boolean developMode, encrypt;
  public static String customDomain;

  public static PBRoom newPlaybackRoom(Context context, long roomId, String token) {
    return new PBRoom(roomId, 0, token);
  }

  public static PBRoom newPlaybackRoom(Context context, long roomId, long sessionId, String token) {
    return new PBRoom(roomId, sessionId, token);
  }

  public static class Builder {
    private final Application app;
    private Boolean develop, enc;
    private String domain;

    public Builder(Application app) { this.app = app; }

    public Builder setDevelopMode(Boolean v) { develop = v; return this; }

    public Builder setCustomDomain(String v) { domain = v; return this; }

    public Builder setEncrypt(Boolean v) { enc = v; return this; }

    /**
     * Here build() only copies the settings into the static fields and returns an empty object;
     * unlike the SDK, nothing is configured.
     */
    public BJYPlayerSDK build() {
      application = app;
      developMode = develop;
      customDomain = domain;
      encrypt = enc;
      return new BJYPlayerSDK();
    }
  }
}
