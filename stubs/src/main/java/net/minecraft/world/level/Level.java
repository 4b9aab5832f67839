/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

/** A level's clock and the entities added to it, such as dropped items; particles are not drawn. */
public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() { return gameTime; }
    public void tickTime() { gameTime++; }
    public List<Entity> getEntities() { return entities; }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }
}
