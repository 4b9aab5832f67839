/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.item.crafting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The recipes of the data file standin-data/recipes.txt, one a line: recipe id, result item id,
 * result count. Another mod's recipes (a test's own) are added with add().
 */
public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RecipeManager.class.getResourceAsStream("/standin-data/recipes.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split(" +");
                if (parts.length != 3 || parts[0].startsWith("#")) continue;
                ResourceLocation result = ResourceLocation.parse(parts[1]);
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(result)
                        .orElseThrow(() -> new IllegalStateException("Unknown item " + result)), Integer.parseInt(parts[2]));
                add(new RecipeHolder<>(ResourceLocation.parse(parts[0]), registries -> stack));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }

    public void add(RecipeHolder<?> recipe) { recipes.add(recipe); }
}
