// Stand-in for Forge's mod loading (not part of the mod): does for a class what Forge does with
// @Mod and @Mod.EventBusSubscriber, and loads the mod jars in a folder.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    /** Constructs a @Mod class; registers a client, Forge-bus @Mod.EventBusSubscriber class. */
    public static void load(Class<?> cls) throws ReflectiveOperationException {
        if (cls.isAnnotationPresent(Mod.class)) cls.getDeclaredConstructor().newInstance();
        Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
        if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT) && sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
            MinecraftForge.EVENT_BUS.register(cls);
        }
    }

    /** Loads every class of every jar in the folder and hands each to load. */
    public static void loadMods(File modsDir) throws Exception {
        File[] jars = modsDir.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        for (File jar : jars) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ModLoader.class.getClassLoader());
            try (JarFile file = new JarFile(jar)) {
                for (JarEntry e : Collections.list(file.entries())) {
                    String name = e.getName();
                    if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
                    load(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
            System.out.println("Loaded mod jar " + jar.getName());
        }
    }
}
