package audio;

public final class AudioOutputImpl {
    public static final Object releaseLock = new Object();
}
