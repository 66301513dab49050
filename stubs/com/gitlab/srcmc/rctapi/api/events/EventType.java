// Stand-in for the RCT API's EventType: makes the events of its type.
package com.gitlab.srcmc.rctapi.api.events;

public class EventType<T> {
    public Event<T> create(T value) {
        return new Event<>(this, value);
    }
}
