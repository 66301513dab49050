// Stand-in for Minecraft's Item (class_1792), its Settings (class_1793) and TooltipContext (class_9635).
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {}

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    public static class class_1793 {}

    public interface class_9635 {}
}
