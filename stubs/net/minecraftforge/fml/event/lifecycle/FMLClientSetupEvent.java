// Stand-in for Forge (not part of the mod): the client setup event type.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
