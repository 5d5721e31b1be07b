package unnamed;

/** A value made by its producer on the first getValue() and kept from then on. */
public final class Lazy {
    public Producer producer;
    public volatile Object value;

    public Lazy(Producer producer) {
        this.producer = producer;
    }

    public final Object getValue() {
        Object v = value;
        if (v != null) return v;
        synchronized (this) {
            if (value == null) {
                value = producer.produce();
                producer = null;
            }
            return value;
        }
    }
}
