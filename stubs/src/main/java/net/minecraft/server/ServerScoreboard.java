/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.scores.PlayerTeam;

public class ServerScoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** A player is in one team at a time. */
    public boolean addPlayerToTeam(String playerName, PlayerTeam team) {
        teams.values().forEach(other -> other.getPlayers().remove(playerName));
        return team.getPlayers().add(playerName);
    }

    public PlayerTeam getPlayersTeam(String playerName) {
        return teams.values().stream().filter(team -> team.getPlayers().contains(playerName)).findFirst().orElse(null);
    }
}
