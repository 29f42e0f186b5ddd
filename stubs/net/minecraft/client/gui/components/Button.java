// Stand-in for Minecraft (not part of the mod): a button drawn as a box with its text; a click
// calls its OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void m_93750_(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override
    protected void onClick(double mouseX, double mouseY) { onPress.m_93750_(this); }

    /**
     * The game draws this button from its textured sprite, but this stub fills flat rectangles
     * instead: a black border, then an inner grey picked by f_93623_ and m_198029_, with centred
     * text.
     */
    @Override
    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        gui.m_280509_(x, y, x + width, y + height, 0xFF000000);
        gui.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, !f_93623_ ? 0xFF2A2A2A : m_198029_() ? 0xFF7A7A9A : 0xFF5A5A5A);
        gui.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
