// In-memory stand-in for the live-class SDK's LPDocModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

/** A document of the doc list. */
public class LPDocModel {
  public final String docId, name;
  public final int pageCount;

  public LPDocModel(String docId, String name, int pageCount) {
    this.docId = docId; this.name = name; this.pageCount = pageCount;
  }
}
