package unnamed;

public final class ContainerBuilder {
}
