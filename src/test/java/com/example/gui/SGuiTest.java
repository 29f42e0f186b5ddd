/*
 * Runs the mod inside the game classes: one Minecraft over a temporary game directory is built,
 * and the SGui and SoundInterceptor classes are loaded once for the whole class. Each test then
 * resets both properties files and works the screens through their mouse and key methods. Helpers
 * find widgets by their text, press their centres and collect the text a screen draws. Results are
 * read back from the drawn text, the files under config, options.txt, the game's volume options
 * and the sound that playSound returns. Tests on the Sound GUI reach it from a fresh OptionsScreen
 * through its options.sounds button.
 */
package com.example.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.fml.ModLoader;

/**
 * Drives the mod as the stand-in game loads it. In the 854x480 window the Sound GUI rows start at
 * y 94, 32 px apart, inside a content box 94..380; the slider spans x 298..619, "-" 280..296,
 * "+" 621..637 and the scrollbar thumb x 653..661.
 */
class SGuiTest {
    /**
     * Being static, the directory is made once and shared by every test, so files written by one
     * test are still there for the next; emptyConfig resets the two properties files but not
     * options.txt.
     */
    @TempDir
    static Path gameDir;
    static Minecraft mc;
    /**
     * Row names in the order the Sound GUI lists them from the top; rowLabels results are compared
     * with sublists of it.
     */
    static final List<String> ROWS = List.of("Master", "Music", "Record", "Weather", "Block", "Hostile", "Neutral", "Player", "Ambient", "Voice");

    @BeforeAll
    static void loadMod() throws Exception {
        // The game is built before the mod classes load, and its constructor stores it as the
        // instance that Minecraft.m_91087_ returns, which the widgets use to draw text and play
        // their click sound.
        mc = new Minecraft(gameDir.toFile());
        ModLoader.load(SGui.class);
        ModLoader.load(SoundInterceptor.class);
    }

    @BeforeEach
    void emptyConfig() {
        // Each test starts from empty volume and spatial properties and no sound switches,
        // whatever the tests before it saved.
        SoundInterceptor.saveProps(new Properties());
        SoundInterceptor.saveSoundProps(new Properties());
    }

    /**
     * Read afresh on each call, so after a press that opens another screen every helper works on
     * the new one.
     */
    private static Screen screen() { return mc.f_91080_; }

    private static void click(double x, double y) {
        // Button 0 is the left button, the only one the widgets accept; the slider test reads the
        // saved volume only after the release, so the release matters as well as the press.
        screen().m_6375_(x, y, 0);
        screen().m_6348_(x, y, 0);
    }

    /**
     * Returns the first widget in the screen's m_6702_ list whose text equals the label exactly;
     * tests also call it on its own as an assertion that a label is shown, since a missing one
     * throws an AssertionError naming the screen.
     */
    private static AbstractWidget widget(String label) {
        for (Object w : screen().m_6702_()) {
            if (w instanceof AbstractWidget a && a.m_6035_().getString().equals(label)) return a;
        }
        throw new AssertionError("no widget " + label + " on " + screen());
    }

    private static void press(String label) {
        AbstractWidget w = widget(label);
        // Clicks the widget's centre: for the 150x20 options.sounds button at 272,146 that is
        // 347,156.
        click(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0);
    }

    /** The texts that the current screen draws. */
    private static List<String> drawn() {
        List<String> texts = new ArrayList<>();
        // Renders into a throwaway image with the mouse at 0,0 and replaces both text methods, so
        // strings are recorded in draw order instead of painted; the recorded text bypasses the
        // scissor clip, so a row counts as hidden only when the screen skips drawing its text.
        screen().m_88315_(new GuiGraphics(new BufferedImage(Minecraft.WIDTH, Minecraft.HEIGHT, BufferedImage.TYPE_INT_ARGB)) {
            @Override public int m_280430_(Font f, Component c, int x, int y, int rgb) { texts.add(c.getString()); return x; }
            @Override public void m_280653_(Font f, Component c, int x, int y, int rgb) { texts.add(c.getString()); }
        }, 0, 0, 0);
        return texts;
    }

