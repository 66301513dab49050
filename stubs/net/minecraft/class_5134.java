// Stand-in for Minecraft's EntityAttributes (class_5134): the movement speed attribute.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<Object> field_23719 = new class_6880<>() {};
}
