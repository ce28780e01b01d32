// Stand-in for Minecraft's Tag (intermediary class_3494): a set of entries.
package net.minecraft;

public interface class_3494<T> {
    boolean method_15141(T entry);
}
