/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
