// In-memory stand-in for the live-class SDK's IMessageModel (the real SDK can't be had).
package com.baijiayun.livecore.models.imodels;

public interface IMessageModel {
}
