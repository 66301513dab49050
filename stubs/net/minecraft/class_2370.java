// Stand-in for Minecraft's SimpleRegistry (class_2370): a map from id to value that refuses a taken id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    @Override
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    @Override
    public void add(class_2960 id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
    }
}
