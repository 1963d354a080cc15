/*
 * Connects a live classroom SDK room to the Flutter side of the plugin. It enters a room by
 * signature or by join code, then subscribes to the room's event streams and forwards each event
 * as a PlayerEventType with a map payload through the inherited handleEventToFlutter. Calls from
 * Flutter for chat, speaking requests, camera and microphone publishing, and slide paging become
 * calls on the stored LiveRoom. Shared state is liveRoom, the list of teacher or assistant media
 * that is currently on, and weak references to the bound native video and slide views. Methods
 * that use liveRoom without a null check need enterLiveRoom to have succeeded first, and dispose
 * undoes publishing, the room and the view bindings.
 */
package com.seldatec.lms_player.baijiayun;

import android.util.Log;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.google.gson.Gson;
import com.seldatec.lms_player.LmsPlayerPlugin;
import com.seldatec.lms_player.Messages;
import com.seldatec.lms_player.PlayerEventType;
import com.seldatec.lms_player.baijiayun.view.BJYNativeLiveCameraView;
import com.seldatec.lms_player.baijiayun.view.BJYNativeLivePPTView;
import com.seldatec.lms_player.baijiayun.view.BJYNativeVideoView;
import com.seldatec.lms_player.base.AbsLivePlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJYLivePlayer extends AbsLivePlayer {


    /**
     * Holds media of teachers and assistants whose video or audio is on; playAV only ever uses the
     * first entry. Each active-users snapshot clears and rebuilds the list, and each media-publish
     * event adds or removes one entry by user id.
     */
    private final List<IMediaModel> allMediaModel = new ArrayList<>();

    public BJYLivePlayer(int playerId) {
        super(playerId);
    }

    /**
     * Stays null until onLaunchSuccess and is reset to null by leaveLiveRoom.
     */
    LiveRoom liveRoom;

    /**
     * Views are held weakly, so get() can return null once a view is gone; every reader checks for
     * that before use.
     */
    private WeakReference<BJYNativeLivePPTView> pptViewWeakReference;
    private WeakReference<BJYNativeVideoView> videoViewWeakReference;


    /**
     * Does a linear scan and returns the first model whose user id equals userId, or null if none
     * matches. The media-publish handler uses it to decide whether a user is already listed.
     */
    private IMediaModel getMediaModelById(String userId) {
        for (IMediaModel iMediaModel : allMediaModel) {
            if (iMediaModel.getUser().getUserId().equals(userId)) {
                return iMediaModel;
            }
        }
        return null;
    }

    @Override
    public void enterLiveRoom(Long playerId, Messages.RoomModel roomModel, Messages.Result<Boolean> result) {
        // The listener answers result exactly once per launch outcome: false after sending the
        // error to Flutter, or true on success. If enterRoomWay is neither roomID nor joinCode, no
        // room is entered and result is never answered.
        final LPRoomStatusListener liveStatusListener = new LPRoomStatusListener() {
            @Override
            public void onQuitRoom() {
                handleEventToFlutter(PlayerEventType.onQuitLiveRoom, null);
            }

            @Override
            public void onLaunchSteps(int step, int totalSteps) {
                Log.i("LmsPlayerPlugin Android", "onLaunchSteps step:" + step + "/" + totalSteps);
            }

            @Override
            public void onLaunchError(LPError e) {
                sendExceptionToFlutter((int) e.getCode(), e.getMessage());
                result.success(false);
            }

            @Override
            public void onLaunchSuccess(LiveRoom room) {
                // liveRoom must be assigned before enterRoomSuccess runs, because that method
                // dereferences it straight away to subscribe to the room's streams.
                liveRoom = room;
                result.success(true);
                enterRoomSuccess();
            }
        };

        Messages.EnterRoomWay enterRoomWay = roomModel.getEnterRoomWay();
        // The Flutter role is passed by its ordinal, so the declaration order of the Flutter role
        // enum must match the integer codes that LPUserType.from accepts.
        LPConstants.LPUserType userType = LPConstants.LPUserType.from(roomModel.getUserRole().ordinal());
        if (enterRoomWay == Messages.EnterRoomWay.roomID) {
            LPSignEnterRoomModel signEnterRoomModel = new LPSignEnterRoomModel(roomModel.getRoomID(), roomModel.getUserName(),
                    roomModel.getUserNumber(), roomModel.getUserAvatar(), 0, userType, roomModel.getSign());
            LiveSDK.enterRoom(LmsPlayerPlugin.getFlutterState().applicationContext, signEnterRoomModel, liveStatusListener);
        } else if (enterRoomWay == Messages.EnterRoomWay.joinCode) {
            LPJoinCodeEnterRoomModel joinCodeEnterRoomModel = new LPJoinCodeEnterRoomModel(roomModel.getJoinCode(), roomModel.getUserName(), roomModel.getUserAvatar(), userType);

            LiveSDK.enterRoom(LmsPlayerPlugin.getFlutterState().applicationContext, joinCodeEnterRoomModel, liveStatusListener);
        }
    }

    @Override
    protected void dispose() {
        leaveLiveRoom();
    }

    private void leaveLiveRoom() {
        // Publishing is stopped first because stopPushStream returns at once when liveRoom is
        // null. Calling it after quitRoom would do nothing. It is also safe to call before any
        // room was entered.
        stopPushStream(null);
        if (liveRoom != null) {
            liveRoom.quitRoom();
            liveRoom = null;
        }
        // Only the weak references are dropped; the native views themselves are not touched here.
        clearVideoView();
        clearPPTView();
    }


    /**
     * A null view is ignored. A non-null view first replaces any previous binding, then takes
     * whatever liveRoom holds at call time. Local page changes go to Flutter as
     * onDocChooseIndexChanged with the page number under "index".
     */
    public void bindPPTView(BJYNativeLivePPTView livePPTView) {
        if (livePPTView != null) {
            clearPPTView();
            livePPTView.attachLiveRoom(liveRoom);
            livePPTView.setPPTStatusListener(new PPTView.PPTStatusListener() {
                @Override
                public void onPPTViewAttached() {

                }

                @Override
                public void onPageChange(LPAnimPPTPageChangeEndModel pageChangeEndModel, String reason) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("index", pageChangeEndModel.page);
                    handleEventToFlutter(PlayerEventType.onDocChooseIndexChanged, map);
                }

                @Override
                public void onH5PageCountChange(String docId, int count) {
                }
            });
            pptViewWeakReference = new WeakReference<>(livePPTView);
        }
    }

    /**
     * Unlike bindPPTView there is no null check, so a null view is stored as an empty reference
     * and playAV then skips video. playAV runs right away, so media already on starts playing in
     * the newly bound view.
     */
    public void bindVideoView(BJYNativeVideoView videoView) {
        Log.i("LmsPlayerPlugin Android", "bindVideoView");
        clearVideoView();
        videoViewWeakReference = new WeakReference<>(videoView);
        playAV();
    }

    private void clearVideoView() {
        if (videoViewWeakReference != null) {
            videoViewWeakReference.clear();
            videoViewWeakReference = null;
        }
    }

    private void clearPPTView() {
        if (pptViewWeakReference != null) {
            pptViewWeakReference.clear();
            pptViewWeakReference = null;
        }
    }


    /**
     * A null model sends an empty map with no "data" key. Otherwise the whole model is serialized
     * to JSON with Gson.
     */
    private void onActiveUserMediaChange(IMediaModel model) {
        Map<String, Object> map = new HashMap<>();
        if (model != null) {
            map.put("data", new Gson().toJson(model));
        }
        handleEventToFlutter(PlayerEventType.onActiveUserMediaChange, map);
    }

    /**
     * Every subscription goes into the inherited allDisposable. The room-level error listener is
     * set before any stream is subscribed.
     */
    private void enterRoomSuccess() {
        liveRoom.setOnLiveRoomListener(e -> sendExceptionToFlutter((int) e.getCode(), e.getMessage()));

        // Teacher and assistant entries each send an onActiveUserMediaChange event, but only those
        // with video or audio on are kept. Example: the snapshot [student A video on, teacher B
        // audio on, assistant C both off] leaves the list as [B]. It sends events for B and C, and
        // playAV then plays B's audio. An empty snapshot sends one null event and returns without
        // calling playAV.
        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfActiveUsers().subscribe(iMediaModels -> {
            Log.i("LmsPlayerPlugin Android", "ObservableOfActiveUsers iMediaModels=" + iMediaModels);
            allMediaModel.clear();
            if (iMediaModels.size() < 1) {
                onActiveUserMediaChange(null);
                return;
            }
            for (IMediaModel iMediaModel : iMediaModels) {
                if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher || iMediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
                    if (iMediaModel.isVideoOn() || iMediaModel.isAudioOn()) {
                        allMediaModel.add(iMediaModel);
                    }
                    onActiveUserMediaChange(iMediaModel);
                }
            }
            playAV();
        }));
        // The request is issued after the subscription above, so its reply reaches that handler.
        liveRoom.getSpeakQueueVM().requestActiveUsers();


        // Keeps the list in step per user. A new teacher or assistant with media on is added, and
        // a listed one with both video and audio off is removed. A listed user whose media stays
        // on keeps the older model in the list. Playback then follows the new state: video only if
        // a view is bound, otherwise audio if it is on, otherwise close. Example: a teacher with
        // video on, audio off and no bound view matches no branch, so nothing plays. The change
        // event is sent for every user type, not only teachers.
        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfMediaPublish().observeOn(AndroidSchedulers.mainThread()).subscribe((IMediaModel iMediaModel) -> {
            String mediaId = iMediaModel.getMediaId();
            Log.i("LmsPlayerPlugin Android", "media change: mediaId="
                    + mediaId + "  "
                    + iMediaModel.getUser().getName()
                    + ", videoOn=" + iMediaModel.isVideoOn()
                    + ", audioOn=" + iMediaModel.isAudioOn()
                    + "\n");
            IMediaModel oldIMediaModel = getMediaModelById(iMediaModel.getUser().getUserId());
            if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher || iMediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
                if (oldIMediaModel == null && (iMediaModel.isVideoOn() || iMediaModel.isAudioOn())) {
                    allMediaModel.add(iMediaModel);
                } else if (oldIMediaModel != null && (!iMediaModel.isVideoOn() && !iMediaModel.isAudioOn())) {
                    allMediaModel.remove(oldIMediaModel);
                }

                BJYNativeVideoView videoView = videoViewWeakReference != null ? videoViewWeakReference.get() : null;
                if (iMediaModel.isVideoOn() && videoView != null) {
                    liveRoom.getPlayer().playVideo(mediaId, videoView);
                } else if (iMediaModel.isAudioOn()) {
                    liveRoom.getPlayer().playAudio(mediaId);
                } else if (!iMediaModel.isVideoOn() && !iMediaModel.isAudioOn()) {
                    liveRoom.getPlayer().playAVClose(mediaId);
                }
            }
            onActiveUserMediaChange(iMediaModel);
        }));
        // Each announcement field is copied under its own key; the values are passed through as
        // returned.
        allDisposable.add(liveRoom.getObservableOfAnnouncementChange().observeOn(AndroidSchedulers.mainThread()).subscribe((IAnnouncementModel iAnnouncementModel) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("link", iAnnouncementModel.getLink());
            map.put("content", iAnnouncementModel.getContent());
            map.put("group", iAnnouncementModel.getGroup());
            map.put("messageType", iAnnouncementModel.getMessageType());
            handleEventToFlutter(PlayerEventType.onAnnouncementChange, map);
        }));

        // Requested after the subscription so the current announcement reaches the handler above.
        liveRoom.requestAnnouncement();
        // The whole document list is sent as one JSON string under "data" on every change.
        allDisposable.add(liveRoom.getDocListVM().getObservableOfDocListChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(itemModels -> {
            Log.i("LmsPlayerPlugin Android", "getObservableOfDocListChanged 白板和ppt数据发生改变");
            Map<String, Object> map = new HashMap<>();
            map.put("data", new Gson().toJson(itemModels));
            handleEventToFlutter(PlayerEventType.onDocListChanged, map);
        }));


        // This is the page the teacher chose in the room, sent as onDocTeacherChooseIndexChanged.
        // The local slide view's own page changes are sent separately as onDocChooseIndexChanged.
        allDisposable.add(liveRoom.getDocListVM().getObservableOfDocPageIndex().observeOn(AndroidSchedulers.mainThread()).subscribe((Integer index) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("index", index);
            handleEventToFlutter(PlayerEventType.onDocTeacherChooseIndexChanged, map);

        }));

        // Each received chat message is sent as JSON under "data".
        allDisposable.add(liveRoom.getChatVM().getObservableOfReceiveMessage().subscribe((IMessageModel iMessageModel) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("data", new Gson().toJson(iMessageModel));
            handleEventToFlutter(PlayerEventType.onReceiveNewMessage, map);
        }));

        // Class start and class end carry no data and are sent with empty maps.
        allDisposable.add(liveRoom.getObservableOfClassStart().subscribe(i -> {
            HashMap<String, Object> map = new HashMap<>();
            handleEventToFlutter(PlayerEventType.onStart, map);

        }));
        allDisposable.add(liveRoom.getObservableOfClassEnd().subscribe(i -> {
            HashMap<String, Object> map = new HashMap<>();
            handleEventToFlutter(PlayerEventType.onEnd, map);
        }));
        // The kick-out error's code is narrowed to int, as in the other error paths.
        allDisposable.add(liveRoom.getObservableOfKickOut().subscribe(e -> {
            Map<String, Object> map = new HashMap<>();
            map.put("code", (int) e.getCode());
            map.put("msg", e.getMessage());
            handleEventToFlutter(PlayerEventType.onKickOut, map);
        }));
        // Both the local user's id and the invite's target id are sent, so the receiver can tell
        // whether the invite is meant for this user.
        allDisposable.add(liveRoom.getObservableOfSpeakInvite().observeOn(AndroidSchedulers.mainThread()).subscribe((LPSpeakInviteModel lpSpeakInviteModel) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("currentUserId", liveRoom.getCurrentUser().getUserId());
            map.put("toUserId", lpSpeakInviteModel.to);
            map.put("invite", lpSpeakInviteModel.invite);
            handleEventToFlutter(PlayerEventType.onSpeakInvite, map);
        }));
        // The camera and microphone streams each report the new on or off state under "isOpen".
        allDisposable.add(liveRoom.getRecorder().getObservableOfCameraOn().observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean isOpen) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("isOpen", isOpen);
            handleEventToFlutter(PlayerEventType.onCameraToggle, map);
        }));

        allDisposable.add(liveRoom.getRecorder().getObservableOfMicOn().observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean isOpen) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("isOpen", isOpen);
            handleEventToFlutter(PlayerEventType.onMicToggle, map);
        }));

        // A server publish denial carries no details and is sent with an empty map.
        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfMediaDeny().observeOn(AndroidSchedulers.mainThread()).subscribe(iMediaDeny -> {
            HashMap<String, Object> map = new HashMap<>();
            handleEventToFlutter(PlayerEventType.onServerPublishDeny, map);
        }));

        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfMediaControl().observeOn(AndroidSchedulers.mainThread()).subscribe((IMediaControlModel iMediaControlModel) -> {

            Map<String, Object> map = new HashMap<>();
            map.put("isApplyAgreed", iMediaControlModel.isApplyAgreed());
            map.put("isVideoOn", iMediaControlModel.isVideoOn());
            map.put("isAudioOn", iMediaControlModel.isAudioOn());
            handleEventToFlutter(PlayerEventType.onMediaControl, map);
        }));

        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfForbidAllAudio().observeOn(AndroidSchedulers.mainThread()).subscribe(isForbid -> {
            Map<String, Object> map = new HashMap<>();
            map.put("isForbid", isForbid);
            handleEventToFlutter(PlayerEventType.onForbidAllAudio, map);
        }));

        allDisposable.add(liveRoom.getObservableOfPPTVideoSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean isVideoInMain) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("isVideoInMain", isVideoInMain);
            handleEventToFlutter(PlayerEventType.onPPTVideoSwitch, map);
        }));

        // Only the agreed flag of the speak response is forwarded.
        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfSpeakResponse().observeOn(AndroidSchedulers.mainThread()).subscribe(iMediaResponse -> {
            Map<String, Object> map = new HashMap<>();
            map.put("isApplyAgreed", iMediaResponse.isApplyAgreed());
            handleEventToFlutter(PlayerEventType.onRequestSpeakApplyResult, map);
        }));
        // The pending application is cancelled with the SDK before Flutter is told of the denial.
        allDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfSpeakApplyDeny().observeOn(AndroidSchedulers.mainThread()).subscribe(deny -> {
            cancelSpeakApply();
            HashMap<String, Object> map = new HashMap<>();
            handleEventToFlutter(PlayerEventType.onRequestSpeakApplyDeny, map);
        }));


    }

    /**
     * Plays only allMediaModel.get(0). Video is chosen whenever that media has video on, so audio
     * is not played for it even when audio is also on. Example: the first entry has video and
     * audio on and no view is bound, so nothing plays. An empty list does nothing.
     */
    void playAV() {
        Log.i("LmsPlayerPlugin Android", "playAV  allMediaModel=" + allMediaModel);
        if (allMediaModel != null && allMediaModel.size() >= 1) {
            IMediaModel iMediaModel = allMediaModel.get(0);
            if (iMediaModel != null) {
                if (iMediaModel.isVideoOn()) {
                    BJYNativeVideoView videoView = videoViewWeakReference != null ? videoViewWeakReference.get() : null;
                    if (videoView != null) {
                        Log.i("LmsPlayerPlugin Android", "playAV  video");
                        liveRoom.getPlayer().playVideo(iMediaModel.getMediaId(), videoView);
                    }
                } else if (iMediaModel.isAudioOn()) {
                    Log.i("LmsPlayerPlugin Android", "playAV  audio");
                    liveRoom.getPlayer().playAudio(iMediaModel.getMediaId());
                }
            }
        }
    }

    @Override
    public void sendLiveChatMessage(Long playerId, Messages.ChatMessage chatMessage) {
        // Only text and emoji types are sent; any other type is silently ignored.
        if (chatMessage.getType() == Messages.ChatMessageType.text) {
            liveRoom.getChatVM().sendMessage(chatMessage.getContent());
        } else if (chatMessage.getType() == Messages.ChatMessageType.emoji) {
            liveRoom.getChatVM().sendEmojiMessage(chatMessage.getContent());
        }
    }

    @Override
    public void checkIsStart(Long playerId, Messages.Result<Boolean> result) {
        // Reports false before a room has been entered or after it was left.
        result.success(liveRoom != null && liveRoom.isClassStarted());
    }

    @Override
    public void getLiveExpressions(Long playerId, Messages.Result<List<Messages.ExpressionsModel>> result) {

        // Each SDK expression is copied field by field into a Flutter model. Any exception is
        // reported twice: as an exception event with code -1, and as the error of result.
        try {
            List<IExpressionModel> iExpressionModelList = liveRoom.getChatVM().getExpressions();
            List<Messages.ExpressionsModel> list = new ArrayList<>(iExpressionModelList.size());
            for (IExpressionModel item : iExpressionModelList) {
                Messages.ExpressionsModel data = new Messages.ExpressionsModel();
                data.setKey(item.getKey());
                data.setName(item.getName());
                data.setNameEn(item.getNameEn());
                data.setUrl(item.getUrl());
                list.add(data);
            }
            result.success(list);
        } catch (Exception e) {
            sendExceptionToFlutter(-1, e.getMessage());
            result.error(e);
        }


    }

    @Override
    public void attachAudio(Long playerId) {
        // Does nothing if audio is already attached. Otherwise it starts publishing when not yet
        // publishing, then attaches the microphone. It needs liveRoom to be set.
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder == null)
            return;
        if (recorder.isAudioAttached())
            return;

        if (!recorder.isPublishing()) {
            recorder.publish();
        }
        recorder.attachAudio();
    }

    @Override
    public void attachVideo(Long playerId) {

        // Works like attachAudio but for the camera. Publishing starts at most once and is shared
        // by both tracks.
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder == null)
            return;
        if (recorder.isVideoAttached()) {
            return;
        }

        if (!recorder.isPublishing()) {
            recorder.publish();
        }
        recorder.attachVideo();
    }

    @Override
    public void detachAudio(Long playerId) {
        // Does nothing unless audio is attached. Publishing itself continues, so video can still
        // be pushed.
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder == null)
            return;
        if (!recorder.isAudioAttached())
            return;
        recorder.detachAudio();

    }

    @Override
    public void detachVideo(Long playerId) {
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder == null)
            return;
        if (!recorder.isVideoAttached()) {
            return;
        }
        recorder.detachVideo();
    }

    /**
     * leaveLiveRoom passes a null playerId, which is only forwarded to the detach calls. Both
     * tracks are detached before publishing stops, and stopPublishing runs only while still
     * publishing.
     */
    @Override
    public void stopPushStream(Long playerId) {
        if (liveRoom == null)
            return;
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder == null)
            return;
        detachVideo(playerId);
        detachAudio(playerId);
        if (recorder.isPublishing())
            recorder.stopPublishing();

    }

    @Override
    public void sendSpeakInvite(Long playerId, Long userId) {
        // The id is narrowed with intValue, so values outside the int range wrap; for example
        // 4294967301 becomes 5.
        liveRoom.getSpeakQueueVM().sendSpeakInvite(userId.intValue());
    }

    @Override
    public void updateSpeakStatus(Long playerId, Boolean isSpeaking) {
        liveRoom.getMediaVM().updateSpeakStatus(isSpeaking);
    }

    /**
     * Hands the camera view to the recorder for local preview; without a recorder the call has no
     * effect.
     */
    public void setPreview(BJYNativeLiveCameraView liveCameraView) {
        LPRecorder recorder = liveRoom.getRecorder();
        if (recorder != null) {
            recorder.setPreview(liveCameraView);
        }
    }

    @Override
    public void requestSpeakApply(Long playerId, Messages.Result<Boolean> result) {
        // Countdown ticks go to Flutter with the current counter and the timeout. result is
        // answered only on timeout, with true after the application is cancelled. An approval or a
        // denial arrives instead through the speak response and deny streams.
        liveRoom.getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
            @Override
            public void onTimeCountDown(int counter, int timeOut) {
                Map<String, Object> map = new HashMap<>();
                map.put("counter", counter);
                map.put("timeOut", timeOut);
                handleEventToFlutter(PlayerEventType.onRequestSpeakApplyTimeCountDown, map);
            }

            @Override
            public void onTimeOut() {

                cancelSpeakApply();
                result.success(true);
            }
        });
    }

    /**
     * Shared by the Flutter cancel call, the timeout path of requestSpeakApply and the deny
     * handler.
     */
    private void cancelSpeakApply() {
        liveRoom.getSpeakQueueVM().cancelSpeakApply();
    }

    @Override
    public void cancelSpeakApply(Long playerId) {
        cancelSpeakApply();
    }

    @Override
    public void getSpeakApplyListCount(Long playerId, Messages.Result<Long> result) {
        // Returns the current size of the apply list, widened to long for the Flutter result.
        result.success((long) liveRoom.getSpeakQueueVM().getApplyList().size());
    }

    @Override
    public void updatePPTIndex(Long playerId, Long index) {
        // Does nothing when no slide view is bound or it has been collected. A null index goes to
        // page 0; other values are narrowed to int.
        BJYNativeLivePPTView pptView = pptViewWeakReference != null ? pptViewWeakReference.get() : null;
        if (pptView != null) {
            Log.i("LmsPlayerPlugin Android", "updatePPTIndex  index = " + index);
            pptView.updatePage(index == null ? 0 : index.intValue(), true, false);
        }
    }
}
