/*
 * Replaces the sound button on the game's Options screen with one that opens MainScreen, a custom
 * volume panel that has one row per SoundSource. Each row has a slider and -/+ buttons. The rows
 * are kept out of the screen's own widget list, so MainScreen positions, paints, scrolls and
 * routes mouse input to them itself. Each volume change writes a volume.<source> property, passes
 * the property set to SoundInterceptor.saveProps and applies the value to the game options. The
 * Config button opens SoundConfigScreen, a paged list of on/off toggles keyed sound.<id> for every
 * registered sound, which are saved through SoundInterceptor.saveSoundProps. TransparentButton
 * draws the flat buttons used along the panel's bottom edge.
 */
package com.example.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod("sgui")
public class SGui {

    public SGui() {
        MinecraftForge.EVENT_BUS.register(this);
        System.out.println("SGui: registered");
    }

    @SubscribeEvent
    public void onClientSetup(final FMLClientSetupEvent event) {
        // intentionally minimal
    }

    // Gdy OptionsScreen zainicjalizowane podmieniamy przycisk dźwięku na przycisk otwierający MainScreen
    @SubscribeEvent
    public void onOptionsInit(final ScreenEvent.Init.Post event) {
        // Runs after any screen finishes init, so every other screen is ignored here.
        if (!(event.getScreen() instanceof OptionsScreen)) return;
        // The button is found by its visible text, compared with the translated "options.sounds"
        // label, so the match depends on the current language producing the same string the button
        // shows.
        String targetLabel = Component.m_237115_("options.sounds").getString();
        Button target = null;
        // Only the first Button whose message matches is taken; later duplicates stay untouched.
        for (GuiEventListener w : event.getListenersList()) {
            if (w instanceof Button b) {
                if (b.m_6035_().getString().equals(targetLabel)) { target = b; break; }
            }
        }
        // If no button matches, the Options screen is left as it is and nothing is logged.
        if (target != null) {
            // The old button is removed before the new one is added, so the two never overlap on
            // screen. The replacement keeps the old label and bounds, and its press opens
            // MainScreen with the Options screen as its parent.
            event.removeListener(target);

            // Tworzymy nowy przycisk bezpiecznie za pomocą standardowego buildera (Brak refleksji na starym obiekcie)
            Button newBtn = Button.m_253074_(target.m_6035_(), (btn) ->
                    Minecraft.m_91087_().m_91152_(new MainScreen(event.getScreen()))
            ).m_252987_(target.m_252754_(), target.m_252907_(), target.m_5711_(), target.m_93694_()).m_253136_();

            // The new button joins the listener list at its end, so its place in keyboard focus
            // order can differ from the original's.
            event.addListener(newBtn);
            System.out.println("SGui: Przycisk podmieniony bezpiecznie (bez refleksji)!");
        }
    }

    // --------------------
    // Main screen: panel + suwaki + przewijanie z paskiem przewijania
    // --------------------
    public static class MainScreen extends Screen {
        /**
         * parent is the screen that Done and Escape return to. props holds the volume.* and
         * spatial keys; it is filled once in the constructor and kept across re-inits, so a resize
         * does not drop unsaved edits.
         */
        private final Screen parent;
        private final Minecraft mc = Minecraft.m_91087_();
        private final Options options;
        private final Path cfgPath;
        private final Path soundsPath;
        private final Properties props = new Properties();

        // layout & widgets
        private int panelX, panelY, panelW, panelH;
        /**
         * The content box is the scrolling area of slider rows. It sits below the title band and
         * above the bottom button row, and its right edge leaves room for the scrollbar.
         */
        private int contentX, contentY, contentW, contentH;
        private int topBandHeight;
        /**
         * sliders, upButtons and downButtons are parallel lists: index i in each belongs to the
         * same SoundSource row, and repositionAll, render and mouse handling all rely on that.
         */
        private final List<SimpleSlider> sliders = new ArrayList<>();
        private final List<Button> upButtons = new ArrayList<>();
        private final List<Button> downButtons = new ArrayList<>();
        /**
         * scrollOffset is in pixels and kept within 0..maxScroll by clampScrollOffset; it survives
         * re-init, so a resize keeps the scroll position where possible.
         */
        private int scrollOffset = 0;
        private int maxScroll = 0;
        /**
         * Set when a click lands on a slider, so later drag and release events go to that slider
         * even if the pointer leaves it.
         */
        private SimpleSlider activeSlider = null;

        // scrollbar UI geometry
        private final int scrollbarWidth = 12;
        /**
         * Thumb dragging is tracked from the press position: the new offset is the offset at press
         * time plus the pointer's vertical movement scaled to scroll range.
         */
        private boolean draggingThumb = false;
        private int thumbDragStartY = 0;
        private int thumbStartOffset = 0;

