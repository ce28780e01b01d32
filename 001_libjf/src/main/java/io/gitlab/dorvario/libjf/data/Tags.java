/*
 * Holds one item tag taken from Fabric's TagRegistry under the id "libjf:shulker_boxes_illegal".
 */
package io.gitlab.dorvario.libjf.data;

import net.fabricmc.fabric.api.tag.TagRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3494;

public class Tags {
    public static final class_3494<class_1792> SHULKER_ILLEGAL = TagRegistry.item(new class_2960("libjf:shulker_boxes_illegal"));
}
