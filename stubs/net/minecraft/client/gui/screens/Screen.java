// Stand-in for Minecraft (not part of the mod): a screen with its widgets. A click goes to the
// first widget that takes it, drag and release to that widget, the wheel to the widget under the
// mouse; Escape closes the screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<GuiEventListener> widgets = new ArrayList<>();
    private GuiEventListener clicked;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Called by the game on setScreen: the window size, the screen's own init, then ScreenEvent.Init.Post. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.f_91062_;
        m_169413_();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, widgets));
    }

    /** init */
    protected void m_7856_() {
    }

    /** clearWidgets */
    protected void m_169413_() { widgets.clear(); }

    /** addRenderableWidget */
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** children */
    public List<GuiEventListener> m_6702_() { return Collections.unmodifiableList(widgets); }

    /** render */
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener w : List.copyOf(widgets)) {
            if (w instanceof AbstractWidget widget) widget.m_88315_(gui, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics gui) { gui.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Stops at the first widget that takes the click: a press may rebuild the widget list.
        for (int i = 0; i < widgets.size(); i++) {
            GuiEventListener w = widgets.get(i);
            if (w.m_6375_(mouseX, mouseY, button)) {
                clicked = w;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        GuiEventListener w = clicked;
        clicked = null;
        return w != null && w.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return clicked != null && clicked.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener w : widgets) {
            if (w.m_5953_(mouseX, mouseY)) return w.m_6050_(mouseX, mouseY, delta);
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        Minecraft.m_91087_().m_91152_(null);
        return true;
    }
}
