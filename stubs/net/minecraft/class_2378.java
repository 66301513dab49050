// Stand-in for Minecraft's Registry (class_2378): values by id.
package net.minecraft;

public interface class_2378<T> {
    T method_10223(class_2960 id);

    /** The stand-in's own storing step, which register calls. */
    void add(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }
}
