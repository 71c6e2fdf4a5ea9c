package source;

public final class SourceEvents {
    public static final class Dispatcher {
    }
}
