package com.seldatec.lms_player;

/**
 * One enum holds the events for live, vod and record players. The trailing comments tell which
 * scene each event belongs to.
 */
public enum PlayerEventType {
    onBufferingChange,//播放器缓冲状态改变
    onDocListChanged, //PPT/白板列表数据源更新
    onDocChooseIndexChanged,//PPT/白板列表选中的index发生变化
    onDocTeacherChooseIndexChanged,//PPT/白板,老师选中的index变化
    onException,//SDK异常
    onAnnouncementChange,//公告发生变化
    onQuitLiveRoom,//直播间退出
    onReceiveNewMessage,//接收新的消息
    onStart,//直播开始
    onEnd,//直播结束
    onKickOut,//被踢出直播教室
    onSpeakInvite,//老师给用户发的连麦邀请
    onCameraToggle,//摄像头状态变化
    onMicToggle, //麦克风状态变化
    onServerPublishDeny, //视频流发布被拒绝
    onForbidAllAudio, //禁言
    onMediaControl,//老师控制拉流、开启拉流(如：挂起、开启摄像头音频、视频，共享屏幕等操作)
    onActiveUserMediaChange,//老师变化流状态
    onPPTVideoSwitch, //混音互斥
    onRequestSpeakApplyTimeCountDown, //已申请过连麦则进行倒计时的回调
    onRequestSpeakApplyResult, //申请举手的结果回调
    onRequestSpeakApplyDeny, //申请举手失败
    onVodLaunchSteps,//点播流程的几个步骤
    onPlayingTimeChange,//正在播放的时间点变化
    onPlayerStatusChange,//播放状态变化
    onReceiveNewMessageList,//接收回放消息列表
    /**
     * Sent together with onReceiveNewMessageList. It indicates whether the list just received
     * replaced the earlier messages instead of adding to them.
     */
    onReceiveNewMessageListDidOverwrite,//配合onReceiveNewMessageList，当前接收的消息列表，是否重置了
    onCurrentDefinitionChange,//当前清晰度发生变化
    onSupportedDefinitionListChange,//支持的清晰度，列表发生变化
}
