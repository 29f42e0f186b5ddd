// Stand-in for Minecraft (not part of the mod): the sound file that a SoundInstance resolves to.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record Sound(ResourceLocation location) {
}
