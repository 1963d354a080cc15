// Stand-in for Flutter's embedding (the host that loads this plug-in): only the members called here.
// Encodes null, Boolean, Integer, Long, Double, String, List and Map, tagged by type; an integer
// that fits in 32 bits comes back as Integer. Subclasses add their own types through writeValue
// and readValueOfType.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
  /**
   * Only these types are handled; Flutter's codec also carries byte and typed arrays and big
   * integers, which this stub rejects with IllegalArgumentException.
   */
  private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7, LIST = 12, MAP = 13;

  @Override
  public ByteBuffer encodeMessage(Object message) {
    if (message == null) return null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    writeValue(stream, message);
    ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
    buffer.put(stream.toByteArray());
    return buffer;
  }

  @Override
  public Object decodeMessage(ByteBuffer message) {
    if (message == null) return null;
    message.rewind();
    return readValue(message.order(ByteOrder.LITTLE_ENDIAN));
  }

  private static void writeBytes(ByteArrayOutputStream stream, ByteBuffer buffer) {
    stream.write(buffer.array(), 0, buffer.position());
  }

  /**
   * Always four bytes, unlike Flutter's codec, which writes a size below 254 in one byte and uses
   * a marker byte before longer forms.
   */
  private static void writeSize(ByteArrayOutputStream stream, int size) {
    writeBytes(stream, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(size));
  }

  protected void writeValue(ByteArrayOutputStream stream, Object value) {
    ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
    if (value == null) {
      stream.write(NULL);
    } else if (value instanceof Boolean) {
      stream.write((Boolean) value ? TRUE : FALSE);
    } else if (value instanceof Integer || value instanceof Short || value instanceof Byte
        || (value instanceof Long && (Long) value == ((Long) value).intValue())) {
      stream.write(INT);
      writeBytes(stream, b.putInt(((Number) value).intValue()));
    } else if (value instanceof Long) {
      stream.write(LONG);
      writeBytes(stream, b.putLong((Long) value));
    } else if (value instanceof Float || value instanceof Double) {
      stream.write(DOUBLE);
      writeBytes(stream, b.putDouble(((Number) value).doubleValue()));
    } else if (value instanceof String) {
      byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
      stream.write(STRING);
      writeSize(stream, bytes.length);
      stream.write(bytes, 0, bytes.length);
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      stream.write(LIST);
      writeSize(stream, list.size());
      for (Object item : list) writeValue(stream, item);
    } else if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      stream.write(MAP);
      writeSize(stream, map.size());
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        writeValue(stream, entry.getKey());
        writeValue(stream, entry.getValue());
      }
    } else {
      throw new IllegalArgumentException("Unsupported value: " + value + " of type " + value.getClass());
    }
  }

  protected final Object readValue(ByteBuffer buffer) {
    return readValueOfType(buffer.get(), buffer);
  }

  protected Object readValueOfType(byte type, ByteBuffer buffer) {
    switch (type) {
      case NULL: return null;
      case TRUE: return true;
      case FALSE: return false;
      case INT: return buffer.getInt();
      case LONG: return buffer.getLong();
      case DOUBLE: return buffer.getDouble();
      case STRING: {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
      }
      case LIST: {
        int size = buffer.getInt();
        List<Object> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(readValue(buffer));
        return list;
      }
      case MAP: {
        int size = buffer.getInt();
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
        return map;
      }
      default: throw new IllegalArgumentException("Message corrupted, type " + type);
    }
  }
}
