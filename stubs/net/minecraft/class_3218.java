// Stand-in for Minecraft's ServerWorld (class_3218): a world named by its dimension id.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(class_2960 dimension) {
        super(new class_5321<>(dimension));
    }
}
