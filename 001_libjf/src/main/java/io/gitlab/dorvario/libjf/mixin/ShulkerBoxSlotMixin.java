/*
 * Mixin that overwrites method_7680 on class_1736, with the same Tags.SHULKER_ILLEGAL check used
 * for class_2627.
 */
package io.gitlab.dorvario.libjf.mixin;

import io.gitlab.dorvario.libjf.data.Tags;

import net.minecraft.class_1736;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@SuppressWarnings("unused")
@Mixin(class_1736.class)
public class ShulkerBoxSlotMixin {
    /**
     * As an Overwrite, the original body never runs, and the tag check alone decides the result.
     */
    @Overwrite
    public boolean method_7680(class_1799 stack) {
        return !Tags.SHULKER_ILLEGAL.method_15141(stack.method_7909());
    }
}
