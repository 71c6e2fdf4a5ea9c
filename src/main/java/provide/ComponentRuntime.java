package provide;

public final class ComponentRuntime {
    public static int count;
}