    private static List<String> rowLabels() {
        List<String> labels = drawn();
        // Keeps only exact row names, in draw order; slider texts such as "Master — 50%" do not
        // match, so what remains are the rows' plain labels.
        labels.retainAll(ROWS);
        return labels;
    }

    private static Properties config(String name) throws Exception {
        Properties p = new Properties();
        // A file that has not been written yet makes FileInputStream throw, which fails the test
        // instead of giving empty properties.
        try (InputStream in = new FileInputStream(gameDir.resolve("config").resolve(name).toFile())) { p.load(in); }
        return p;
    }

    private static OptionsScreen openSoundGui() {
        // The options screen is returned so tests can check that Done and Escape in the Sound GUI
        // come back to this very object; the assertion below shows that pressing options.sounds
        // opens SGui.MainScreen.
        OptionsScreen options = new OptionsScreen(null, mc.f_91066_);
        mc.m_91152_(options);
        press("options.sounds");
        assertInstanceOf(SGui.MainScreen.class, screen());
        return options;
    }

    private static SimpleSoundInstance cow() {
        // Volume 0.8 and pitch 1.0 in the NEUTRAL category; the interception test scales that 0.8.
        return new SimpleSoundInstance(new ResourceLocation("minecraft", "entity.cow.ambient"), SoundSource.NEUTRAL, 0.8F, 1.0F);
    }

    @Test
    void optionsSoundsButtonIsReplacedOnlyOnTheOptionsScreen() {
        mc.m_91152_(new OptionsScreen(null, mc.f_91066_));
        AbstractWidget sounds = widget("options.sounds");
        // The button keeps the OptionsScreen's place: 854 / 2 - 155 = 272, 480 / 6 + 66 = 146,
        // size 150x20.
        assertEquals(List.of(272, 146, 150, 20), List.of(sounds.m_252754_(), sounds.m_252907_(), sounds.m_5711_(), sounds.m_93694_()));

        OptionsScreen options = openSoundGui();
        // 256 is the Escape key code the game window also sends; Escape in the Sound GUI goes back
        // to the options screen it was opened from.
        screen().m_7933_(256, 0, 0);
        assertSame(options, screen());

        // On any screen other than OptionsScreen, a button with the same options.sounds text must
        // stay the very object added, and the only widget.
        Button own = Button.m_253074_(Component.m_237115_("options.sounds"), b -> {}).m_252987_(10, 10, 150, 20).m_253136_();
        mc.m_91152_(new Screen(Component.m_237113_("other")) {
            @Override protected void m_7856_() { m_142416_(own); }
        });
        assertEquals(List.of(own), screen().m_6702_());
    }

    @Test
    void sliderWritesVolumeSetsGameOptionAndShowsPercent() throws Exception {
        openSoundGui();
        // Halfway across the 321 px slider: (458.5 - 298) / 321 = 0.5; y 103 falls in the first
        // row, which starts at 94.
        double half = 298 + 321 / 2.0;
        screen().m_6375_(half, 103, 0);
        // The percentage shows after the press alone; the file and the game option are checked
        // only after the release.
        assertTrue(drawn().contains("Master \u2014 50%"));
        screen().m_6348_(half, 103, 0);
        assertEquals(0.5, Double.parseDouble(config("sgui.properties").getProperty("volume.master")), 1e-9);
        assertEquals(0.5, mc.f_91066_.m_246669_(SoundSource.MASTER).m_231551_(), 1e-9);
    }

    @Test
    void stepButtonsMoveBy005AndStopAtTheEnds() throws Exception {
        Properties p = new Properties();
        // "80" is above 1 and, per the assertion message, counts as 80%; the other two sit within
        // one 0.05 step of the ends.
        p.setProperty("volume.music", "80");
        p.setProperty("volume.record", "0.98");
        p.setProperty("volume.weather", "0.02");
        SoundInterceptor.saveProps(p);
        openSoundGui();
        // x 629 is on "+" (621..637) and y 135 = 94 + 32 + 9 is in the second row, Music: 80% + 5%
        // = 85%.
        screen().m_6375_(629, 135, 0);
        assertTrue(drawn().contains("Music \u2014 85%"), "a stored 80 is read as 80%");
        screen().m_6348_(629, 135, 0);
        // "+" on Record, the third row at y 167: 0.98 + 0.05 = 1.03, kept at 1.0.
        click(629, 167);
        // "-" at x 288 on Weather, the fourth row at y 199: 0.02 - 0.05 = -0.03, kept at 0.0.
        click(288, 199);
        Properties saved = config("sgui.properties");
        assertEquals(0.85, Double.parseDouble(saved.getProperty("volume.music")), 1e-9);
        assertEquals("1.0", saved.getProperty("volume.record"));
        assertEquals("0.0", saved.getProperty("volume.weather"));
        // The step also sets the game's weather volume, exactly 0.0.
        assertEquals(0.0, mc.f_91066_.m_246669_(SoundSource.WEATHER).m_231551_());
    }

