// Stand-in for Forge (not part of the mod): events about a screen. Init.Post is posted after a
// screen's own init; its add/remove change the screen's widgets.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenEvent {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public abstract static class Init extends ScreenEvent {
        private final List<GuiEventListener> listeners;

        protected Init(Screen screen, List<GuiEventListener> listeners) {
            super(screen);
            this.listeners = listeners;
        }

        public List<GuiEventListener> getListenersList() { return Collections.unmodifiableList(listeners); }

        public void addListener(GuiEventListener listener) { listeners.add(listener); }

        public void removeListener(GuiEventListener listener) { listeners.remove(listener); }

        public static class Post extends Init {
            /** listeners is the screen's own widget list. */
            public Post(Screen screen, List<GuiEventListener> listeners) { super(screen, listeners); }
        }
    }
}
