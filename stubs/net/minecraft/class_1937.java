// Stand-in for Minecraft's World (class_1937): block states stored by position; unset positions hold air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    private static final class_2680 AIR = new class_2680(null);
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    /**
     * Always true; Minecraft gives false when the block did not change.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        states.put(pos, state);
        return true;
    }
}
