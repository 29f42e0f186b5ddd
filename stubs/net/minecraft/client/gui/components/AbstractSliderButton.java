// Stand-in for Minecraft (not part of the mod): a slider whose value (0..1) follows the mouse x
// across its width on click and drag; drawn as a track with a handle.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    protected void onClick(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    @Override
    protected void onDrag(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    private void setValueFromMouse(double mouseX) {
        double old = f_93577_;
        // Spans the full width; the game's slider uses (mouseX - (x + 4)) / (width - 8), so the
        // same x gives slightly different values.
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - m_252754_()) / width));
        if (f_93577_ != old) {
            m_5697_();
            m_5695_();
        }
    }

    @Override
    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        gui.m_280509_(x, y, x + width, y + height, 0xFF303030);
        int handleX = x + (int) (f_93577_ * (width - 8));
        gui.m_280509_(handleX, y, handleX + 8, y + height, m_198029_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        gui.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }
}
