// In-memory stand-in for the live-class SDK's IExpressionModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

public interface IExpressionModel {
  String getKey();
  String getName();
  String getNameEn();
  String getUrl();
}
