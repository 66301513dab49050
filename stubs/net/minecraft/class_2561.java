// Stand-in for Minecraft's Text (class_2561). A translatable text reads as its key, as on a server without the mod's lang file.
package net.minecraft;

public interface class_2561 {
    String method_30939();

    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
