// Stand-in for Minecraft's LivingEntity (class_1309): attribute instances by attribute, movement speed at its default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<?>, class_1324> attributes = new HashMap<>();

    protected class_1309(class_1937 world) {
        super(world);
        attributes.put(class_5134.field_23719, new class_1324(0.7));
    }

    public class_1324 method_5996(class_6880<?> attribute) {
        return attributes.get(attribute);
    }
}
