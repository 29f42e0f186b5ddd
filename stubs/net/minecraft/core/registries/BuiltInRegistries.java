// Stand-in for Minecraft (not part of the mod): the game's registries; the stand-in has the sound one.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;

public class BuiltInRegistries {
    /** SOUND_EVENT */
    public static final Registry f_256894_ = new Registry();
}
