// Stand-in for Minecraft (not part of the mod): the font that GuiGraphics draws text with.
package net.minecraft.client.gui;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
}
