// Stand-in for a connected player behind the Bukkit API's Player: position, messages recorded in a list, inventory.
package host;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> permissions = new HashSet<>();
    private Location location;
    private boolean op, online = true;
    private String kickMessage;
    private InventoryView openView;

    public StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server; this.name = name; this.location = location;
        // Always the offline-mode UUID for the name, as a server without authentication gives,
        // while an authenticating server uses the account's own UUID.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    public List<String> getMessages() { return messages; }
    public String getKickMessage() { return kickMessage; }
    public InventoryView getOpenInventory() { return openView; }
    public void setOp(boolean op) { this.op = op; }
    public void addPermission(String permission) { permissions.add(permission); }

    @Override public String getName() { return name; }
    @Override public String getDisplayName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public boolean teleport(Location to) { if (!online) return false; location = to.clone(); return true; }
    @Override public void sendMessage(String message) { messages.add(message); }
    @Override public void sendMessage(String[] lines) { for (String l : lines) sendMessage(l); }
    /**
     * Operator status grants every node here, while on Bukkit it grants only permissions whose
     * default allows operators, and explicit settings still apply.
     */
    @Override public boolean hasPermission(String perm) { return op || permissions.contains(perm); }
    @Override public Server getServer() { return server; }
    @Override public void kickPlayer(String message) { kickMessage = message; online = false; server.removePlayer(this); }
    public boolean isOnline() { return online; }
    @Override public void openInventory(Inventory inv) { openView = new InventoryView(inv, this, inv instanceof StandInInventory ? ((StandInInventory) inv).getTitle() : ""); }
    @Override public void closeInventory() { openView = null; }
    @Override public String toString() { return "StandInPlayer{name=" + name + "}"; }
}