    @Test
    void wheelAndThumbScrollRowsAndHideTheCutOffOnes() {
        openSoundGui();
        // Unscrolled, row k starts at 94 + 32k, so Voice starts at 382, below the box's bottom at
        // 380, and only the first nine names are drawn.
        assertEquals(ROWS.subList(0, 9), rowLabels());
        // 10 px of thumb travel scroll 10 * 66 / 31 = 21 px: Master is cut off, Voice fits.
        screen().m_6375_(657, 150, 0);
        screen().m_7979_(657, 160, 0, 0, 10);
        screen().m_6348_(657, 160, 0);
        assertEquals(ROWS.subList(1, 10), rowLabels());
        // A wheel delta of -1 scrolls down one notch; the -10 after it gets only as far as Weather
        // at the top, and the later 200 px thumb drag must leave the rows unchanged, so the scroll
        // stops at its end.
        screen().m_6050_(400, 200, -1);
        assertEquals(ROWS.subList(2, 10), rowLabels());
        screen().m_6050_(400, 200, -10);
        assertEquals(ROWS.subList(3, 10), rowLabels());
        screen().m_6375_(657, 200, 0);
        screen().m_7979_(657, 400, 0, 0, 200);
        screen().m_6348_(657, 400, 0);
        assertEquals(ROWS.subList(3, 10), rowLabels());
    }

    @Test
    void spatialTogglesAndIsSaved() throws Exception {
        openSoundGui();
        // The setting starts ON because the properties are empty; each press flips and saves it,
        // and press finds the button again under its new label.
        press("Spatial: ON");
        assertEquals("false", config("sgui.properties").getProperty("spatial"));
        press("Spatial: OFF");
        assertEquals("true", config("sgui.properties").getProperty("spatial"));
        widget("Spatial: ON");
    }

    @Test
    void configPagesTogglesAndBack() throws Exception {
        openSoundGui();
        Screen main = screen();
        press("Config");
        // Every sound starts ticked because the sounds file is empty; with 12 on the first page,
        // the 28 ids the Minecraft constructor registers fill three pages, the last holding four,
        // among them music.menu.
        assertEquals(12, screen().m_6702_().stream().filter(w -> ((AbstractWidget) w).m_6035_().getString().startsWith("[x] ")).count());
        // "<" on page 1 stays on 1 / 3, and three ">" from there end on 3 / 3, so paging stops at
        // both ends instead of wrapping.
        press("<");
        widget("1 / 3");
        press(">");
        press(">");
        press(">");
        widget("3 / 3");
        press("[x] minecraft:music.menu");
        widget("[ ] minecraft:music.menu");
        // Unticking saves sound.<id>=false to the separate sounds file at once.
        assertEquals("false", config("sgui_sounds.properties").getProperty("sound.minecraft:music.menu"));
        press("Back");
        // Back returns to the same MainScreen object, not a new one.
        assertSame(main, screen());
    }

    @Test
    void configStartsFromTheSoundsTurnedOffBefore() throws Exception {
        Properties p = new Properties();
        p.setProperty("volume.master", "0.5");
        SoundInterceptor.saveProps(p);
        openSoundGui();
        press("Config");
        press(">");
        press(">");
        press("[x] minecraft:ui.button.click");
        press("Back");
        press("Config");
        press(">");
        press(">");
        // Reopening Config builds the page from the saved sounds file, so the earlier choice still
        // shows as off.
        widget("[ ] minecraft:ui.button.click");
        press("[x] minecraft:weather.rain");
        // Both switches are in the file, so saving the second keeps the first; the volume set in
        // sgui.properties must not be copied across.
        Properties saved = config("sgui_sounds.properties");
        assertEquals("false", saved.getProperty("sound.minecraft:ui.button.click"));
        assertEquals("false", saved.getProperty("sound.minecraft:weather.rain"));
        assertNull(saved.getProperty("volume.master"), "volume keys stay out of the sounds file");
    }

