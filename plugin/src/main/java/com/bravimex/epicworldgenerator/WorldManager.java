package com.bravimex.epicworldgenerator;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSize;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.LicenseManager;
import com.bravimex.epicworldgenerator.utils.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

/**
 * Prepares structure files for the generator, indexes them and spawns them on request. A static
 * initializer inspects the plugin data folder and, depending on whether a version-named file
 * exists, either empties it or sets usingBackup. prepareStructureFiles obtains an archive,
 * downloaded unless usingBackup is set, extracts it into the data folder and calls loadStructures.
 * loadStructures sorts each matching file into DECO, CUSTOM or TREES and registers it in three
 * static indexes: by type and category, by biome, and by name. The spawn methods read only these
 * indexes, so they see structures only after loading has run; none of the maps are synchronized.
 */
public final class WorldManager {
	
	public static String structureFolderName;
	
	public static String defaultName = ChunkPrimer.name;
	
	public static boolean usingBackup = false;
	
	/**
	 * Rows are structure types and columns are the lowercased second name segment. Each
	 * registration replaces the cell array with one that is one element longer.
	 */
	public static Table<StructureType, String, StructureObject[]> structuresByCategory = HashBasedTable.create();
	
	/**
	 * Keyed by an uppercased name segment. DECO structures are never added, so spawning by biome
	 * only draws CUSTOM and TREES.
	 */
	public static HashMap<String, List<StructureObject>> structuresByBiome = new HashMap<>();
	
	/**
	 * Keyed by the file name with its suffix removed; spawnDecoration looks structures up here.
	 */
	public static HashMap<String, StructureObject> structuresByName = new HashMap<>();
	
