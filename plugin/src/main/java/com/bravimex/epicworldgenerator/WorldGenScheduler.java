/*
 * Splits one world-generation run into a fixed number of asynchronous Bukkit tasks and tracks how
 * far the run has gone. The constructor fills the list with placeholder tasks. schedule() replaces
 * each slot with a new task linked to the one it replaces, cancelling the old task if it is still
 * running, and gives each task a consecutive slice of the duration. Each task gets a reference to
 * this scheduler, whose progress and tick counters are updated by setProgress() and advance().
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;

/**
 * Represents and manages the asynchronous tasks to generate a world.
 * 
 */
public final class WorldGenScheduler {
	private final World world;
	private final int taskCount;
	private final List<WorldGenTask> tasks;
	private int progress;
	/**
	 * -1 means no schedule is active: it starts at -1, schedule() sets it to 0, and advance()
	 * resets it to -1 once the duration is reached.
	 */
	private int ticksLeft = -1;
	
	private int duration;
	
	public WorldGenScheduler(final World world,
		final int taskCount) {
		
		this.tasks = new ArrayList<WorldGenTask>();
		this.world = world;
		this.taskCount = taskCount;
		for (int i = 0; i < taskCount; ++i) {
			// Placeholders with no predecessor, so schedule() finds an entry to check and replace
			// at every index.
			tasks.add(new WorldGenTask(this, world, null));
		}
	}
	
	public void setProgress(final int newValue) {
		if (this.progress != newValue) {
			// Logs the change as a delta: going from 200 to 350 reports 150. Nothing is logged
			// when the value is unchanged.
			EpicWorldGenerator.debug(ChatColor.translateAlternateColorCodes(
				ColorCodeText.decryptString("").toCharArray()[0],
				new StringBuilder().insert(0, EpicWorldGenerator.getPrefix())
					.append(ProgressMessageText.decryptString(""))
					.append(newValue - this.progress).toString()));
		}
		
		this.progress = newValue;
	}
	
	public int getProgress() {
		return this.progress;
	}
	
	public int getTicksLeft() {
		return this.ticksLeft;
	}
	
	public void advance(final int ticks) {
		this.ticksLeft += ticks;
		// With duration 400, advance(150) leaves 150. A later advance(300) reaches 450, which is
		// at least 400, so progress grows by the full 400 and the counter returns to -1.
		if (this.duration <= this.ticksLeft) {
			this.progress += this.duration;
			this.ticksLeft = -1;
		}
	}
	
	public void schedule(final int duration,
		final int centerChunkX, final int centerChunkX2,
		final int centerChunkZ, final int centerChunkZ2) {
		this.ticksLeft = 0;
		this.duration = duration;
		// calculate the ticks per task instance
		final int ticksPerTask =
			(int) ((duration + 0.0F) / (this.taskCount + 0.0F));
		int baseProgress = this.progress; // task progress start with current
											// progress
		// schedule task instances
		for (int i = 0; i < this.taskCount; ++i) {
			final WorldGenTask previous = this.tasks.get(i);
			if (previous.isStarted() && Bukkit.getScheduler()
				.isCurrentlyRunning(previous.getTaskId())) {
				previous.cancel(); // cancel if the previous task exists and is
									// still running
			}
			final WorldGenTask task =
				new WorldGenTask(this, this.world, previous);
			task.setStartProgress(baseProgress);
			// The third argument grows by one slice per task. With 333 ticks per task it is 100,
			// 433 and 766.
			task.setup(centerChunkX, centerChunkX2,
				100 + (i * ticksPerTask), centerChunkZ, centerChunkZ2);
			task.setTicks(ticksPerTask);
			task.runTaskAsynchronously(EpicWorldGenerator.getInstance());
			this.tasks.set(i, task);
			// Slices are back to back: starting from progress 0, the tasks start at 0, 333 and
			// 666.
			baseProgress += ticksPerTask;
		}
	}
	
	/**
	 * XOR cipher using 2 different keys, walking the string from its end.
	 */
	public static String flipChars(String expression) {
		int unusedKey = 2 ^ 5;
		int length = expression.length();
		char[] result = new char[length];
		int oddKey = (3 ^ 5) << 4 ^ 3 << 1;
		int index;
		int cursor = index = length - 1;
		int evenKey = 4 << 4 ^ 4 << 1;
		// Walks from the last char toward the first. Each step XORs one char with evenKey and the
		// char before it with oddKey, so the keys alternate by position counted from the end.
		// Running the method again on the output with the same length restores the input.
		for (; cursor >= 0; cursor = index) {
			int current = index;
			char ch = expression.charAt(current);
			index--;
			result[current] = (char) (ch ^ evenKey);
			// Only an odd-length string ends here, once index 0 has taken evenKey and no partner
			// char is left.
			if (index < 0) {
				break;
			}
			int next = index;
			index--;
			result[next] = (char) (expression.charAt(next) ^ oddKey);
		}
		return new String(result);
	}
}
