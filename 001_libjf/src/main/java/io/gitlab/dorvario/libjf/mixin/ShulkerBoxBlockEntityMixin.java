/*
 * Mixin that overwrites method_5492 on class_2627, returning false exactly when
 * Tags.SHULKER_ILLEGAL.method_15141 is true for the stack's method_7909 result.
 */
package io.gitlab.dorvario.libjf.mixin;

import io.gitlab.dorvario.libjf.data.Tags;

import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2627;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_2627.class)
public class ShulkerBoxBlockEntityMixin {
    /**
     * Overwrite replaces the whole target body, so index and dir play no part in the result.
     */
    @Overwrite
    public boolean method_5492(int index, class_1799 stack, class_2350 dir) {
        return !Tags.SHULKER_ILLEGAL.method_15141(stack.method_7909());
    }
}
