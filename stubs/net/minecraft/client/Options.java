// Stand-in for Minecraft (not part of the mod): the game options, reduced to the sound volumes,
// which are read from and saved to options.txt in the game directory.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    private final File file;
    private final Map<SoundSource, OptionInstance<Double>> volumes = new EnumMap<>(SoundSource.class);

    public Options(File gameDirectory) {
        file = new File(gameDirectory, "options.txt");
        for (SoundSource s : SoundSource.values()) volumes.put(s, new OptionInstance<>(1.0));
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                for (SoundSource s : SoundSource.values()) {
                    if (line.startsWith(key(s) + ":")) volumes.get(s).m_231514_(Double.parseDouble(line.substring(key(s).length() + 1)));
                }
            }
        } catch (IOException | NumberFormatException e) {
            System.out.println("Failed to load options: " + e);
        }
    }

    private static String key(SoundSource s) { return "soundCategory_" + s.m_12676_(); }

    /** getSoundSourceOptionInstance */
    public OptionInstance<Double> m_246669_(SoundSource source) { return volumes.get(source); }

    /** save */
    public void m_92169_() {
        // A save rewrites options.txt with only the soundCategory_ lines, dropping any other line
        // the file held, while the game writes back every setting it has.
        List<String> lines = new ArrayList<>();
        volumes.forEach((s, v) -> lines.add(key(s) + ":" + v.m_231551_()));
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            System.out.println("Failed to save options: " + e);
        }
    }
}
