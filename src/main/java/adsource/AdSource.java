package adsource;

import source.SourceEvents;

public final class AdSource {
    public static final SourceEvents.Dispatcher EVENTS = new SourceEvents.Dispatcher();
}
