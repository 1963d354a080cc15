// In-memory stand-in for the live-class SDK's LPExpressionModel (the real SDK can't be had).
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IExpressionModel;

public class LPExpressionModel implements IExpressionModel {
  private final String key, name, nameEn, url;

  public LPExpressionModel(String key, String name, String nameEn, String url) {
    this.key = key; this.name = name; this.nameEn = nameEn; this.url = url;
  }
  public String getKey() { return key; }
  public String getName() { return name; }
  public String getNameEn() { return nameEn; }
  public String getUrl() { return url; }
}
