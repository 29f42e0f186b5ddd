/*
 * Scales or silences client sounds as they start playing, using two property files under the
 * game's config directory. Each PlaySoundEvent goes through onPlaySound. A per-sound switch from
 * the sounds table can cancel it, and a per-category multiplier from the main table then scales
 * its volume. Both tables are re-read from disk at most once every 800 ms whenever they are
 * consulted, and saveProps and saveSoundProps replace them directly. To change a volume, the
 * handler first tries to write a float field on the instance by reflection; failing that, it
 * builds a replacement instance whose constructor arguments are filled from the original.
 */
package com.example.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus on the client only, so the static onPlaySound receives each
 * PlaySoundEvent without an instance of this class being created.
 */
@Mod.EventBusSubscriber(modid = "sgui", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoundInterceptor {
    /**
     * Fetched once when the class loads; both file paths below are built from it.
     */
    private static final Minecraft mc = Minecraft.m_91087_();
    /**
     * In-memory copies of the two files: props holds volume.<category> multipliers and soundProps
     * holds sound.<id> switches. The event handler and the save helpers share both tables.
     */
    private static final Properties props = new Properties();
    private static final Properties soundProps = new Properties();
    /**
     * Both files sit in a config folder under the directory given by mc.f_91069_. Neither file has
     * to exist, and a missing file leaves its table as it is.
     */
    private static final File propsFile = mc.f_91069_.toPath().resolve("config").resolve("sgui.properties").toFile();
    private static final File soundsFile = mc.f_91069_.toPath().resolve("config").resolve("sgui_sounds.properties").toFile();

    /**
     * Time of the last reload attempt in milliseconds; starting at zero makes the first lookup
     * read the files.
     */
    private static long lastLoad = 0L;

    private static void reloadIfNeeded() {
        long now = System.currentTimeMillis();
        // With lastLoad at 10,000, a call at 10,500 returns at once and a call at 10,800 reloads.
        // The stamp moves even when a read fails, so a broken file is retried only after the next
        // 800 ms window.
        if (now - lastLoad < 800L) return;
        lastLoad = now;
        try {
            if (propsFile.exists()) {
                // The file is read whole before it replaces the table, so a key deleted from the
                // file is dropped here too. A failed read keeps the previous values.
                try (FileInputStream in = new FileInputStream(propsFile)) { Properties p = new Properties(); p.load(in); props.clear(); props.putAll(p); }
            }
        } catch (Exception e) { System.out.println("SGui: reload props error: " + e); }
        // The sounds file is read in its own try, so an error in the main file does not stop this
        // one from loading.
        try {
            if (soundsFile.exists()) {
                try (FileInputStream in = new FileInputStream(soundsFile)) { Properties p = new Properties(); p.load(in); soundProps.clear(); soundProps.putAll(p); }
            }
        } catch (Exception e) { System.out.println("SGui: reload soundProps error: " + e); }
    }

    /**
     * Reads volume.<m_12676_() of src> from the main table. A missing key, or a value that does
     * not parse as a float, gives 1.0, which leaves the volume unchanged.
     */
    private static float getMultiplier(SoundSource src) {
        reloadIfNeeded();
        try {
            String v = props.getProperty("volume." + src.m_12676_());
            if (v == null) return 1.0F;
            return Float.parseFloat(v);
        } catch (Exception e) { return 1.0F; }
    }

    private static boolean isEnabled(ResourceLocation id) {
        reloadIfNeeded();
        if (id == null) return true;
        String val = soundProps.getProperty("sound." + id.toString());
        // A sound is off only when its value is "false" in any letter case; a missing key, "true",
        // "no" or any other text keeps it on.
        return val == null || !"false".equalsIgnoreCase(val);
    }

    /**
     * The outer catch logs and swallows any error, so nothing thrown here reaches the event bus.
     */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        try {
            if (event == null) return;
            SoundInstance inst = event.getSound();
            if (inst == null) return;

            ResourceLocation id = null;
            // The id stays null if this call throws; a null id skips the on/off check but still
            // gets the category multiplier.
            try { id = inst.m_7904_(); } catch (Throwable ignored) {}

            // Read before any change, so the multiplier scales the volume the sound arrived with.
            float current = safeGetVolume(inst);
            // debug
            System.out.println("SGui: PlaySoundEvent id=" + id + " src=" + inst.m_8070_() + " vol=" + current + " class=" + inst.getClass().getName());

            // if disabled in config, cancel
            if (id != null && !isEnabled(id)) {
                System.out.println("SGui: Cancelling sound " + id);
                // Replacing the sound with null is how the event drops it; nothing later in the
                // handler runs.
                event.setSound(null);
                return;
            }

            // get multiplier and apply
            SoundSource src = inst.m_8070_();
            float mul = getMultiplier(src);
            // A multiplier of zero or below silences the category by the same cancellation instead
            // of setting a zero or negative volume.
            if (mul <= 0.0F) {
                System.out.println("SGui: Multiplier <=0, cancelling sound " + id);
                event.setSound(null);
                return;
            }

            // With current 0.8 and multiplier 0.5 the target is 0.4. A multiplier of 1.0, the
            // default for unset categories, gives no difference and returns at the next line
            // without touching the instance.
            float newVol = current * mul;
            if (Math.abs(newVol - current) < 1e-6f) return;

            // try reflective mutation first
            boolean set = trySetVolumeReflective(inst, newVol);
            // The write went into the same object the event carries, so no setSound is needed.
            if (set) {
                System.out.println("SGui: set volume reflectively for " + id + " -> " + newVol);
                return;
            }

            // try create replacement instance and set that
            SoundInstance replaced = tryCreateReplacementInstance(inst, newVol);
            // Reached only when no float field could be written; the event gets the new object in
            // place of the original.
            if (replaced != null) {
                event.setSound(replaced);
                System.out.println("SGui: replaced SoundInstance for " + id + " -> " + newVol);
                return;
            }

            // fallback: can't modify - log and leave unchanged
            System.out.println("SGui: could not change volume for " + id + " class=" + inst.getClass().getName());

        } catch (Throwable t) {
            System.out.println("SGui: onPlaySound error: " + t);
        }
    }

    // Best-effort current volume getter
    private static float safeGetVolume(SoundInstance inst) {
        // Tries three sources in order and returns the first that yields a number: the m_7769_
        // call, then a field named volume on the runtime class or on SoundInstance, then a public
        // getVolume on the object from m_5891_. When all of them fail it returns 1.0, and the
        // multiplier is applied as if the sound were at full volume.
        if (inst == null) return 1.0F;
        try {
            return inst.m_7769_();
        } catch (Throwable ignored) {}

        try {
            // try field named "volume" on instance or superclass
            Field f = null;
            // getDeclaredField sees only fields declared on that exact class, so classes between
            // the runtime class and SoundInstance are not searched.
            try { f = inst.getClass().getDeclaredField("volume"); } catch (NoSuchFieldException ignored) {}
            if (f == null) {
                try { f = SoundInstance.class.getDeclaredField("volume"); } catch (NoSuchFieldException ignored) {}
            }
            if (f != null) {
                f.setAccessible(true);
                Object val = f.get(inst);
                if (val instanceof Float) return (Float) val;
                if (val instanceof Double) return ((Double) val).floatValue();
            }
        } catch (Throwable ignored) {}

        // try m_5891_() -> getVolume()
        try {
            Object soundObj = null;
            try { soundObj = inst.m_5891_(); } catch (Throwable ignored) {}
            if (soundObj != null) {
                try {
                    Method m = soundObj.getClass().getMethod("getVolume");
                    Object v = m.invoke(soundObj);
                    if (v instanceof Float) return (Float) v;
                    if (v instanceof Double) return ((Double) v).floatValue();
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}

        return 1.0F;
    }

    // Try mutate common field names via reflection
    private static boolean trySetVolumeReflective(SoundInstance inst, float newVol) {
        // Only NoSuchFieldException moves on to the next candidate. Any other exception, such as a
        // refused write, jumps to the outer catch and ends the search with false. A field with a
        // matching name but a type other than float is passed over.
        try {
            // try field "volume" on instance class
            try {
                Field f = inst.getClass().getDeclaredField("volume");
                f.setAccessible(true);
                if (f.getType() == float.class) { f.setFloat(inst, newVol); return true; }
            } catch (NoSuchFieldException ignored) {}

            // try superclass SoundInstance
            try {
                Field f = SoundInstance.class.getDeclaredField("volume");
                f.setAccessible(true);
                if (f.getType() == float.class) { f.setFloat(inst, newVol); return true; }
            } catch (NoSuchFieldException ignored) {}

            // try alternate short field names
            String[] alt = new String[] {"f", "a", "b", "c", "d"};
            // Names are tried in array order, and the first float field found is overwritten,
            // whatever value it holds.
            for (String name : alt) {
                try {
                    Field f = inst.getClass().getDeclaredField(name);
                    f.setAccessible(true);
                    if (f.getType() == float.class) { f.setFloat(inst, newVol); return true; }
                } catch (NoSuchFieldException ignored) {}
            }

        } catch (Throwable t) {
            System.out.println("SGui: reflection error setting volume: " + t);
        }
        return false;
    }

    // Create new SoundInstance by invoking a suitable constructor (best-effort)
    private static SoundInstance tryCreateReplacementInstance(SoundInstance original, float newVol) {
        // Tries each declared constructor of the runtime class and then of SoundInstance, and
        // returns the first object built. Constructors come in no guaranteed order, so when
        // several are usable the chosen one is not fixed. A null result leaves the event
        // unchanged.
        try {
            Class<?> cls = original.getClass();
            // try constructors available on this class
            for (Constructor<?> ctor : cls.getDeclaredConstructors()) {
                try {
                    ctor.setAccessible(true);
                    Class<?>[] params = ctor.getParameterTypes();
                    // attempt to build args: try to fill with original values if possible
                    Object[] args = buildArgsForConstructor(params, original, newVol);
                    if (args == null) continue;
                    Object o = ctor.newInstance(args);
                    if (o instanceof SoundInstance) return (SoundInstance) o;
                } catch (Throwable ignored) {}
            }

            // try SoundInstance constructors
            Class<?> sup = SoundInstance.class;
            for (Constructor<?> ctor : sup.getDeclaredConstructors()) {
                try {
                    ctor.setAccessible(true);
                    Class<?>[] params = ctor.getParameterTypes();
                    Object[] args = buildArgsForConstructor(params, original, newVol);
                    if (args == null) continue;
                    Object o = ctor.newInstance(args);
                    if (o instanceof SoundInstance) return (SoundInstance) o;
                } catch (Throwable ignored) {}
            }

        } catch (Throwable t) {
            System.out.println("SGui: create replacement instance error: " + t);
        }
        return null;
    }

    // Helper: construct args for a constructor by parameter types and original instance values
    private static Object[] buildArgsForConstructor(Class<?>[] params, SoundInstance original, float newVol) {
        // Fills each parameter by its type alone and uses counters to hand out repeated types in
        // order. For example, (ResourceLocation, float, float, boolean, boolean, double, double,
        // double) becomes m_7904_(), newVol, m_7783_(), m_7775_(), m_7796_(), m_7772_(),
        // m_7780_(), m_7778_(). Any float after the second still gets m_7783_(), any boolean after
        // the second gets m_7796_(), and any double after the third gets m_7778_().
        try {
            Object[] args = new Object[params.length];
            boolean volumeGiven = false;
            int flags = 0, positions = 0;
            for (int i = 0; i < params.length; i++) {
                Class<?> p = params[i];
                if (p == ResourceLocation.class) {
                    args[i] = original.m_7904_();
                } else if (p == SoundSource.class) {
                    args[i] = original.m_8070_();
                } else if (p == float.class || p == Float.class) {
                    // the first float parameter gets the new volume, later ones the pitch
                    if (!volumeGiven) { args[i] = newVol; volumeGiven = true; }
                    else args[i] = original.m_7783_();
                } else if (p == boolean.class || p == Boolean.class) {
                    // the first flag is the original's looping, later ones its relative flag
                    args[i] = flags++ == 0 ? original.m_7775_() : original.m_7796_();
                } else if (p == int.class || p == Integer.class) {
                    // Every int parameter gets the same m_7766_() value.
                    args[i] = original.m_7766_();
                } else if (p == long.class || p == Long.class) {
                    // A long has no counterpart on the original and gets a fixed default.
                    args[i] = 0L;
                } else if (p == double.class || p == Double.class) {
                    // doubles are the original's position, in x, y, z order
                    args[i] = positions == 0 ? original.m_7772_() : positions == 1 ? original.m_7780_() : original.m_7778_();
                    positions++;
                } else {
                    // try to find a same-typed field in original or SoundInstance
                    Object found = findFieldValueOfType(original, p);
                    if (found != null) args[i] = found;
                    else return null; // can't satisfy
                }
            }
            return args;
        } catch (Throwable t) { return null; }
    }

    /**
     * Returns the value of the first field whose declared type equals type exactly, searching the
     * runtime class and then SoundInstance; subtypes do not match. The order of getDeclaredFields
     * is not fixed, so when two fields share a type either one may be used. Any reflection failure
     * gives null.
     */
    private static Object findFieldValueOfType(SoundInstance inst, Class<?> type) {
        try {
            // search instance and superclass fields
            for (Field f : inst.getClass().getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return f.get(inst);
                }
            }
            for (Field f : SoundInstance.class.getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return f.get(inst);
                }
            }
        } catch (Throwable ignored) {}
        return null;
    }

    // save helpers
    public static void saveProps(Properties p) {
        // The live table is replaced only after the file is written, so a failed write keeps the
        // current settings in use. The new values apply at once, and the next timed reload reads
        // the same file back.
        try {
            propsFile.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(propsFile)) { p.store(out, "SGui config"); }
            props.clear(); props.putAll(p);
            System.out.println("SGui: saved props to " + propsFile.getAbsolutePath());
        } catch (Exception e) { System.out.println("SGui: saveProps error: " + e); }
    }

    /**
     * Same steps as saveProps, for the sound switches table and its own file.
     */
    public static void saveSoundProps(Properties p) {
        try {
            soundsFile.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(soundsFile)) { p.store(out, "SGui sounds config"); }
            soundProps.clear(); soundProps.putAll(p);
            System.out.println("SGui: saved soundProps to " + soundsFile.getAbsolutePath());
        } catch (Exception e) { System.out.println("SGui: saveSoundProps error: " + e); }
    }
}
