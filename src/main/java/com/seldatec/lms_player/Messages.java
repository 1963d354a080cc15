// Pigeon-style message bridge between Dart and this plug-in, written by hand for this project
// in the shape Pigeon's Java generator produces (map-wrapped replies). Only what the plug-in
// uses and what the codecs need is included.

package com.seldatec.lms_player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Generated-style classes, one per Pigeon type and API. */
@SuppressWarnings({"unused", "unchecked", "CodeBlock2Expr", "RedundantSuppression"})
public class Messages {

  // Each enum here crosses the channel as its index: toMap writes index and fromMap reads
  // values()[index], so each index must equal the constant's declaration position, and reordering
  // or inserting constants changes what both sides mean.
  public enum SDKPlatform {
    baiJiaYun(0);

    /**
     * Package-private so the data classes in this file can write it in toMap.
     */
    final int index;
    private SDKPlatform(final int index) {
      this.index = index;
    }
  }

  public enum PlayerScenes {
    /**
     * For example record is written as 1 and decoded as values()[1], which is record again;
     * vodRecord sits at the last position, 3.
     */
    live(0),
    record(1),
    vod(2),
    vodRecord(3);

    final int index;
    private PlayerScenes(final int index) {
      this.index = index;
    }
  }

  public enum EnterRoomWay {
    /**
     * Written as 0 or 1 by RoomModel.toMap; any other decoded index fails in fromMap with
     * ArrayIndexOutOfBoundsException.
     */
    roomID(0),
    joinCode(1);

    final int index;
    private EnterRoomWay(final int index) {
      this.index = index;
    }
  }

  public enum UserRole {
    /**
     * Indexes run 0 to 3; a decoded userRole of 4 or more throws in RoomModel.fromMap.
     */
    student(0),
    teacher(1),
    assistant(2),
    visitor(3);

    final int index;
    private UserRole(final int index) {
      this.index = index;
    }
  }

  public enum ChatMessageType {
    /**
     * Written by ChatMessage.toMap; a decoded type of 0 becomes text and 2 becomes image.
     */
    text(0),
    emoji(1),
    image(2);

