// Stand-in for Minecraft (not part of the mod): the stand-in game's own plain SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private float volume;
    private final float pitch;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public ResourceLocation m_7904_() { return location; }

    @Override
    public SoundSource m_8070_() { return source; }

    @Override
    public float m_7769_() { return volume; }

    @Override
    public float m_7783_() { return pitch; }

    @Override
    public Sound m_5891_() { return new Sound(location); }

    // The stand-in game's sounds are button clicks: played once, at once, at the listener.
    @Override
    public boolean m_7775_() { return false; }

    @Override
    public boolean m_7796_() { return true; }

    @Override
    public int m_7766_() { return 0; }

    @Override
    public double m_7772_() { return 0.0; }

    @Override
    public double m_7780_() { return 0.0; }

    @Override
    public double m_7778_() { return 0.0; }
}
