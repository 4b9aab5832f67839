/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