        private TransparentButton doneBtn;
        private TransparentButton cfgBtn;
        private TransparentButton spatialBtn;

        private final Component defaultTitle = Component.m_237113_("Sound GUI");
        /**
         * displayTitle shows the last changed volume such as "Music — 40%" while adjusting, and
         * mouse release resets it to defaultTitle.
         */
        private Component displayTitle = defaultTitle;

        // alternatywny fioletowy wariant kolorów (wyłączony)
        private static final boolean USE_PURPLE = false;

        public MainScreen(Screen parent) {
            super(Component.m_237113_("Sound GUI"));
            this.parent = parent;
            this.options = mc.f_91066_;
            // Both property files resolve under the game directory's config folder. cfgPath is
            // only read here, while writes go through SoundInterceptor.
            this.cfgPath = mc.f_91069_.toPath().resolve("config").resolve("sgui.properties");
            this.soundsPath = mc.f_91069_.toPath().resolve("config").resolve("sgui_sounds.properties");
            loadProps();
        }

        /**
         * Rebuilds all layout and widgets; it runs on first display and again on each resize,
         * which is why the lists are cleared first.
         */
        @Override
        protected void m_7856_() {
            this.m_169413_();
            sliders.clear(); upButtons.clear(); downButtons.clear();

            // PANEL
            panelW = Math.min(480, this.f_96543_ - 40);
            // Worked example for a 427x240 screen: panelW = min(480, 387) = 387, panelH = min(360,
            // 200) = 200, and centring gives panelX = 213 - 193 = 20, panelY = 120 - 100 = 20.
            panelH = Math.min(360, this.f_96544_ - 40);
            panelX = this.f_96543_ / 2 - panelW / 2;
            panelY = this.f_96544_ / 2 - panelH / 2;

            topBandHeight = 24;

            // content box: shifted left to allow scrollbar at right
            contentX = panelX + 10;
            // Continuing the example: contentX = 30, contentY = 20 + 24 + 10 = 54, contentW = 387
            // - 20 - 12 = 355, contentH = 200 - 24 - 50 = 126.
            contentY = panelY + topBandHeight + 10;
            contentW = panelW - 20 - scrollbarWidth;
            contentH = panelH - topBandHeight - 50;

            SoundSource[] sources = SoundSource.values();
            int gapY = 32;
            int labelWidth = 80;
            int btnW = 16;
            // With contentX = 30 the slider starts at sx = 30 + 80 + 16 + 5 = 131 and is sw = 355
            // - 80 - 32 - 15 = 228 wide, leaving room for the label, the - button on the left and
            // the + button on the right.
            int sx = contentX + labelWidth + btnW + 5;
            int sw = contentW - labelWidth - btnW * 2 - 15;

            for (int i = 0; i < sources.length; i++) {
                SoundSource src = sources[i];
                double rawInitial = readVolumeFromConfigOrOptions(src, 1.0);
                // values above 1.5 are treated as percentages
                if (rawInitial > 1.5) rawInitial /= 100.0;
                // A stored 80 becomes 0.8, while 1.2 is kept as a fraction and then clamped to
                // 1.0.
                final double initial = Math.max(0.0, Math.min(1.0, rawInitial));
                final String key = "volume." + src.m_12676_();
                // The label is the source name with its first character upper-cased, so "music" is
                // shown as "Music".
                final String label = src.m_12676_().substring(0, 1).toUpperCase() + src.m_12676_().substring(1);

                int sy = contentY + i * gapY - scrollOffset;

                // The callback runs on every committed change: it clamps, stores the value under
                // the row's key, saves, pushes it into the game options and updates the title.
                SimpleSlider s = new SimpleSlider(sx, sy, sw, 18, label, initial, vObj -> {
                    // A null value is treated as silence (0.0) rather than throwing.
                    double v = (vObj == null) ? 0.0 : vObj.doubleValue();
                    double norm = Math.max(0.0, Math.min(1.0, v));
                    props.setProperty(key, Double.toString(norm));
                    savePropsAndNotify();
                    setGameVolumeAndRefresh(src, (float) norm);
                    displayTitle = Component.m_237113_(label + " \u2014 " + (int)(norm*100) + "%");
                });

                sliders.add(s);

                // The - and + buttons step by 0.05. increment clamps and then commits, so the
                // callback above also saves and applies the value; at 0.0 the - button leaves it
                // at 0.0.
                Button down = Button.m_253074_(Component.m_237113_("-"), b -> {
                    s.increment(-0.05);
                    displayTitle = Component.m_237113_(label + " \u2014 " + (int)(s.getValue()*100) + "%");
                }).m_252987_(sx - btnW - 2, sy, btnW, 18).m_253136_();
                downButtons.add(down);

                Button up = Button.m_253074_(Component.m_237113_("+"), b -> {
                    s.increment(0.05);
                    displayTitle = Component.m_237113_(label + " \u2014 " + (int)(s.getValue()*100) + "%");
                }).m_252987_(sx + sw + 2, sy, btnW, 18).m_253136_();
                upButtons.add(up);
            }

            int rows = sources.length;
            // With 10 sources and contentH 126: max(0, 320 - 126 + 32) = 226 pixels of scroll.
            // When all rows fit, this is 0 and the scrollbar thumb stays at the top.
            maxScroll = Math.max(0, rows * gapY - contentH + gapY);
            // Clamping here matters after a resize that shrinks maxScroll below the kept
            // scrollOffset.
            clampScrollOffset();

            int bottomY = panelY + panelH - 30;
            int totalButtons = 3;
            int spacing = 10;
            int availableW = panelW - 20;
            // The three bottom buttons share the inner width minus two 10-pixel gaps; with panelW
            // 387, bW = (367 - 20) / 3 = 115, and the remainder pixels go unused.
            int bW = (availableW - spacing * (totalButtons - 1)) / totalButtons;

            // A missing "spatial" property counts as ON, both for the initial label and for the
            // toggle below.
            spatialBtn = new TransparentButton(panelX + 10, bottomY, bW, 22, Component.m_237113_(Boolean.parseBoolean(props.getProperty("spatial","true")) ? "Spatial: ON" : "Spatial: OFF"),
                    () -> {
                        // The toggle reads the current property again instead of caching it, so
                        // the label and stored value cannot drift apart.
                        boolean now = !Boolean.parseBoolean(props.getProperty("spatial","true"));
                        props.setProperty("spatial", Boolean.toString(now));
                        spatialBtn.m_93666_(Component.m_237113_(now ? "Spatial: ON" : "Spatial: OFF"));
                        savePropsAndNotify();
                    }, 0xCC2B2B2B, 0xFF666666);
            // Only these three buttons are added as screen children; the slider rows are drawn and
            // given input by this class itself.
            m_142416_(spatialBtn);

            cfgBtn = new TransparentButton(panelX + 10 + bW + spacing, bottomY, bW, 22, Component.m_237113_("Config"),
                    () -> mc.m_91152_(new SoundConfigScreen(this, soundsPath)),
                    0xCC2B2B2B, 0xFF666666);
            m_142416_(cfgBtn);

            // Done calls m_92169_ on the game options and then returns to the parent screen.
            doneBtn = new TransparentButton(panelX + 10 + (bW + spacing) * 2, bottomY, bW, 22, Component.m_237113_("Done"),
                    () -> { mc.f_91066_.m_92169_(); mc.m_91152_(parent); },
                    0xCC2B2B2B, 0xFF666666);
            m_142416_(doneBtn);

            // Applies scrollOffset and row visibility right away, so the first frame already has
            // correct positions.
            repositionAll();
        }

