// Stand-in for the RCT API's RCTApi: here only the default instance exists, as no trainer mod registers its own.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.events.EventContext;

import java.util.Map;
import java.util.stream.Stream;

public class RCTApi {
    private static final RCTApi DEFAULT_INSTANCE = new RCTApi();
    private final EventContext eventContext = new EventContext();

    public EventContext getEventContext() {
        return eventContext;
    }

    public static RCTApi getInstance(String id) {
        return DEFAULT_INSTANCE;
    }

    public static Stream<Map.Entry<String, RCTApi>> getInstances() {
        return Stream.of(Map.entry("", DEFAULT_INSTANCE));
    }
}
