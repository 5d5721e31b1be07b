package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields the encoders register for each message class, in registration order. Also holds
 * string helpers used elsewhere.
 */
public final class EncoderRegistry {
    public static final Map<Class<?>, List<ValueEncoder>> fields = new HashMap<>();

    /** Pairs a message class with one of its fields, for register. */
    public static Map.Entry<Class<?>, ValueEncoder> bindMessage(Class<?> messageClass, ValueEncoder field) {
        return new AbstractMap.SimpleImmutableEntry<>(messageClass, field);
    }

    /** The same pairing, under the name SessionEncoder and ClientSessionEncoder call. */
    public static Map.Entry<Class<?>, ValueEncoder> withEncoder(Class<?> messageClass, ValueEncoder field) {
        return bindMessage(messageClass, field);
    }

    /** Adds the field after those already registered for its message class. */
    public static synchronized void register(Map.Entry<Class<?>, ValueEncoder> entry) {
        fields.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(entry.getValue());
    }

    /** builder's text, then value, then suffix. */
    public static String appendField(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** builder's text, then first, then second. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
