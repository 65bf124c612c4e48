// Stand-in for the Bukkit API's BlockFromToEvent (host): only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFromToEvent extends BlockEvent implements Cancellable {
    protected Block to;
    protected boolean cancel;
    public BlockFromToEvent(Block block, Block toBlock) { super(block); this.to = toBlock; }
    public Block getToBlock() { return to; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
