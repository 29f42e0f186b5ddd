// Stand-in for Minecraft (not part of the mod): a piece of text. The stand-in has no language
// files, so a translatable component shows its key, as the game does for a key it cannot translate.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    /** literal */
    public static Component m_237113_(String text) { return new Component(text); }

    /** translatable */
    public static Component m_237115_(String key) { return new Component(key); }

    /** empty */
    public static Component m_237119_() { return new Component(""); }

    public String getString() { return text; }
}