	static {
		// Runs the first time the class is used, so the plugin instance and its data folder must
		// already exist.
		try {
			File dataFile;
			structureFolderName = "";
			final String path = EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + NmsStrings.k("");
			if ((dataFile = new File(path)).exists()) {
				// The expected file name ends with the license version string reversed.
				final File licenseFile = new File(dataFile.getAbsolutePath() + StringPoolG.k("")
						+ new StringBuilder(LicenseManager.getVersion()).reverse().toString());
				if (!licenseFile.exists()) {
					// When that file is absent, every file directly in the folder is deleted.
					// File.delete does not remove non-empty directories.
					for (final File file1 : dataFile.listFiles()) {
						file1.delete();
					}
				} else {
					usingBackup = true;
				}
			}
		} catch (final Exception ex) {
			// Fallback: creates the folders and treats a folder holding exactly one file as a
			// backup, otherwise files a crash report. If the fallback also throws, only the first
			// exception is printed.
			try {
				final File dataFile = new File(
						EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + NmsStrings.k(""));
				new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringPoolG.k("")).mkdirs();
				if (new File(dataFile.getAbsolutePath() + NmsStrings.k("")).listFiles().length == 1) {
					usingBackup = true;
				} else {
						new CrashReporter(StringPoolG.k(""), new Exception(NmsStrings.k("")), ErrorCategory.USER_MISTAKE);
				}
			} catch (final Exception ex2) {
				ex.printStackTrace();
			}
		}
	}

	public static void prepareStructureFiles() {
		// Loading is skipped entirely while canLoad equals the empty string.
		if(PluginBase.canLoad.equals("")) {
			return;
		}
		File dataFile;
		dataFile = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + NmsStrings.k(""));
		new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringPoolG.k("")).mkdirs();
		dataFile.mkdirs();
		File licenseFile = null;
		try {
			licenseFile = new File(dataFile.getAbsolutePath() + NmsStrings.k("")
					+ new StringBuilder(LicenseManager.getVersion()).reverse().toString());
		} catch (final Exception e) {
				new CrashReporter(StringPoolG.k(""), e, ErrorCategory.USER_MISTAKE);
		}
		if (usingBackup) {
			final File backupFile = new File(dataFile.getAbsolutePath() + NmsStrings.k(""));
			// With a backup, the first entry listed in the backup folder becomes the archive.
			// File.listFiles gives no ordering guarantee.
			licenseFile = backupFile.listFiles()[0];
		}
		try {
			if (!licenseFile.exists()) {
				licenseFile.createNewFile();
			}
			// Only a non-backup run downloads, overwriting the file that was just created.
			if (!usingBackup) {
				downloadFile(licenseFile, StringPoolG.k(""));
			}
			final ZipExtractor zipExtractor = new ZipExtractor();
			zipExtractor.extract(licenseFile.getAbsolutePath(), dataFile.getAbsolutePath());
		} catch (final Exception e2) {
			e2.printStackTrace();
		}
		// Runs even if the download or extraction threw, and loads whatever files the folder
		// already holds.
		loadStructures();
	}

	public static void loadStructures() {
		for (final File file : new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath()
				+ NmsStrings.k("")).listFiles()) {
			// Only plain files with the required suffix that lack the excluded marker are
			// considered.
			if (!file.isDirectory() && file.getName().endsWith(StringPoolG.k(""))
					&& !file.getName().contains(NmsStrings.k(""))) {
				final String name = file.getName().replace(StringPoolG.k(""), "");
				try {
				// A file whose name holds a certain marker is deleted, not loaded, when a named
				// plugin is not installed.
				if (name.toLowerCase().contains(NmsStrings.k("")) && Bukkit.getPluginManager().getPlugin(StringPoolG.k("")) == null) {
					file.delete();
				} else {
					StructureType type;
					
					// The first name segment chooses the type; anything matching neither
					// comparison becomes TREES.
					if(name.split(NmsStrings.k(""))[0].toUpperCase().equalsIgnoreCase(StringPoolG.k(""))) {
						type = StructureType.DECO;
					}else {
						type = name.split(NmsStrings.k(""))[0].toUpperCase().equalsIgnoreCase(StringPoolG.k("")) ? StructureType.CUSTOM : StructureType.TREES;
					}
						final StructureObject structure;
						// Files that loadEWG cannot turn into a structure are skipped and not
						// indexed.
						if((structure = EpicWorldGenerator.getInstance().loadEWG(name)) != null) {
							WorldManager.registerStructure(type, name.split(NmsStrings.k(""))[1].toLowerCase(), structure, name);
							structuresByName.put(name, structure);
					}
				}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Copies the URL stream into the file in 1024-byte chunks and closes both streams in finally.
	 * Any failure is rethrown unchecked through sneakyThrow, so callers need not declare
	 * IOException.
	 */
	public static void downloadFile(File location, String url) {
		try {
			BufferedInputStream in = null;
	        FileOutputStream fout = null;
	        try {
	            in = new BufferedInputStream(new URL(url).openStream());
	            fout = new FileOutputStream(location);

	            final byte data[] = new byte[1024];
	            int count;
	            while ((count = in.read(data, 0, 1024)) != -1) {
	                fout.write(data, 0, count);
	            }
	        } finally {
	            if (in != null) {
	                in.close();
	            }
	            if (fout != null) {
	                fout.close();
	            }
	        }
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Feeds the whole file through a MessageDigest in 1024-byte reads. A read that returns 0 is
	 * skipped, and the loop ends at -1.
	 */
	public static byte[] computeDigest(File file)
	{
	    try
	    {
			InputStream in=new FileInputStream(file);
	        byte buffer[]=new byte[1024];
	        MessageDigest md=MessageDigest.getInstance(StringPoolG.k(""));
	        int numRead;
	        do
	        {
	            if ((numRead=in.read(buffer))>0)
	            {
	                md.update(buffer,0,numRead);
	            }
	        }
	        while (numRead!=-1);
	        in.close();
	        return md.digest();
	    }
	    catch (Throwable thrown)
	    {
	        throw sneakyThrow(thrown);
	    }
	}
	
	public static String computeHexDigest(File file)
	{
	    byte digest[]=computeDigest(file);
	    String hex="";
	    for (int i=0; i<digest.length; ++i)
	    {
	        // Masking maps the signed byte to 0..255; values below 16 get a leading zero, so 0x0A
	        // becomes "0a" and each byte yields two characters.
	        final int b=digest[i] & 0xFF;
	        if (b<0x10){
	        	hex+='0';
	        }
	        hex+=Integer.toHexString(b);
	    }
	    return hex;
	}
	
	public static void registerStructure(final StructureType type, final String t, final StructureObject s, final String name) {
		s.setName(name);
		s.clearCache();
		if(type == StructureType.TREES) {
			// TREES names must carry a third segment naming a StructureSize constant. valueOf
			// throws IllegalArgumentException if no constant matches.
			s.size = StructureSize.valueOf(name.split(NmsStrings.k(""))[2].toUpperCase());
		}
		StructureObject[] trs;
		final StructureObject[] st;
		if(( trs = structuresByCategory.get(type, t) ) != null) {
			int i = 0;
			// Copies the existing array into one a slot longer. For example, two stored structures
			// give length 3, and the new one goes in index 2.
			st = new StructureObject[trs.length + 1];
			for(final StructureObject ts: trs) {
				st[i++]= ts;
			}
		}else {
			st = new StructureObject[1];
		}
		st[st.length - 1] = s;
		structuresByCategory.put(type, t, st);
		// DECO structures stop here and are not indexed by biome.
		if(type == StructureType.DECO)return;
		final String bi = name.split(StringPoolG.k(""))[1].toUpperCase();
		// Removing and re-putting the same list has the net effect of appending s to that biome's
		// list.
		if(structuresByBiome.containsKey(bi)) {
			final List<StructureObject> news = structuresByBiome.get(bi);
			structuresByBiome.remove(bi);
			news.add(s);
			structuresByBiome.put(bi, news);
		}else {
			structuresByBiome.put(bi, new LinkedList<>(Arrays.asList(s)));
		}
	}
	
	public static Map<String, StructureObject[]> getStructuresByCategory(final StructureType type){
		// Returns Guava's live row view, so later registrations show up in it.
		return structuresByCategory.row(type);
	}
	
	public static StructureObject[] getStructuresByName(StructureType type, String tree) {
		if(type == StructureType.DECO) {
			// DECO returns the stored array itself and uses the category name exactly as given.
			return structuresByCategory.get(type, tree);
		}
		final List<StructureObject> trees = new ArrayList<StructureObject>();
		if(tree == null)return null;
		// Other types lowercase the category to match registration keys and return a fresh copy of
		// the array.
		for(final StructureObject t : structuresByCategory.get(type, tree.toLowerCase())) {
			trees.add(t);
		}
		return trees.toArray(new StructureObject[trees.size()]);
	}
	
	public static List<BlockState> spawnRandomStructure(final WorldContext context, final WorldGenSettings settings, final Player p, final World w, final Location to, final String biomeName, final Random r){
		// 999 acts as the "any size" value that skips the size filter.
		return spawnStructureOfSize(context, settings, p, w, to, biomeName, r, 999);
	}
	
	public static List<BlockState> spawnStructureOfSize(final WorldContext context, final WorldGenSettings settings, final Player p, final World w, final Location to, final String biomeName, final Random r, int maxSize){
		final String bi = biomeName.toUpperCase();
		StructureObject s = null;
		if(maxSize != 999) {
			int tries = 0;
			// Makes up to 12 random picks, looking for a structure whose size ordinal is at most
			// maxSize; maxSize 1 accepts ordinals 0 and 1. After 12 misses, s keeps the last pick
			// even if it is too large.
			while((s == null || s.size == null || s.size.ordinal() > maxSize) && tries < 12) {
				tries++;
				s = structuresByBiome.get(bi).get(r.nextInt(structuresByBiome.get(bi).size()));
			}
		}else {
			s = structuresByBiome.get(bi).get(r.nextInt(structuresByBiome.get(bi).size()));
		}
		if(s == null) {
			return new ArrayList<>();
		}
		// The preview is anchored at the target's block coordinates.
		return s.previewBlockStates(context, settings, w, r, to.getBlockX(), to.getBlockY(), to.getBlockZ(), true);
	}
	
	public static List<BlockState> spawnDecoration(final Random r, final Location s, final String deco) {
		final Structure structure;
		// Looks the decoration up by its full stored name; an unknown name yields an empty list.
		if((structure = structuresByName.get(deco)) == null) {
			return new ArrayList<>();
		}
		return ((StructureObject)structure).collectPlaceableStates(s.getWorld(), r, s.getBlockX(), s.getBlockY(), s.getBlockZ(), true);
	}
	
	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates unchanged.
		// The RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
