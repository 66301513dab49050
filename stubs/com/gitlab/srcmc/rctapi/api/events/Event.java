// Stand-in for the RCT API's Event: its type and value.
package com.gitlab.srcmc.rctapi.api.events;

public class Event<T> {
    private final EventType<T> type;
    private final T value;

    Event(EventType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public EventType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
