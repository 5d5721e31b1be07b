package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The fields the encoders register for each message class, in registration order. */
public final class EncoderRegistry {
    public static final Map<Class<?>, List<ValueEncoder>> fields = new HashMap<>();

    /** Pairs a message class with one of its fields, for register. */
    public static Map.Entry<Class<?>, ValueEncoder> bindMessage(Class<?> messageClass, ValueEncoder field) {
        return new AbstractMap.SimpleImmutableEntry<>(messageClass, field);
    }

    /** Adds the field after those already registered for its message class. */
    public static synchronized void register(Map.Entry<Class<?>, ValueEncoder> entry) {
        fields.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(entry.getValue());
    }
}
