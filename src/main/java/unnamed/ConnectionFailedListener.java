package unnamed;

public interface ConnectionFailedListener {
}
