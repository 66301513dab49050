// Stand-in for Minecraft's Entity (class_1297): a world, a position, a velocity and a removed flag.
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    /**
     * Only stores the position; Minecraft's version calls the x, y, z overload, so overriding
     * method_5859 does not affect this.
     */
    public final void method_33574(class_243 pos) {
        this.pos = pos;
    }

    public void method_5859(double x, double y, double z) {
        method_33574(new class_243(x, y, z));
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }
}
