// Stand-in for Minecraft's ShulkerBoxBlockEntity (intermediary class_2627), the target of LibJF's ShulkerBoxBlockEntityMixin.
package net.minecraft;

public class class_2627 {
}
