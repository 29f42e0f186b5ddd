// Stand-in for Minecraft (not part of the mod): an id such as minecraft:ui.button.click.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
