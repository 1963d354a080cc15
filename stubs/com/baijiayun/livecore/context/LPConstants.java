// In-memory stand-in for the live-class SDK's LPConstants (the real SDK can't be had).
package com.baijiayun.livecore.context;

public class LPConstants {
  public enum LPUserType {
    Student(0), Teacher(1), Assistant(2), Visitor(3);
    private final int type;
    LPUserType(int type) { this.type = type; }
    /** The type with this number; Student for an unknown number. */
    public static LPUserType from(int type) {
      for (LPUserType t : values()) if (t.type == type) return t;
      return Student;
    }
  }

  public enum LPVideoViewType { SURFACE_VIEW, TEXTURE_VIEW }
}
