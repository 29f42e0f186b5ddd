// Stand-in for Minecraft (not part of the mod): the narrator's output. The stand-in has no
// narrator, so it is only handed on.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