        private void clampScrollOffset() {
            if (scrollOffset < 0) scrollOffset = 0;
            if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        }

        /**
         * Recomputes every row's position from scrollOffset using the same constants as init;
         * render, wheel scroll and thumb drag all call it, so those constants must stay in step
         * with init.
         */
        private void repositionAll() {
            int gapY = 32;
            int labelWidth = 80;
            int btnW = 16;
            int sx = contentX + labelWidth + btnW + 5;
            int sw = contentW - labelWidth - btnW * 2 - 15;
            for (int i = 0; i < sliders.size(); i++) {
                SimpleSlider s = sliders.get(i);
                int y = contentY + i * gapY - scrollOffset;
                s.m_252865_(sx); s.m_253211_(y); s.m_93674_(sw); s.setHeight(18);
                // A row counts as visible only if its whole 18-pixel height lies inside the
                // content box; a partly scrolled-out row is hidden and disabled, so clipped rows
                // cannot take clicks.
                boolean isVisible = (y >= contentY && y + 18 <= contentY + contentH);
                s.f_93624_ = isVisible; s.f_93623_ = isVisible;
                Button down = downButtons.get(i); down.m_252865_(sx - btnW - 2); down.m_253211_(y); down.f_93624_ = isVisible; down.f_93623_ = isVisible;
                Button up = upButtons.get(i); up.m_252865_(sx + sw + 2); up.m_253211_(y); up.f_93624_ = isVisible; up.f_93623_ = isVisible;
            }

            // The null check covers calls that come before init has created the bottom buttons.
            if (doneBtn != null && cfgBtn != null && spatialBtn != null) {
                int bottomY = panelY + panelH - 30;
                int totalButtons = 3;
                int spacing = 10;
                int availableW = panelW - 20;
                int bW = (availableW - spacing * (totalButtons - 1)) / totalButtons;
                spatialBtn.m_264152_(panelX + 10, bottomY); spatialBtn.m_93674_(bW); spatialBtn.setHeight(22);
                cfgBtn.m_264152_(panelX + 10 + bW + spacing, bottomY); cfgBtn.m_93674_(bW); cfgBtn.setHeight(22);
                doneBtn.m_264152_(panelX + 10 + (bW + spacing) * 2, bottomY); doneBtn.m_93674_(bW); doneBtn.setHeight(22);
            }
        }

