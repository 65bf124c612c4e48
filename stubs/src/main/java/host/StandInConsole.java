// Stand-in for the host's console behind the Bukkit API's ConsoleCommandSender: prints and records what it is sent.
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
    private final Server server;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public StandInConsole(Server server) { this.server = server; }
    public List<String> getMessages() { return messages; }
    @Override public String getName() { return "CONSOLE"; }
    @Override public void sendMessage(String message) { messages.add(message); System.out.println(ChatColor.stripColor(message)); }
    @Override public void sendMessage(String[] lines) { for (String l : lines) sendMessage(l); }
    /**
     * Grants any node, while a Bukkit console is refused permissions registered with default
     * false.
     */
    @Override public boolean hasPermission(String name) { return true; }
    @Override public Server getServer() { return server; }
}
