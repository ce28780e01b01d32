// Stand-in for Minecraft's ShulkerBoxSlot (intermediary class_1736), the target of LibJF's ShulkerBoxSlotMixin.
package net.minecraft;

public class class_1736 {
}