        /**
         * Paints the panel, the rows and the scrollbar itself, and leaves only the three bottom
         * buttons to the superclass call.
         */
        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
            this.m_280273_(gui);

            int px = panelX; int py = panelY; int pw = panelW; int ph = panelH;
            int right = px + pw; int bottom = py + ph;

            // dark semi-transparent panel
            int panelColor = 0xAA2E2E2E;
            int topBand = 0xAA3A3A3A;     // slightly lighter band

            // panel main
            gui.m_280509_(px, py, right, bottom, panelColor);
            gui.m_280509_(px, py, right, py + topBandHeight, topBand);

            // panel thin edge glint
            gui.m_280509_(px, py, right, py + 1, 0x66FFFFFF);
            gui.m_280509_(px, bottom - 1, right, bottom, 0x22000000); // subtle bottom shadow

            // panel title
            gui.m_280653_(this.f_96547_, displayTitle, this.f_96543_ / 2, py + 8, 0xFFFFFF);

            // clamp positions (scroll) — recompute each frame for smooth scrolling
            clampScrollOffset();
            // Positions are refreshed every frame, so any scrollOffset change becomes visible on
            // the next render.
            repositionAll();

            // content background (inset)
            gui.m_280509_(contentX - 6, contentY - 6, contentX + contentW + 6, contentY + contentH + 6, 0x11222222);

            // enable scissor for rows
            gui.m_280588_(contentX, contentY, contentX + contentW, contentY + contentH);

            // draw rows & widgets; rows are clipped by scissor, widgets drawn inside panel only
            for (int i = 0; i < sliders.size(); i++) {
                // The slider widget itself is never rendered; its track, fill and thumb are
                // painted here from getValue.
                SimpleSlider s = sliders.get(i);
                int sy = s.m_252907_(); int sh = s.m_93694_();
                if (s.f_93624_) {
                    // draw icon
                    int iconX = contentX + 6; int iconY = sy + sh / 2 - 8;
                    // A circle of radius 7 is centred inside a 16x16 icon box that is vertically
                    // centred on the row.
                    drawCircle(gui, iconX + 8, iconY + 8, 7, 0xFFAAAAAA);

                    // label
                    gui.m_280430_(this.f_96547_, Component.m_237113_(s.getLabel()), contentX + 20, sy + 5, 0xFFFFFF);

                    // draw custom slider track
                    int barX = s.m_252754_(); int barY = sy + sh / 2 - 3; int barW = s.m_5711_(); int barH = 6;
                    gui.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF555555);
                    // The fill is at least 2 pixels even at zero volume. With barW 228 and v 0.5
                    // the fill is 114 pixels wide.
                    float v = s.getValue(); int filledW = Math.max(2, (int)(barW * v));
                    // Values from 0.99 up fill the whole track, so a value that falls just short
                    // of 1.0 still looks full.
                    if (v >= 0.99f) filledW = barW;
                    gui.m_280509_(barX, barY, barX + filledW, barY + barH, 0xFFBFBFBF);
                    // The 8-pixel thumb starts 4 pixels left of the fill's end, so it is centred
                    // on the current value.
                    int thumbX = barX + filledW - 4; int thumbY = barY - 3;
                    gui.m_280509_(thumbX, thumbY, thumbX + 8, thumbY + barH + 6, 0xFF888888);

                    // draw -/+ buttons
                    downButtons.get(i).m_88315_(gui, mouseX, mouseY, partialTicks);
                    // The -/+ buttons are drawn here inside the clip area, because they are not
                    // screen children.
                    upButtons.get(i).m_88315_(gui, mouseX, mouseY, partialTicks);
                }
            }

            // Ends the clipping started for the rows, so the scrollbar and bottom buttons are not
            // clipped to the content box.
            gui.m_280618_();

