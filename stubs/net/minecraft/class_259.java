// Stand-in for Minecraft's VoxelShapes (class_259): one shared full cube.
package net.minecraft;

public final class class_259 {
    private static final class_265 FULL_CUBE = new class_265();

    public static class_265 method_1077() {
        return FULL_CUBE;
    }
}
