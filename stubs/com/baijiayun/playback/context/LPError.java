// In-memory stand-in for the video/playback SDK's LPError (the real SDK can't be had).
package com.baijiayun.playback.context;

public class LPError {
  private final int code;
  private final String message;

  public LPError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() { return code; }

  public String getMessage() { return message; }
}
