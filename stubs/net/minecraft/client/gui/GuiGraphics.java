// Stand-in for Minecraft (not part of the mod): draws rectangles and text on a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString: returns the x where the text ends */
    public int m_280430_(Font font, Component text, int x, int y, int rgb) {
        return text(font, text.getString(), x, y, rgb);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int rgb) {
        text(font, text.getString(), centerX - g.getFontMetrics(font.awt).stringWidth(text.getString()) / 2, y, rgb);
    }

    private int text(Font font, String s, int x, int y, int rgb) {
        g.setFont(font.awt);
        // As in the game, a colour with no alpha is drawn opaque.
        g.setColor(new Color((rgb & 0xFC000000) == 0 ? rgb | 0xFF000000 : rgb, true));
        g.drawString(s, x, y + g.getFontMetrics().getAscent());
        return x + g.getFontMetrics().stringWidth(s);
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    /** disableScissor */
    public void m_280618_() { g.setClip(null); }
}
