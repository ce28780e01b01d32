// Stand-in for Minecraft's Item (intermediary class_1792); it carries its id, which the game's registry holds.
package net.minecraft;

public record class_1792(class_2960 id) {
}