    final int index;
    private ChatMessageType(final int index) {
      this.index = index;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class InitializeOption {
    /**
     * Every field is nullable, and fromMap leaves a field null when its key is missing from the
     * map.
     */
    private @Nullable ScenesInfo scenesInfo;
    public @Nullable ScenesInfo getScenesInfo() { return scenesInfo; }
    public void setScenesInfo(@Nullable ScenesInfo setterArg) { this.scenesInfo = setterArg; }

    private @Nullable SdkSign sdkSign;
    public @Nullable SdkSign getSdkSign() { return sdkSign; }
    public void setSdkSign(@Nullable SdkSign setterArg) { this.sdkSign = setterArg; }

    private @Nullable Boolean developMode;
    public @Nullable Boolean getDevelopMode() { return developMode; }
    public void setDevelopMode(@Nullable Boolean setterArg) { this.developMode = setterArg; }

    private @Nullable Boolean encrypt;
    public @Nullable Boolean getEncrypt() { return encrypt; }
    public void setEncrypt(@Nullable Boolean setterArg) { this.encrypt = setterArg; }

    /**
     * Nested ScenesInfo and SdkSign values are flattened to plain maps here, so the codec writes
     * them as standard maps without their own type byte and fromMap rebuilds them from those maps.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("scenesInfo", (scenesInfo == null) ? null : scenesInfo.toMap());
      toMapResult.put("sdkSign", (sdkSign == null) ? null : sdkSign.toMap());
      toMapResult.put("developMode", developMode);
      toMapResult.put("encrypt", encrypt);
      return toMapResult;
    }
    /**
     * Reads the plain-map shape toMap produces; a Boolean field holding any other type throws
     * ClassCastException, while a missing or null key just leaves the field null.
     */
    static @NonNull InitializeOption fromMap(@NonNull Map<String, Object> map) {
      InitializeOption pigeonResult = new InitializeOption();
      Object scenesInfo = map.get("scenesInfo");
      pigeonResult.setScenesInfo((scenesInfo == null) ? null : ScenesInfo.fromMap((Map<String, Object>)scenesInfo));
      Object sdkSign = map.get("sdkSign");
      pigeonResult.setSdkSign((sdkSign == null) ? null : SdkSign.fromMap((Map<String, Object>)sdkSign));
      Object developMode = map.get("developMode");
      pigeonResult.setDevelopMode((Boolean)developMode);
      Object encrypt = map.get("encrypt");
      pigeonResult.setEncrypt((Boolean)encrypt);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class SdkSign {
    private @Nullable String customEnvironmentPrefix;
    public @Nullable String getCustomEnvironmentPrefix() { return customEnvironmentPrefix; }
    public void setCustomEnvironmentPrefix(@Nullable String setterArg) { this.customEnvironmentPrefix = setterArg; }

    /**
     * Holds a single key; a null prefix is still written as an explicit null entry.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("customEnvironmentPrefix", customEnvironmentPrefix);
      return toMapResult;
    }
    /**
     * A non-String value under the key throws ClassCastException.
     */
    static @NonNull SdkSign fromMap(@NonNull Map<String, Object> map) {
      SdkSign pigeonResult = new SdkSign();
      Object customEnvironmentPrefix = map.get("customEnvironmentPrefix");
      pigeonResult.setCustomEnvironmentPrefix((String)customEnvironmentPrefix);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class ScenesInfo {
    private @Nullable SDKPlatform sdkPlatform;
    public @Nullable SDKPlatform getSdkPlatform() { return sdkPlatform; }
    public void setSdkPlatform(@Nullable SDKPlatform setterArg) { this.sdkPlatform = setterArg; }

    private @Nullable PlayerScenes playerScenes;
    public @Nullable PlayerScenes getPlayerScenes() { return playerScenes; }
    public void setPlayerScenes(@Nullable PlayerScenes setterArg) { this.playerScenes = setterArg; }

    /**
     * Enums go out as their index, e.g. live becomes 0; a null enum is written as null rather than
     * omitted.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("sdkPlatform", sdkPlatform == null ? null : sdkPlatform.index);
      toMapResult.put("playerScenes", playerScenes == null ? null : playerScenes.index);
      return toMapResult;
    }
    static @NonNull ScenesInfo fromMap(@NonNull Map<String, Object> map) {
      ScenesInfo pigeonResult = new ScenesInfo();
      Object sdkPlatform = map.get("sdkPlatform");
      // The (int) cast unboxes an Integer; a Long value or an index outside values() throws
      // instead of giving null.
      pigeonResult.setSdkPlatform(sdkPlatform == null ? null : SDKPlatform.values()[(int)sdkPlatform]);
      Object playerScenes = map.get("playerScenes");
      pigeonResult.setPlayerScenes(playerScenes == null ? null : PlayerScenes.values()[(int)playerScenes]);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class RoomModel {
    private @Nullable EnterRoomWay enterRoomWay;
    public @Nullable EnterRoomWay getEnterRoomWay() { return enterRoomWay; }
    public void setEnterRoomWay(@Nullable EnterRoomWay setterArg) { this.enterRoomWay = setterArg; }

    private @Nullable Long roomID;
    public @Nullable Long getRoomID() { return roomID; }
    public void setRoomID(@Nullable Long setterArg) { this.roomID = setterArg; }

    private @Nullable String userName;
    public @Nullable String getUserName() { return userName; }
    public void setUserName(@Nullable String setterArg) { this.userName = setterArg; }

    private @Nullable String userNumber;
    public @Nullable String getUserNumber() { return userNumber; }
    public void setUserNumber(@Nullable String setterArg) { this.userNumber = setterArg; }

    /**
     * Not required by anything in this file; when unset it is written as an explicit null and read
     * back as null.
     */
    private @Nullable String userAvatar;
    public @Nullable String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(@Nullable String setterArg) { this.userAvatar = setterArg; }

    private @Nullable UserRole userRole;
    public @Nullable UserRole getUserRole() { return userRole; }
    public void setUserRole(@Nullable UserRole setterArg) { this.userRole = setterArg; }

    private @Nullable String sign;
    public @Nullable String getSign() { return sign; }
    public void setSign(@Nullable String setterArg) { this.sign = setterArg; }

    private @Nullable String joinCode;
    public @Nullable String getJoinCode() { return joinCode; }
    public void setJoinCode(@Nullable String setterArg) { this.joinCode = setterArg; }

    /**
     * Keys must match fromMap exactly; renaming one side alone leaves that field null after a
     * round trip.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("enterRoomWay", enterRoomWay == null ? null : enterRoomWay.index);
      toMapResult.put("roomID", roomID);
      toMapResult.put("userName", userName);
      toMapResult.put("userNumber", userNumber);
      toMapResult.put("userAvatar", userAvatar);
      toMapResult.put("userRole", userRole == null ? null : userRole.index);
      toMapResult.put("sign", sign);
      toMapResult.put("joinCode", joinCode);
      return toMapResult;
    }
    static @NonNull RoomModel fromMap(@NonNull Map<String, Object> map) {
      RoomModel pigeonResult = new RoomModel();
      Object enterRoomWay = map.get("enterRoomWay");
      pigeonResult.setEnterRoomWay(enterRoomWay == null ? null : EnterRoomWay.values()[(int)enterRoomWay]);
      Object roomID = map.get("roomID");
      // Numbers may arrive as Integer or Long; the conditional promotes both to long, so an
      // Integer 77 is stored as 77L, while any other Number type throws ClassCastException.
      pigeonResult.setRoomID((roomID == null) ? null : ((roomID instanceof Integer) ? (Integer)roomID : (Long)roomID));
      Object userName = map.get("userName");
      pigeonResult.setUserName((String)userName);
      Object userNumber = map.get("userNumber");
      pigeonResult.setUserNumber((String)userNumber);
      Object userAvatar = map.get("userAvatar");
      pigeonResult.setUserAvatar((String)userAvatar);
      Object userRole = map.get("userRole");
      // A decoded userRole of 3 becomes visitor; a Long value would throw on the (int) cast.
      pigeonResult.setUserRole(userRole == null ? null : UserRole.values()[(int)userRole]);
      Object sign = map.get("sign");
      pigeonResult.setSign((String)sign);
      Object joinCode = map.get("joinCode");
      pigeonResult.setJoinCode((String)joinCode);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class ChatMessage {
    private @Nullable ChatMessageType type;
    public @Nullable ChatMessageType getType() { return type; }
    public void setType(@Nullable ChatMessageType setterArg) { this.type = setterArg; }

    private @Nullable String content;
    public @Nullable String getContent() { return content; }
    public void setContent(@Nullable String setterArg) { this.content = setterArg; }

    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      // type is written as its index, e.g. emoji as 1, and content as it is.
      toMapResult.put("type", type == null ? null : type.index);
      toMapResult.put("content", content);
      return toMapResult;
    }
    static @NonNull ChatMessage fromMap(@NonNull Map<String, Object> map) {
      ChatMessage pigeonResult = new ChatMessage();
      Object type = map.get("type");
      pigeonResult.setType(type == null ? null : ChatMessageType.values()[(int)type]);
      Object content = map.get("content");
      pigeonResult.setContent((String)content);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class ExpressionsModel {
    private @Nullable String key;
    public @Nullable String getKey() { return key; }
    public void setKey(@Nullable String setterArg) { this.key = setterArg; }

    private @Nullable String name;
    public @Nullable String getName() { return name; }
    public void setName(@Nullable String setterArg) { this.name = setterArg; }

    private @Nullable String nameEn;
    public @Nullable String getNameEn() { return nameEn; }
    public void setNameEn(@Nullable String setterArg) { this.nameEn = setterArg; }

    private @Nullable String url;
    public @Nullable String getUrl() { return url; }
    public void setUrl(@Nullable String setterArg) { this.url = setterArg; }

    /**
     * Plain strings only, so toMap and fromMap need no conversion; the live codec tags this type
     * with 129.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("key", key);
      toMapResult.put("name", name);
      toMapResult.put("nameEn", nameEn);
      toMapResult.put("url", url);
      return toMapResult;
    }
    static @NonNull ExpressionsModel fromMap(@NonNull Map<String, Object> map) {
      ExpressionsModel pigeonResult = new ExpressionsModel();
      Object key = map.get("key");
      pigeonResult.setKey((String)key);
      Object name = map.get("name");
      pigeonResult.setName((String)name);
      Object nameEn = map.get("nameEn");
      pigeonResult.setNameEn((String)nameEn);
      Object url = map.get("url");
      pigeonResult.setUrl((String)url);
      return pigeonResult;
    }
  }

  /** Generated-style class that represents data sent in messages. */
  public static class PlayerDataSourceModel {
    private @Nullable Long id;
    public @Nullable Long getId() { return id; }
    public void setId(@Nullable Long setterArg) { this.id = setterArg; }

    private @Nullable String token;
    public @Nullable String getToken() { return token; }
    public void setToken(@Nullable String setterArg) { this.token = setterArg; }

    private @Nullable String userName;
    public @Nullable String getUserName() { return userName; }
    public void setUserName(@Nullable String setterArg) { this.userName = setterArg; }

    private @Nullable String userIdentity;
    public @Nullable String getUserIdentity() { return userIdentity; }
    public void setUserIdentity(@Nullable String setterArg) { this.userIdentity = setterArg; }

    private @Nullable Boolean autoPlayWhenInited;
    public @Nullable Boolean getAutoPlayWhenInited() { return autoPlayWhenInited; }
    public void setAutoPlayWhenInited(@Nullable Boolean setterArg) { this.autoPlayWhenInited = setterArg; }

    private @Nullable Long sessionId;
    public @Nullable Long getSessionId() { return sessionId; }
    public void setSessionId(@Nullable Long setterArg) { this.sessionId = setterArg; }

    /**
     * Shared by the record and vod codecs, which both tag it 128; token and the user fields pass
     * through unchanged.
     */
    @NonNull Map<String, Object> toMap() {
      Map<String, Object> toMapResult = new HashMap<>();
      toMapResult.put("id", id);
      toMapResult.put("token", token);
      toMapResult.put("userName", userName);
      toMapResult.put("userIdentity", userIdentity);
      toMapResult.put("autoPlayWhenInited", autoPlayWhenInited);
      toMapResult.put("sessionId", sessionId);
      return toMapResult;
    }
    static @NonNull PlayerDataSourceModel fromMap(@NonNull Map<String, Object> map) {
      PlayerDataSourceModel pigeonResult = new PlayerDataSourceModel();
      Object id = map.get("id");
      // Same Integer-or-Long widening as RoomModel.roomID: an id decoded as Integer 77 becomes
      // 77L.
      pigeonResult.setId((id == null) ? null : ((id instanceof Integer) ? (Integer)id : (Long)id));
      Object token = map.get("token");
      pigeonResult.setToken((String)token);
      Object userName = map.get("userName");
      pigeonResult.setUserName((String)userName);
      Object userIdentity = map.get("userIdentity");
      pigeonResult.setUserIdentity((String)userIdentity);
      Object autoPlayWhenInited = map.get("autoPlayWhenInited");
      pigeonResult.setAutoPlayWhenInited((Boolean)autoPlayWhenInited);
      Object sessionId = map.get("sessionId");
      // sessionId widens the same way; a missing key stays null rather than becoming 0.
      pigeonResult.setSessionId((sessionId == null) ? null : ((sessionId instanceof Integer) ? (Integer)sessionId : (Long)sessionId));
      return pigeonResult;
    }
  }

  // Callback for methods that answer later: the channel reply is sent only when success or error
  // is called, so an implementation that calls neither leaves Dart without a reply.
  public interface Result<T> {
    void success(T result);
    void error(Throwable error);
  }

  // Tags its three data types with bytes 128 to 130, above the standard codec's own type codes,
  // and hands everything else to StandardMessageCodec.
  private static class LMSPlayerPluginApiCodec extends StandardMessageCodec {
    /**
     * Stateless, so this one shared instance serves every call; getCodec returns it.
     */
    public static final LMSPlayerPluginApiCodec INSTANCE = new LMSPlayerPluginApiCodec();
    private LMSPlayerPluginApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        // (byte)128 is the byte -128, which is what readValueOfType receives for the 0x80 that
        // stream.write(128) stores; 129 and 130 map the same way.
        case (byte)128:
          // The tag is followed by an ordinary map, read with readValue and rebuilt by fromMap.
          return InitializeOption.fromMap((Map<String, Object>) readValue(buffer));
        case (byte)129:
          return ScenesInfo.fromMap((Map<String, Object>) readValue(buffer));
        case (byte)130:
          return SdkSign.fromMap((Map<String, Object>) readValue(buffer));
        default:
          // Untagged values, including all standard types below 128, are decoded by
          // StandardMessageCodec, which rejects tags it does not know.
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      // Checks the data classes first; anything else, including the maps that toMap returns,
      // reaches the standard writer.
      if (value instanceof InitializeOption) {
        stream.write(128);
        // Writes the map through this same override, which falls to super.writeValue since a map
        // is not one of the data classes.
        writeValue(stream, ((InitializeOption) value).toMap());
      } else if (value instanceof ScenesInfo) {
        stream.write(129);
        writeValue(stream, ((ScenesInfo) value).toMap());
      } else if (value instanceof SdkSign) {
        stream.write(130);
        writeValue(stream, ((SdkSign) value).toMap());
      } else {
        // The standard writer hands list and map elements back to this override, so a data object
        // inside a list still gets its tag.
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated-style interface from Pigeon that represents a handler of messages from Flutter. */
  public interface LMSPlayerPluginApi {
    /**
     * Synchronous methods reply {"result": null} once they return; createPlayer answers through
     * its Result with the player id.
     */
    void initializeSDK(@NonNull InitializeOption option);
    void createPlayer(@NonNull ScenesInfo info, Result<Long> result);
    void destroyPlayer(@NonNull Long playerId);

    /** The codec used by LMSPlayerPluginApi. */
    static MessageCodec<Object> getCodec() {
      // Both setup and any caller encoding these messages must use this instance, since the tags
      // it writes are defined only in this codec.
      return LMSPlayerPluginApiCodec.INSTANCE;
    }

    /** Sets up an instance of `LMSPlayerPluginApi` to handle messages through the `binaryMessenger`; a null api clears the handlers. */
    static void setup(BinaryMessenger binaryMessenger, LMSPlayerPluginApi api) {
      // Each channel lambda reads its arguments by position from the decoded list; a null api
      // installs a null handler on every channel, clearing all three.
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSPlayerPluginApi.initializeSDK", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // initializeSDK runs before the reply is built, so a RuntimeException it throws becomes an
        // error reply instead of a null result.
        api.initializeSDK((InitializeOption) args.get(0));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSPlayerPluginApi.createPlayer", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // No reply here: it goes out when the implementation calls the Result, possibly after this
        // lambda returns.
        api.createPlayer((ScenesInfo) args.get(0), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSPlayerPluginApi.destroyPlayer", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // toLong accepts the id as Integer or Long, e.g. Integer 5 becomes 5L.
        api.destroyPlayer(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
    }
  }

  // Reuses the tag numbers of the other codecs for different types, so a message must be decoded
  // with the codec of the API that encoded it; 128 here means ChatMessage, not InitializeOption.
  private static class LMSLivePlayerApiCodec extends StandardMessageCodec {
    public static final LMSLivePlayerApiCodec INSTANCE = new LMSLivePlayerApiCodec();
    private LMSLivePlayerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte)128:
          return ChatMessage.fromMap((Map<String, Object>) readValue(buffer));
        case (byte)129:
          return ExpressionsModel.fromMap((Map<String, Object>) readValue(buffer));
        case (byte)130:
          return RoomModel.fromMap((Map<String, Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof ChatMessage) {
        stream.write(128);
        writeValue(stream, ((ChatMessage) value).toMap());
      } else if (value instanceof ExpressionsModel) {
        stream.write(129);
        writeValue(stream, ((ExpressionsModel) value).toMap());
      } else if (value instanceof RoomModel) {
        stream.write(130);
        writeValue(stream, ((RoomModel) value).toMap());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated-style interface from Pigeon that represents a handler of messages from Flutter. */
  public interface LMSLivePlayerApi {
    /**
     * Five methods here take a Result and reply when it is called; the other ten reply with a null
     * result as soon as they return.
     */
    void enterLiveRoom(@NonNull Long playerId, @NonNull RoomModel roomModel, Result<Boolean> result);
    void sendLiveChatMessage(@NonNull Long playerId, @NonNull ChatMessage message);
    void checkIsStart(@NonNull Long playerId, Result<Boolean> result);
    void getLiveExpressions(@NonNull Long playerId, Result<List<ExpressionsModel>> result);
    void attachAudio(@NonNull Long playerId);
    void attachVideo(@NonNull Long playerId);
    void detachAudio(@NonNull Long playerId);
    void detachVideo(@NonNull Long playerId);
    void stopPushStream(@NonNull Long playerId);
    void sendSpeakInvite(@NonNull Long playerId, @NonNull Long userNumber);
    void updateSpeakStatus(@NonNull Long playerId, @NonNull Boolean isSpeak);
    void requestSpeakApply(@NonNull Long playerId, Result<Boolean> result);
    void cancelSpeakApply(@NonNull Long playerId);
    void getSpeakApplyListCount(@NonNull Long playerId, Result<Long> result);
    void updatePPTIndex(@NonNull Long playerId, @NonNull Long index);

    /** The codec used by LMSLivePlayerApi. */
    static MessageCodec<Object> getCodec() {
      return LMSLivePlayerApiCodec.INSTANCE;
    }

    /** Sets up an instance of `LMSLivePlayerApi` to handle messages through the `binaryMessenger`; a null api clears the handlers. */
    static void setup(BinaryMessenger binaryMessenger, LMSLivePlayerApi api) {
      // The room model arrives already rebuilt by the live codec, so the cast succeeds only when
      // it was sent with tag 130.
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.enterLiveRoom", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.enterLiveRoom(toLong(args.get(0)), (RoomModel) args.get(1), replyResult(wrapped, reply));
      });
      // The null result is written only after sendLiveChatMessage returns, so an exception it
      // throws is replied as an error.
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.sendLiveChatMessage", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.sendLiveChatMessage(toLong(args.get(0)), (ChatMessage) args.get(1));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.checkIsStart", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.checkIsStart(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.getLiveExpressions", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // A success value here is a list of ExpressionsModel, each written with tag 129 by the
        // live codec.
        api.getLiveExpressions(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.attachAudio", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.attachAudio(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.attachVideo", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.attachVideo(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.detachAudio", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.detachAudio(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.detachVideo", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.detachVideo(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.stopPushStream", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.stopPushStream(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.sendSpeakInvite", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // Both the player id and userNumber go through toLong, so either may arrive as Integer.
        api.sendSpeakInvite(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.updateSpeakStatus", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // isSpeak is cast directly, so a non-Boolean second argument throws ClassCastException and
        // setUpChannel replies it as an error.
        api.updateSpeakStatus(toLong(args.get(0)), (Boolean) args.get(1));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.requestSpeakApply", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.requestSpeakApply(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.cancelSpeakApply", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.cancelSpeakApply(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.getSpeakApplyListCount", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.getSpeakApplyListCount(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSLivePlayerApi.updatePPTIndex", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // A null index stays null through toLong and reaches updatePPTIndex as null.
        api.updatePPTIndex(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
    }
  }

  // Knows only PlayerDataSourceModel, tagged 128; every other value uses the standard codec.
  private static class LMSRecordPlayerApiCodec extends StandardMessageCodec {
    public static final LMSRecordPlayerApiCodec INSTANCE = new LMSRecordPlayerApiCodec();
    private LMSRecordPlayerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte)128:
          return PlayerDataSourceModel.fromMap((Map<String, Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof PlayerDataSourceModel) {
        stream.write(128);
        writeValue(stream, ((PlayerDataSourceModel) value).toMap());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated-style interface from Pigeon that represents a handler of messages from Flutter. */
  public interface LMSRecordPlayerApi {
    /**
     * Every method here replies {"result": null} once it returns; none of them takes a Result.
     */
    void setUpPlayerDataSource(@NonNull Long playerId, @NonNull PlayerDataSourceModel model);
    void playOrPause(@NonNull Long playerId);
    void seek(@NonNull Long playerId, @NonNull Long targetTime);
    void play(@NonNull Long playerId);
    void pause(@NonNull Long playerId);
    void changeDefinition(@NonNull Long playerId, @NonNull Long definitionIndex);
    void changePlayRate(@NonNull Long playerId, @NonNull Double rate);

    /** The codec used by LMSRecordPlayerApi. */
    static MessageCodec<Object> getCodec() {
      // Requests and replies on the record channels are encoded and decoded with this codec only.
      return LMSRecordPlayerApiCodec.INSTANCE;
    }

    /** Sets up an instance of `LMSRecordPlayerApi` to handle messages through the `binaryMessenger`; a null api clears the handlers. */
    static void setup(BinaryMessenger binaryMessenger, LMSRecordPlayerApi api) {
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.setUpPlayerDataSource", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        // The source model arrives already rebuilt by the record codec from its tagged map.
        api.setUpPlayerDataSource(toLong(args.get(0)), (PlayerDataSourceModel) args.get(1));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.playOrPause", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.playOrPause(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.seek", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.seek(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.play", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.play(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.pause", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.pause(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.changeDefinition", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.changeDefinition(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSRecordPlayerApi.changePlayRate", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.changePlayRate(toLong(args.get(0)), toDouble(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
    }
  }

  // Behaves like the record codec, so a PlayerDataSourceModel encoded by either is read the same
  // by both.
  private static class LMSVodPlayerApiCodec extends StandardMessageCodec {
    public static final LMSVodPlayerApiCodec INSTANCE = new LMSVodPlayerApiCodec();
    private LMSVodPlayerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte)128:
          return PlayerDataSourceModel.fromMap((Map<String, Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof PlayerDataSourceModel) {
        stream.write(128);
        writeValue(stream, ((PlayerDataSourceModel) value).toMap());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated-style interface from Pigeon that represents a handler of messages from Flutter. */
  public interface LMSVodPlayerApi {
    /**
     * Differs from the record API in newPlayBackRoom, enterPlayBackRoom and getExpressions; the
     * last two reply through their Result.
     */
    void newPlayBackRoom(@NonNull Long playerId, @NonNull PlayerDataSourceModel model);
    void enterPlayBackRoom(@NonNull Long playerId, Result<Boolean> result);
    /**
     * Its success value is a map of strings, unlike the live API's list of ExpressionsModel.
     */
    void getExpressions(@NonNull Long playerId, Result<Map<String, String>> result);
    void playOrPause(@NonNull Long playerId);
    void seek(@NonNull Long playerId, @NonNull Long targetTime);
    void play(@NonNull Long playerId);
    void pause(@NonNull Long playerId);
    void changeDefinition(@NonNull Long playerId, @NonNull Long definitionIndex);
    void changePlayRate(@NonNull Long playerId, @NonNull Double rate);

    /** The codec used by LMSVodPlayerApi. */
    static MessageCodec<Object> getCodec() {
      return LMSVodPlayerApiCodec.INSTANCE;
    }

    /** Sets up an instance of `LMSVodPlayerApi` to handle messages through the `binaryMessenger`; a null api clears the handlers. */
    static void setup(BinaryMessenger binaryMessenger, LMSVodPlayerApi api) {
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.newPlayBackRoom", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.newPlayBackRoom(toLong(args.get(0)), (PlayerDataSourceModel) args.get(1));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.enterPlayBackRoom", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.enterPlayBackRoom(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.getExpressions", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.getExpressions(toLong(args.get(0)), replyResult(wrapped, reply));
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.playOrPause", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.playOrPause(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.seek", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.seek(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.play", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.play(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.pause", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.pause(toLong(args.get(0)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.changeDefinition", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.changeDefinition(toLong(args.get(0)), toLong(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
      setUpChannel(binaryMessenger, "dev.flutter.pigeon.LMSVodPlayerApi.changePlayRate", getCodec(), api == null ? null : (args, wrapped, reply) -> {
        api.changePlayRate(toLong(args.get(0)), toDouble(args.get(1)));
        wrapped.put("result", null);
        reply.reply(wrapped);
      });
    }
  }

  /** Handles one call: args are the decoded argument list; replies go out as {@code wrapped} through {@code reply}. */
  private interface CallHandler {
    /**
     * The handler must send a reply itself, either directly after filling wrapped or by handing
     * both to replyResult.
     */
    void handle(ArrayList<Object> args, Map<String, Object> wrapped, BasicMessageChannel.Reply<Object> reply);
  }

  /**
   * One channel per API method, as Pigeon sets them up. Each message gets a fresh reply map; an
   * Error or RuntimeException thrown while handling it is replied as {"error": wrapError(e)}. A
   * null handler clears the channel's handler.
   */
  private static void setUpChannel(BinaryMessenger binaryMessenger, String name, MessageCodec<Object> codec, CallHandler handler) {
    // A new channel object per registration; it passes the handler to the messenger under this
    // channel name.
    BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, name, codec);
    if (handler != null) {
      channel.setMessageHandler((message, reply) -> {
        // Fresh for each message, so replies to overlapping calls on the same channel never share
        // a map.
        Map<String, Object> wrapped = new HashMap<>();
        try {
          // A message that is not an ArrayList throws ClassCastException here, and a null message
          // fails at args.get with NullPointerException; both are caught below.
          ArrayList<Object> args = (ArrayList<Object>) message;
          handler.handle(args, wrapped, reply);
        } catch (Error | RuntimeException exception) {
          wrapped.put("error", wrapError(exception));
          reply.reply(wrapped);
        }
      });
    } else {
      // Clears the handler so messages on this channel no longer reach the previous API.
      channel.setMessageHandler(null);
    }
  }

  /** Integer arguments arrive as Integer or Long depending on size. */
  private static Long toLong(Object x) {
    // Returns null for null, otherwise widens any Number, e.g. Integer 5 to 5L; a non-Number
    // throws ClassCastException, which setUpChannel turns into an error reply.
    return (x == null) ? null : ((Number) x).longValue();
  }

  // Same pattern for doubles: Integer 2 becomes 2.0, and Double 1.5 stays 1.5.
  private static Double toDouble(Object x) {
    return (x == null) ? null : ((Number) x).doubleValue();
  }

  /** The Result handed to an API method: success replies {"result": value}, error replies {"error": wrapError(error)}. */
  private static <T> Result<T> replyResult(Map<String, Object> wrapped, BasicMessageChannel.Reply<Object> reply) {
    // Each call builds a new Result bound to this message's map and reply, so results cannot cross
    // between calls.
    return new Result<T>() {
      public void success(T result) {
        // Writes into the map setUpChannel created for this message, so the reply carries only
        // this call's keys.
        wrapped.put("result", result);
        reply.reply(wrapped);
      }
      public void error(Throwable error) {
        // Errors are flattened by wrapError, so any Throwable, not only a RuntimeException,
        // reaches Dart as a map.
        wrapped.put("error", wrapError(error));
        reply.reply(wrapped);
      }
    };
  }

  // The code is the exception's simple class name and details is always null; e.g. new
  // IllegalStateException("busy") gives {"message": "busy", "code": "IllegalStateException",
  // "details": null}, and a null message stays null.
  @NonNull private static Map<String, Object> wrapError(@NonNull Throwable exception) {
    Map<String, Object> errorMap = new HashMap<>();
    errorMap.put("message", exception.getMessage());
    errorMap.put("code", exception.getClass().getSimpleName());
    errorMap.put("details", null);
    return errorMap;
  }
}
