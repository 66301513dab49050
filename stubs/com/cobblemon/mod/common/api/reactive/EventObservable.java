// Stand-in for Cobblemon's EventObservable: emit hands each value to the subscribers in priority order.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<ObservableSubscription<T>> subscriptions = new CopyOnWriteArrayList<>();

    public ObservableSubscription<T> subscribe(Priority priority, Function1<T, Unit> handler) {
        ObservableSubscription<T> subscription = new ObservableSubscription<>(priority, handler);
        subscriptions.add(subscription);
        subscriptions.sort(Comparator.comparing(ObservableSubscription::priority));
        return subscription;
    }

    public void emit(T value) {
        for (ObservableSubscription<T> subscription : subscriptions) {
            subscription.handler().invoke(value);
        }
    }
}
