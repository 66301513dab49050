// Stand-in for the RCT API's EventContext: listeners by event type, called when an event of that type is fired.
package com.gitlab.srcmc.rctapi.api.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventContext {
    private final Map<EventType<?>, List<EventListener<?>>> listeners = new ConcurrentHashMap<>();

    public <T> void register(EventType<T> type, EventListener<T> listener) {
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void fire(Event<T> event) {
        for (EventListener<?> listener : listeners.getOrDefault(event.getType(), List.of())) {
            ((EventListener<T>) listener).notify(event);
        }
    }
}
