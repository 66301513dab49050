// Stand-in for Cobblemon's EntityExtensions: the stand-in world has no collisions, so every position is safe.
package com.cobblemon.mod.common.util;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class EntityExtensionsKt {
    public static boolean setPositionSafely(class_1297 entity, class_243 pos) {
        entity.method_33574(pos);
        return true;
    }
}
