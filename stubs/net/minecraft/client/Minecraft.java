// Stand-in for Minecraft (not part of the mod): the game. It holds the game directory, the options,
// the font and the current screen, plays sounds through PlaySoundEvent, and its main loads the mods
// from <game directory>/mods and shows the screens in an 854x480 window (GUI scale 1).
package net.minecraft.client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static final String[] SOUNDS = {
        "ambient.cave", "block.anvil.land", "block.chest.close", "block.chest.open", "block.door.close",
        "block.door.open", "block.glass.break", "block.grass.step", "block.lever.click", "block.note_block.harp",
        "block.stone.break", "block.wood.break", "entity.arrow.shoot", "entity.cat.ambient", "entity.chicken.ambient",
        "entity.cow.ambient", "entity.creeper.primed", "entity.experience_orb.pickup", "entity.generic.explode",
        "entity.item.pickup", "entity.player.hurt", "entity.player.levelup", "entity.sheep.ambient",
        "entity.zombie.ambient", "music.menu", "music_disc.cat", "ui.button.click", "weather.rain",
    };
    private static Minecraft instance;

    /** gameDirectory */
    public final File f_91069_;
    /** options */
    public final Options f_91066_;
    /** font */
    public final Font f_91062_ = new Font();
    /** screen: the current screen, or null */
    public Screen f_91080_;

    public Minecraft(File gameDirectory) {
        instance = this;
        f_91069_ = gameDirectory;
        f_91066_ = new Options(gameDirectory);
        for (String id : SOUNDS) BuiltInRegistries.f_256894_.register(new ResourceLocation("minecraft", id));
    }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** setScreen */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Null stays null here, while the game with no world loaded opens its title screen
        // instead; the screen being left gets no removed() call.
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** Posts PlaySoundEvent and plays what it leaves: returns that sound, or null when it was cancelled. */
    public SoundInstance playSound(SoundInstance sound) {
        // The game has no such method on Minecraft; its sound manager plays sounds, and under
        // Forge the engine posts PlaySoundEvent there and plays nothing when the event leaves
        // null.
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance played = event.getSound();
        if (played == null) System.out.println("Sound cancelled: " + sound.m_7904_());
        else System.out.println("Sound played: " + played.m_7904_() + " source " + played.m_8070_().m_12676_() + " volume " + played.m_7769_());
        return played;
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        ModLoader.loadMods(new File(mc.f_91069_, "mods"));
        SwingUtilities.invokeLater(() -> {
            mc.m_91152_(new OptionsScreen(null, mc.f_91066_));
            mc.openWindow();
        });
    }

    private void openWindow() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        int[] mouse = new int[2];
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                GuiGraphics gui = new GuiGraphics(image);
                gui.m_280509_(0, 0, Minecraft.WIDTH, Minecraft.HEIGHT, 0xFF3C4A5A);
                if (f_91080_ != null) f_91080_.m_88315_(gui, mouse[0], mouse[1], 0.0F);
                g.drawImage(image, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        MouseAdapter input = new MouseAdapter() {
            private int button(MouseEvent e) {
                return SwingUtilities.isRightMouseButton(e) ? 1 : SwingUtilities.isMiddleMouseButton(e) ? 2 : 0;
            }

            @Override
            public void mouseMoved(MouseEvent e) { mouse[0] = e.getX(); mouse[1] = e.getY(); }

            @Override
            public void mousePressed(MouseEvent e) { if (f_91080_ != null) f_91080_.m_6375_(e.getX(), e.getY(), button(e)); }

            @Override
            public void mouseReleased(MouseEvent e) { if (f_91080_ != null) f_91080_.m_6348_(e.getX(), e.getY(), button(e)); }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (f_91080_ != null) f_91080_.m_7979_(e.getX(), e.getY(), button(e), e.getX() - mouse[0], e.getY() - mouse[1]);
                mouseMoved(e);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (f_91080_ != null) f_91080_.m_6050_(e.getX(), e.getY(), -e.getPreciseWheelRotation());
            }
        };
        panel.addMouseListener(input);
        panel.addMouseMotionListener(input);
        panel.addMouseWheelListener(input);
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_ESCAPE) return;
                if (f_91080_ == null) m_91152_(new OptionsScreen(null, f_91066_));
                else f_91080_.m_7933_(256, 0, 0);
            }
        });
        JFrame frame = new JFrame("Minecraft 1.20.1 (stand-in)");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(33, e -> panel.repaint()).start();
    }
}