    @Test
    void doneSavesOptionsAndReturnsToOptionsScreen() throws Exception {
        OptionsScreen options = openSoundGui();
        // x = 298 + 80.25 = 378.25 gives (378.25 - 298) / 321 = 0.25 for Master.
        click(298 + 321 / 4.0, 103);
        press("Done");
        assertSame(options, screen());
        // Done writes options.txt through the game options, one soundCategory_<name>:<value> line
        // per category.
        assertTrue(Files.readAllLines(gameDir.resolve("options.txt")).contains("soundCategory_master:0.25"));
    }

    @Test
    void interceptionCancelsDisabledSoundsAndScalesByCategory() {
        Properties sounds = new Properties();
        sounds.setProperty("sound.minecraft:entity.cow.ambient", "false");
        SoundInterceptor.saveSoundProps(sounds);
        // A sound that is switched off is cancelled, so playSound returns null.
        assertNull(mc.playSound(cow()));
        SoundInterceptor.saveSoundProps(new Properties());

        Properties p = new Properties();
        p.setProperty("volume.neutral", "0.5");
        SoundInterceptor.saveProps(p);
        // The sound's volume times the category setting: 0.8 * 0.5 = 0.4.
        assertEquals(0.4F, mc.playSound(cow()).m_7769_(), 1e-6);
        p.setProperty("volume.neutral", "0");
        SoundInterceptor.saveProps(p);
        // A setting of 0 cancels the sound instead of playing it at volume 0.
        assertNull(mc.playSound(cow()));
        p.setProperty("volume.neutral", "loud");
        SoundInterceptor.saveProps(p);
        // An unreadable setting leaves the volume at 0.8, as if the factor were 1.
        assertEquals(0.8F, mc.playSound(cow()).m_7769_(), 1e-6);
    }

    /** A sound whose volume field has a name that the reflection does not try. */
    record OwnSound(ResourceLocation location, SoundSource source, float loudness, float pitch, boolean looping, int delay, double x, double y, double z, boolean relative) implements SoundInstance {
        @Override public ResourceLocation m_7904_() { return location; }
        @Override public SoundSource m_8070_() { return source; }
        @Override public float m_7769_() { return loudness; }
        @Override public float m_7783_() { return pitch; }
        @Override public Sound m_5891_() { return new Sound(location); }
        @Override public boolean m_7775_() { return looping; }
        @Override public boolean m_7796_() { return relative; }
        @Override public int m_7766_() { return delay; }
        @Override public double m_7772_() { return x; }
        @Override public double m_7780_() { return y; }
        @Override public double m_7778_() { return z; }
    }

    @Test
    void replacementSoundGetsTheNewVolumeAndKeepsTheRest() {
        Properties p = new Properties();
        p.setProperty("volume.neutral", "0.5");
        SoundInterceptor.saveProps(p);
        OwnSound sound = new OwnSound(new ResourceLocation("minecraft", "entity.cow.ambient"), SoundSource.NEUTRAL, 0.8F, 1.0F, true, 20, 1.0, 2.0, 3.0, false);
        SoundInstance played = mc.playSound(sound);
        // The interceptor must hand back a different instance here, since this record's volume
        // cannot be written in place.
        assertNotSame(sound, played);
        assertEquals(0.4F, played.m_7769_(), 1e-6);
        // Each getter is boxed (Float, Boolean, Integer, Double) and List equality uses equals, so
        // every value has to match in both type and amount.
        assertEquals(List.of(1.0F, true, false, 20, 1.0, 2.0, 3.0), List.of(played.m_7783_(), played.m_7775_(), played.m_7796_(), played.m_7766_(), played.m_7772_(), played.m_7780_(), played.m_7778_()));
    }
}
