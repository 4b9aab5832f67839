/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getContents();
    Style getStyle();
    List<Component> getSiblings();

    /** The plain text of this component and its siblings, in order. */
    default String getString() {
        StringBuilder out = new StringBuilder(getContents());
        getSiblings().forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
