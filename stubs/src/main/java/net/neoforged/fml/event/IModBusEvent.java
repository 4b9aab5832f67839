/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.fml.event;

/** Marks the events that belong on a mod's own bus. */
public interface IModBusEvent {
}
