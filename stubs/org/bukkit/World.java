// Stand-in for the Bukkit API's World (the game server is not served here): a named world folder holding entities.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

    private final String name;
    private final File worldFolder;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, File worldFolder) {
        this.name = name;
        this.worldFolder = worldFolder;
        worldFolder.mkdirs();
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return worldFolder;
    }

    // A copy, as the server's is, so callers may remove entities while they walk it.
    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(new Entity(type, location));
    }

    // Stand-in only: puts an entity, such as a joining player, into this world.
    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }
}