            // draw scrollbar (right side)
            drawScrollbar(gui, mouseX, mouseY);

            // other widgets (Done/Config/Spatial) drawn after
            super.m_88315_(gui, mouseX, mouseY, partialTicks);

            // thin top highlight on the content box
            gui.m_280509_(contentX - 6, contentY - 6, contentX + contentW + 6, contentY - 5, 0x33FFFFFF);
        }

        private void drawScrollbar(GuiGraphics gui, int mouseX, int mouseY) {
            // The track sits 6 pixels right of the content box, inside the scrollbarWidth space
            // reserved in init.
            int trackX = contentX + contentW + 6; // place at right edge of frame
            int trackY = contentY;
            int trackH = contentH;
            int trackW = scrollbarWidth;
            // track background
            gui.m_280509_(trackX, trackY, trackX + trackW, trackY + trackH, 0x55222222);

            // compute thumb height & position
            int totalHeight = Math.max(1, sliders.size() * 32);
            // The thumb's length is the visible share of the total row height. With 10 rows, 126 /
            // 320 gives 0.39, so the thumb is max(20, 49) = 49 pixels.
            float visibleFrac = Math.min(1f, (float) contentH / totalHeight);
            int thumbH = Math.max(20, (int)(visibleFrac * trackH));
            int maxThumbTravel = trackH - thumbH;
            // The thumb moves in proportion to the scroll: with travel 126 - 49 = 77 and offset
            // 113 of 226, it sits 38 pixels down. The mouse-click and drag handlers repeat this
            // formula, so all three must match.
            int thumbY = trackY + (maxScroll > 0 ? (int)((float) scrollOffset / maxScroll * maxThumbTravel) : 0);
            int thumbX = trackX + 2;
            int thumbW = trackW - 4;
            int base = 0xFF888888;
            gui.m_280509_(thumbX, thumbY, thumbX + thumbW, thumbY + thumbH, base);
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            // The hit area reaches 20 pixels past the content width, so scrolling over the
            // scrollbar track also works.
            if (mouseX >= contentX && mouseX <= contentX + contentW + 20 && mouseY >= contentY && mouseY <= contentY + contentH) {
                // One wheel notch moves 24 pixels; a positive delta lowers the offset and scrolls
                // toward the first row.
                scrollOffset -= (int)(delta * 24);
                clampScrollOffset();
                repositionAll();
                return true;
            }
            return super.m_6050_(mouseX, mouseY, delta);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // scrollbar thumb hit check first
            int trackX = contentX + contentW + 6;
            // Thumb geometry is recomputed here with the same formula as drawScrollbar, so a click
            // matches what was drawn.
            int trackY = contentY;
            int trackH = contentH;
            int totalHeight = Math.max(1, sliders.size() * 32);
            float visibleFrac = Math.min(1f, (float) contentH / totalHeight);
            int thumbH = Math.max(20, (int)(visibleFrac * trackH));
            int maxThumbTravel = trackH - thumbH;
            int thumbY = trackY + (maxScroll > 0 ? (int)((float) scrollOffset / maxScroll * maxThumbTravel) : 0);
            int thumbX = trackX + 2; int thumbW = 8;
            // The thumb is checked before the rows, so a press on it starts a drag and is not
            // passed to any row.
            if (mouseX >= thumbX && mouseX <= thumbX + thumbW && mouseY >= thumbY && mouseY <= thumbY + thumbH) {
                draggingThumb = true;
                // The pointer's Y and the scroll offset are recorded at press time; drag movement
                // is measured against them, not added step by step.
                thumbDragStartY = (int) mouseY;
                thumbStartOffset = scrollOffset;
                return true;
            }

            // then check rows if click inside contentX
            if (mouseX >= contentX && mouseX <= contentX + contentW && mouseY >= contentY && mouseY <= contentY + contentH) {
                // Each row is tried in order: -, then +, then the slider. Hidden rows are
                // disabled, so in practice only visible rows react.
                for (int i = 0; i < sliders.size(); i++) {
                    if (downButtons.get(i).m_6375_(mouseX, mouseY, button)) return true;
                    if (upButtons.get(i).m_6375_(mouseX, mouseY, button)) return true;
                    // The hit slider becomes activeSlider so that later drag and release events
                    // reach it even after the pointer leaves it.
                    if (sliders.get(i).m_6375_(mouseX, mouseY, button)) { activeSlider = sliders.get(i); return true; }
                }
            }
            // Clicks outside the rows fall through to the screen's children, which here are only
            // the three bottom buttons.
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            // Ending a thumb drag takes the release, so nothing else sees it.
            if (draggingThumb) { draggingThumb = false; displayTitle = defaultTitle; return true; }
            if (activeSlider != null) {
                boolean r = activeSlider.m_6348_(mouseX, mouseY, button);
                // The value is committed once more on release, so the final position is saved and
                // applied even if the last drag event did not change it.
                activeSlider.commitValue();
                activeSlider = null;
                displayTitle = defaultTitle;
                return r;
            }
            // The title is reset on every release, including clicks on the bottom buttons.
            displayTitle = defaultTitle;
            return super.m_6348_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
            if (draggingThumb) {
                int trackH = contentH;
                // recompute visible values so thumb geometry is consistent
                int totalHeight = Math.max(1, sliders.size() * 32);
                // Thumb size is recomputed rather than stored, so the drag uses the same geometry
                // as drawScrollbar.
                float visibleFrac = Math.min(1f, (float) contentH / totalHeight);
                int thumbH = Math.max(20, (int)(visibleFrac * trackH));
                int maxThumbTravel = trackH - thumbH;
                int deltaY = (int) mouseY - thumbDragStartY;
                if (maxThumbTravel > 0) {
                    // Pointer movement is converted to scroll pixels by maxScroll /
                    // maxThumbTravel: with 226 and 77, a 10-pixel drag adds about 29 to the
                    // starting offset.
                    float t = thumbStartOffset + (float) deltaY * maxScroll / maxThumbTravel;
                    scrollOffset = Math.max(0, Math.min(maxScroll, (int) t));
                } else {
                    // If the thumb fills the whole track there is nothing to scroll, so the offset
                    // is pinned at 0.
                    scrollOffset = 0;
                }
                repositionAll();
                return true;
            }
            // Each drag step on the active slider commits its value, which means a save and a game
            // volume update on every mouse move.
            if (activeSlider != null && activeSlider.m_7979_(mouseX, mouseY, button, dx, dy)) { activeSlider.commitValue(); return true; }
            return super.m_7979_(mouseX, mouseY, button, dx, dy);
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // 256 = Escape
            if (keyCode == 256) { mc.m_91152_(parent); return true; }
            // Escape goes straight back to the parent without the m_92169_ call that the Done
            // button makes.
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        // -------------------
        // Game-volume refresh
        // -------------------
        private void setGameVolumeAndRefresh(SoundSource src, float value) {
            // The value is clamped again here; any error from setting the option is logged and the
            // screen keeps working.
            float v = Math.max(0f, Math.min(1f, value));
            try {
                mc.f_91066_.m_246669_(src).m_231514_((double) v);
            } catch (Throwable t) {
                System.out.println("SGui: B\u0142\u0105d podczas ustawiania g\u0142o\u015bno\u015bci: " + t.getMessage());
            }

        }

        // -------------------
        // Config helpers
        // -------------------
        private void loadProps() {
            // A missing file leaves props empty, so every volume falls back to the game options;
            // read errors are only logged.
            try { File f = cfgPath.toFile(); if (f.exists()) try (InputStream in = new FileInputStream(f)) { props.load(in); } } catch (Exception e) { System.out.println("SGui: loadProps error: " + e); }
        }

        private void savePropsAndNotify() {
            // All saving is done by SoundInterceptor.saveProps; any Throwable from it is logged,
            // so a failed save never breaks the slider callback.
            try {
                // Zapis delegowany do SoundInterceptor
                SoundInterceptor.saveProps(props);
            } catch (Throwable t) {
                System.out.println("SGui: error syncing with SoundInterceptor: " + t);
            }
        }

        /**
         * The stored property wins when it parses; an unparsable value falls through to the game
         * option's current value, and if that also fails the fallback is returned.
         */
        private double readVolumeFromConfigOrOptions(SoundSource src, double fallback) {
            String key = "volume." + src.m_12676_();
            if (props.containsKey(key)) {
                try { return Double.parseDouble(props.getProperty(key)); } catch (Exception ignored) {}
            }
            try { return mc.f_91066_.m_246669_(src).m_231551_(); } catch (Throwable t) { return fallback; }
        }

        /**
         * Draws a filled circle as one horizontal strip per pixel row.
         */
        private void drawCircle(GuiGraphics gui, int cx, int cy, int r, int color) {
            for (int dy = -r; dy <= r; dy++) {
                // Each strip's half-width comes from the circle equation: with r 7, dy 0 gives a
                // 15-pixel strip and dy ±7 gives a single pixel.
                int w = (int) Math.sqrt((r * r) - (dy * dy));
                gui.m_280509_(cx - w, cy + dy, cx + w + 1, cy + dy + 1, color);
            }
        }

        // -------------------
        // SimpleSlider
        // -------------------
        public static class SimpleSlider extends AbstractSliderButton {
            /**
             * A 0..1 slider that passes its value to a callback; it shows no text of its own, and
             * the owning screen paints both its label and its look.
             */
            private final Consumer<Double> onChange; private final String label;
            public SimpleSlider(int x, int y, int w, int h, String label, double value, Consumer<Double> onChange) {

                // The start value is clamped before it reaches the superclass, so out-of-range or
                // NaN input starts at a valid position.
                super(x, y, w, h, Component.m_237119_(), clamp(value));
                this.onChange = onChange;
                this.label = label;
                this.m_5695_();
            }
            /**
             * NaN maps to 0.0 and everything else is bounded to 0..1; every read and write of the
             * value goes through this.
             */
            private static double clamp(double v) { if (Double.isNaN(v)) return 0.0; if (v < 0.0) return 0.0; if (v > 1.0) return 1.0; return v; }

            @Override protected void m_5695_() {
                // label is drawn by the screen, the slider itself shows no text
                this.m_93666_(Component.m_237119_());
            }

            /**
             * Any exception from the callback is swallowed, so a failing save or volume call
             * cannot break slider input.
             */
            @Override protected void m_5697_() { double v = clamp(this.f_93577_); if (onChange != null) try { onChange.accept(v); } catch (Throwable ignored) {} }
            public float getValue() { return (float) clamp(this.f_93577_); }
            public String getLabel() { return label; }
            /**
             * Lets the screen and the -/+ buttons push the current value to the callback without
             * moving the slider.
             */
            public void commitValue() { m_5697_(); }
            public void setRawValue(double v) { this.f_93577_ = clamp(v); m_5695_(); }
            /**
             * Clamped, so stepping past either end stops at 0 or 1: 0.98 plus 0.05 gives 1.0.
             */
            public void increment(double delta) { setRawValue(this.f_93577_ + delta); commitValue(); }
            /**
             * The value is clamped and committed after every drag step, whether or not the
             * superclass reported that it handled the drag.
             */
            @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) { boolean r = super.m_7979_(mouseX, mouseY, button, dx, dy); this.f_93577_ = clamp(this.f_93577_); commitValue(); return r; }
        }
    }

    // SoundConfigScreen: paginated list with checkboxes (allows toggling registered sounds)
    public static class SoundConfigScreen extends Screen {
        /**
         * page is zero-based and kept across re-init; perPage fixes how many toggle buttons each
         * page shows.
         */
        private final Screen parent; private final Minecraft mc = Minecraft.m_91087_();
        private final Path soundsPath;
        private final Properties soundProps = new Properties();
        private final List<ResourceLocation> allSounds = new ArrayList<>();
        private int page = 0;
        private final int perPage = 12;
        public SoundConfigScreen(Screen parent, Path soundsPath) {
            // Saved toggles are loaded before the registry scan, so the first init already shows
            // their states.
            super(Component.m_237113_("Sound Config")); this.parent = parent; this.soundsPath = soundsPath; loadSounds(); scanRegistry();
        }
        private void loadSounds() {
            // The toggles start from those saved at soundsPath, so a sound turned off earlier still
            // shows "[ ]" and stays off when another one is toggled.
            try { File f = soundsPath.toFile(); if (f.exists()) try (InputStream in = new FileInputStream(f)) { soundProps.load(in); } } catch (Exception e) { System.out.println("SGui: loadSounds error: " + e); }
        }
        private void scanRegistry() {
            try {
                // The sound list is every key of this built-in registry, sorted by its text so the
                // pages keep a fixed order. If the scan fails, the list stays empty and only the
                // navigation buttons appear.
                Set<ResourceLocation> keys = BuiltInRegistries.f_256894_.m_6566_();
                List<ResourceLocation> list = new ArrayList<>(keys);
                list.sort(Comparator.comparing(ResourceLocation::toString));
                allSounds.clear();
                allSounds.addAll(list);
            } catch (Throwable t) {
                System.out.println("SGui: scanRegistry failed: " + t);
            }
        }
        /**
         * Rebuilds the page from scratch; the toggles and the page buttons call it again after
         * changing state, and the clearing call at the start stops widgets from piling up.
         */
        @Override protected void m_7856_() {
            this.m_169413_();
            // With 1000 sounds, page 2 shows indexes 24 to 35; end is capped at the list size, so
            // the last page can be shorter.
            int x = 10; int y = 24; int w = this.f_96543_ - 20; int start = page * perPage; int end = Math.min(allSounds.size(), start + perPage);
            for (int i = start; i < end; i++) {
                ResourceLocation id = allSounds.get(i);
                String key = "sound." + id.toString();
                // Only a stored "false" (any letter case) disables a sound; a missing key or any
                // other text counts as enabled.
                boolean enabled = !"false".equalsIgnoreCase(soundProps.getProperty(key, "true"));
                int yy = y + (i - start) * 22;
                Button toggle = Button.m_253074_(Component.m_237113_((enabled ? "[x] " : "[ ] ") + id.toString()), b -> {
                    // The state is read again when pressed, rather than taken from the captured
                    // enabled flag, so repeated presses keep alternating correctly.
                    boolean now = !"false".equalsIgnoreCase(soundProps.getProperty(key, "true"));
                    soundProps.setProperty(key, Boolean.toString(!now));
                    // Saving comes before the rebuild, so the new "[x]"/"[ ]" label shows the
                    // stored value.
                    saveSounds(); this.m_7856_();
                }).m_252987_(x, yy, w, 20).m_253136_(); this.m_142416_(toggle);
            }
            // This is ceiling division, with at least one page: 1000 sounds give (1000 + 11) / 12
            // = 84 pages, and an empty list shows "1 / 1".
            int totalPages = Math.max(1, (allSounds.size() + perPage - 1) / perPage);
            this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> mc.m_91152_(parent)).m_252987_(this.f_96543_ - 90, this.f_96544_ - 34, 80, 20).m_253136_());
            // The page is clamped at both ends, so "<" on the first page and ">" on the last page
            // only rebuild the same page.
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> { if (page>0) page--; this.m_7856_(); }).m_252987_(10, this.f_96544_ - 34, 40, 20).m_253136_());
            // This button only shows the page number; its press does nothing.
            this.m_142416_(Button.m_253074_(Component.m_237113_((page+1) + " / " + totalPages), b -> {}).m_252987_(60, this.f_96544_ - 34, 80, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> { if (page< totalPages-1) page++; this.m_7856_(); }).m_252987_(150, this.f_96544_ - 34, 40, 20).m_253136_());
        }

        private void saveSounds() {
            try {
                // All writing is delegated to SoundInterceptor.saveSoundProps; exceptions are
                // logged and the in-memory toggles stay as they are.
                SoundInterceptor.saveSoundProps(soundProps);
            } catch (Exception e) {
                System.out.println("SGui: saveSounds error: " + e);
            }
        }

        /**
         * The title is drawn after the widgets so it stays on top of them.
         */
        @Override public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) { this.m_280273_(gui); super.m_88315_(gui, mouseX, mouseY, partialTicks); gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_/2, 8, 0xFFFFFF); }
    }

    // TransparentButton: simple semi-transparent click button
    public static class TransparentButton extends AbstractWidget {
        /**
         * The label is kept in its own field because the render code draws this copy.
         */
        private final int baseColor; private final int hoverColor; private Component message; private final Runnable onPress;
        public TransparentButton(int x, int y, int width, int height, Component message, Runnable onPress, int baseColor, int hoverColor) { super(x, y, width, height, message); this.baseColor = baseColor; this.hoverColor = hoverColor; this.message = message; this.onPress = onPress; }
        /**
         * Updates the local label that render uses, and also tries to set the superclass field
         * named "message" by reflection; if that fails, it is ignored.
         */
        @Override public void m_93666_(Component msg) { this.message = msg; try { Field f = AbstractWidget.class.getDeclaredField("message"); f.setAccessible(true); f.set(this, msg); } catch (Throwable ignored) {} }
        /**
         * The fill uses the hover colour while the mouse is over the button. A light top line and
         * a dark bottom line frame it, and the text is centred: with height 22 it starts (22 - 8)
         * / 2 = 7 pixels down.
         */
        @Override public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) { int color = this.m_198029_() ? this.hoverColor : this.baseColor; gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), color); gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + 1, 0x66FFFFFF); gui.m_280509_(this.m_252754_(), this.m_252907_() + this.m_93694_() - 1, this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), 0x22000000); gui.m_280653_(Minecraft.m_91087_().f_91062_, message, this.m_252754_() + this.m_5711_()/2, this.m_252907_() + (this.m_93694_()-8)/2, 0xFFFFFF); }
        /**
         * Only the primary mouse button inside the bounds triggers onPress. The click counts as
         * handled even if the action throws, because the exception is swallowed.
         */
        @Override public boolean m_6375_(double mouseX, double mouseY, int button) { if (this.m_5953_(mouseX, mouseY) && button == 0) { try { if (onPress != null) onPress.run(); } catch (Throwable ignored) {} return true; } return false; }
        /**
         * Narration uses the widget's default output.
         */
        @Override public void m_168797_(NarrationElementOutput output) { this.m_168802_(output); }
    }
}
