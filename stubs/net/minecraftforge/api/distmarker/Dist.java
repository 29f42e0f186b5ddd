// Stand-in for Forge (not part of the mod): the side a class is loaded on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
