// Stand-in for the RCT API's EventListener.
package com.gitlab.srcmc.rctapi.api.events;

@FunctionalInterface
public interface EventListener<T> {
    void notify(Event<T> event);
}
