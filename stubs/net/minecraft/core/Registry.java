// Stand-in for Minecraft (not part of the mod): a registry, reduced to the ids registered in it.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry {
    private final Set<ResourceLocation> keys = new LinkedHashSet<>();

    public void register(ResourceLocation id) { keys.add(id); }

    /** keySet */
    public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(keys); }
}
