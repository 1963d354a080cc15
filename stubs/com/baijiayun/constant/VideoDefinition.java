// In-memory stand-in for the video/playback SDK's VideoDefinition (the real SDK can't be had).
package com.baijiayun.constant;

public enum VideoDefinition { SD, HD, FHD }
