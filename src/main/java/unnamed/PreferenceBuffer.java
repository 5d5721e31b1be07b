package unnamed;

/**
 * items is a ListenerMap (DispatchTask kind 10) or an ArrayDeque of strings that kind 26 stores
 * under key in preferences (a SharedPreferences), each followed by separator.
 */
public final class PreferenceBuffer {
    public Object items;
    public Object preferences;
    public Object key;
    public Object separator;
}
