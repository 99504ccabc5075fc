/*
 * Shared helpers for the plugin: number checks on strings, copy-on-change array edits, item-name
 * formatting, lore filtering, a key/value file merger driven by myRPGTag, an NPC proximity test
 * and a deferred inventory resync. Arrays are not resized in place; each add or remove builds a
 * new array. The code treats null as the empty array: adding to null gives a one-element array,
 * and removing the only element gives null. Callers must store the returned array back, as
 * myRPGTag.put does.
 */
package com.quarevan.caliog.myRPGUtils;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPGCommands.myRPGCommandField;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGUtils implements myRPGFinals {

	/**
	 * Float.parseFloat trims surrounding whitespace and accepts "NaN" and "Infinity". "NaN" fails
	 * the >= 0 test and is rejected, while "Infinity" and "0" pass.
	 */
	public boolean isNotNegativeFloat(String string) {
		if (isFloat(string)) {
			if (Float.parseFloat(string) >= 0) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Any text Float.parseFloat accepts counts, including a type suffix such as "1.5f". The input
	 * must not be null, since only NumberFormatException is caught.
	 */
	public boolean isFloat(String string) {
		try {
			Float.parseFloat(string);
			return true;

		} catch (NumberFormatException nfe) {
		}

		return false;
	}

	public static boolean isNotNegativeInteger(String string) {
		if (isInteger(string)) {
			if (Integer.parseInt(string) >= 0) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true, if a Integer-String is Bigger than zero.
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isPositiveInteger(String string) {
		if (isInteger(string)) {
			if (Integer.parseInt(string) > 0) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Integer.parseInt does not trim, so " 5" gives false, and values outside the int range such
	 * as "3000000000" give false. A null string also gives false, because parseInt reports it as a
	 * NumberFormatException.
	 */
	public static boolean isInteger(String string) {
		try {
			Integer.parseInt(string);
			return true;

		} catch (NumberFormatException nfe) {
		}

		return false;

	}

	/**
	 * Unboxes each element, so the list must hold no null entries.
	 */
	public static int[] toIntArray(List<Integer> list) {
		int[] array = new int[list.size()];

		for (int i = 0; i < list.size(); i++) {
			array[i] = list.get(i);
		}

		return array;
	}

	/**
	 * Elements that are not Strings leave null slots at their positions, and an empty list returns
	 * null rather than an empty array.
	 */
	public static String[] toStringArray(List<?> list) {
		String[] array = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof String) {
				array[i] = (String) list.get(i);
			}
		}
		if (array.length < 1) { return null; }

		return array;
	}

	public static int[] addElementToArray(int[] array, int element) {

		int[] newarray;

		if (array != null) {
			newarray = new int[array.length + 1];
			for (int i = 0; i < array.length; i++) {
				newarray[i] = array[i];
			}
			newarray[array.length] = element;

			return newarray;
		} else {
			newarray = new int[] { element };
			return newarray;
		}
	}

	/**
	 * Drops every entry equal to element but always returns an array one shorter than the input.
	 * Element must therefore occur exactly once, and entries must be non-null. Example: [a, b, c]
	 * without b gives [a, c]. A one-element input gives null whether or not it matches.
	 */
	public Object[] ArrayRemove(Object[] array, Object element) {
		if (array == null || array.length == 1) { return null; }

		if (array.length > 1) {
			Object[] tmp = new Object[array.length - 1];
			int count = 0;
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals(element)) {
					tmp[count] = array[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}

	/**
	 * The index must be at least 0. An index at or beyond the length returns null, as does
	 * removing the only element. Example: [4, 7, 9] with index 1 copies 4 and 9 into a two-slot
	 * array, giving [4, 9].
	 */
	public int[] removeElementFromArray(int[] array, int index) {

		if (array != null && array.length > index) {
			if (!(array.length == 1 && index == 0)) {
				int[] newarray = new int[array.length - 1];
				int count = 0;
				for (int i = 0; i < array.length; i++) {
					if (i != index) {
						newarray[count] = array[i];
						count++;
					}
				}
				return newarray;
			}
			return null;
		}
		return null;
	}

	/**
	 * Same index rule as the int version: an out-of-range index or a single-element array gives
	 * null.
	 */
	public static myRPGItem[] removeElementFromArrayViaIndex(myRPGItem[] sellItems, int index) {
		if (sellItems != null && sellItems.length > index) {
			if (!(sellItems.length == 1 && index == 0)) {
				myRPGItem[] newarray = new myRPGItem[sellItems.length - 1];
				int count = 0;
				for (int i = 0; i < sellItems.length; i++) {
					if (i != index) {
						newarray[count] = sellItems[i];
						count++;
					}
				}
				return newarray;
			}
			return null;
		}
		return null;
	}

	public static int[] removeElementFromArrayViaIndex(int[] array, int index) {

		if (array != null && array.length > index) {
			if (!(array.length == 1 && index == 0)) {
				int[] newarray = new int[array.length - 1];
				int count = 0;
				for (int i = 0; i < array.length; i++) {
					if (i != index) {
						newarray[count] = array[i];
						count++;
					}
				}
				return newarray;
			}
			return null;
		}
		return null;
	}

	public static String[] removeElementFromArray(String[] array, String element) {
		if (array == null || array.length == 1) { return null; }

		if (array.length > 1) {
			String[] tmp = new String[array.length - 1];
			int count = 0;
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals(element)) {
					tmp[count] = array[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}

	/**
	 * Matches by numeric type id, so every stack of that material is dropped whatever its amount,
	 * and null slots are dropped too. The result is still one shorter than the input, so exactly
	 * one slot may be removed.
	 */
	public ItemStack[] removeElementFromArray(ItemStack[] array, Material element) {
		if (array == null || array.length == 1) { return null; }

		if (array.length > 1) {
			ItemStack[] tmp = new ItemStack[array.length - 1];

			int count = 0;
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null && array[i].getTypeId() != element.getId()) {

					tmp[count] = array[i];
					count++;
				}
			}

			return tmp;
		}
		return null;
	}

	/**
	 * ItemStack.equals also compares amounts, so a stack of the same item but a different size
	 * stays. Null slots are skipped like matches.
	 */
	public ItemStack[] removeElementFromArray(ItemStack[] array, ItemStack element) {
		if (array == null || array.length == 1) { return null; }

		if (array.length > 1) {
			ItemStack[] tmp = new ItemStack[array.length - 1];

			int count = 0;
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null && !array[i].equals(element)) {

					tmp[count] = array[i];
					count++;
				}
			}

			return tmp;
		}
		return null;
	}

	public static myRPGNPC[] removeElementFromArray(myRPGNPC[] array, myRPGNPC element) {
		if (array == null || array.length == 1) { return null; }

		if (array.length > 1) {
			myRPGNPC[] tmp = new myRPGNPC[array.length - 1];

			int count = 0;
			for (int i = 0; i < array.length; i++) {
				if (!array[i].equals(element)) {

					tmp[count] = array[i];
					count++;
				}
			}

			return tmp;
		}
		return null;
	}

	public static myRPGNPC[] addElementToArray(myRPGNPC[] array, myRPGNPC element) {
		myRPGNPC[] newarray;

		if (array != null) {
			newarray = new myRPGNPC[array.length + 1];
			for (int i = 0; i < array.length; i++) {
				newarray[i] = array[i];
			}
			newarray[array.length] = element;

			return newarray;
		} else {
			newarray = new myRPGNPC[] { element };
			return newarray;
		}
	}

	public static String[] addElementToArray(String[] array, String element) {
		String[] newarray;

		if (array != null) {
			newarray = new String[array.length + 1];
			for (int i = 0; i < array.length; i++) {
				newarray[i] = array[i];
			}
			newarray[array.length] = element;

			return newarray;
		} else {
			newarray = new String[] { element };
			return newarray;
		}
	}

	public static ItemStack[] addElementToArray(ItemStack[] array, ItemStack element) {
		ItemStack[] newarray;

		if (array != null) {
			newarray = new ItemStack[array.length + 1];
			for (int i = 0; i < array.length; i++) {
				newarray[i] = array[i];
			}
			newarray[array.length] = element;

			return newarray;
		} else {
			newarray = new ItemStack[] { element };
			return newarray;
		}
	}

	/**
	 * Defers updateInventory to a later tick on the main server thread. The plugin is looked up by
	 * pluginName from myRPGFinals, so it must be registered under that name.
	 */
	public static void syncPlayerInv(final Player player) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin(myRPGUtils.pluginName), new Runnable() {

			@Override
			public void run() {
				player.updateInventory();
			}
		});

	}

	/**
	 * Keeps the first letter and each letter after a space and lowercases the rest: "IRON_SWORD"
	 * becomes "Iron Sword". split("") yields no leading empty string, so index 0 is the first
	 * letter.
	 */
	public static String formName(String s) {
		String name = s.replaceAll("_", " ");
		String[] splits = name.split("");
		String newName = "";

		for (int i = 0; i < splits.length; i++) {
			if (i == 0) {
				newName += splits[i];
			} else if (splits[i - 1].equals(" ")) {
				newName += splits[i];
			} else {
				newName += splits[i].toLowerCase();
			}
		}

		return newName;
	}

	/**
	 * Removes every lore line that contains keyword, ignoring case, from the given list itself and
	 * returns that same list. A null keyword leaves the list unchanged. Matches are gathered first
	 * and removed afterwards, so the removals don't disturb the scan. Example: ["Price: 5",
	 * "Sharp"] with "price" leaves ["Sharp"].
	 */
	public static List<String> clearOldLores(List<String> lores, String keyword) {
		String[] array = null;

		if (lores == null) { return null; }

		if (keyword == null) { return lores; }

		for (int i = 0; i < lores.size(); i++) {
			if (lores.get(i).toLowerCase().contains(keyword.toLowerCase())) {
				array = addElementToArray(array, lores.get(i));
			}
		}

		if (array != null) {
			for (String lore : array) {
				lores.remove(lore);
			}
		} else {
			return lores;
		}

		return lores;
	}

	// Rewrites the file, inserting the tag's entries before the lines that don't start with the expected key.
	public static void updateFile(final myRPGTag map, final File f) {
		// A missing file is left alone. The whole file is read into memory, merged, then
		// overwritten, with lines joined by \r only.
		if (f.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String line = "";
				String text = "";
				int counter = 0;

				// Runs while lines remain or tag entries are still unwritten. Example: a tag {a:
				// 1, b: 2} and a file whose only line is "b: 5". The inner loop writes "a: 1"
				// because the line doesn't start with "a", then stops at "b". The line is kept and
				// counter moves past b, giving "a: 1\rb: 5\r". A value already in the file is
				// kept, not overwritten.
				while (((line = reader.readLine()) != null) || ((counter < map.getSize()))) {
					// Blank lines get nothing inserted before them. At the end of the file (or in an
					// empty file) every entry still left is written in one pass.
					if ((line == null) || (line.length() != 0)) {

						// An entry with an empty key and value becomes a blank line, an empty
						// value alone gives "key:", and any other entry gives "key: value".
						while (((counter < map.getSize())) && (line == null || !line.startsWith(map.getKey(counter)))) {
							if (map.getValue(counter).equals("") && map.getKey(counter).equals("")) {
								text += map.getKey(counter) + "" + "\r";
							} else if (map.getValue(counter).equals("") && !map.getKey(counter).equals("")) {
								text += map.getKey(counter) + ":" + "\r";
							} else {
								text += map.getKey(counter) + ": " + map.getValue(counter) + "\r";
							}

							counter++;
						}

					}

					if (line != null) {
						text += (line) + "\r";
					}

					// Advances past the entry the current line matched, so that entry is not
					// written again. In an empty file it advances on each pass too.
					if ((f.length() == 0) || (map.getKey(counter) == null || line.startsWith(map.getKey(counter)))) {
						counter++;
					}

				}
				reader.close();
				FileWriter writer = new FileWriter(f);
				writer.write(text);
				writer.close();
				return;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isNearToNPC(final int id, final myNPCFile npcFile, final Player player) {
		// False for an unknown id, an NPC whose getNpc() is null, or a null player.
		myRPGNPC npc = npcFile.getNpcById(id);

		if (npc == null || npc.getNpc() == null || player == null) { return false; }

		// Within 5 blocks, inclusive. Location.distance throws if the two locations are in
		// different worlds, so a player in another world is not near.
		if (npc.getNpc().getBukkitEntity().getWorld().equals(player.getWorld())
				&& npc.getNpc().getBukkitEntity().getLocation().distance(player.getLocation()) <= 5) { return true; }

		return false;
	}

	/**
	 * Copies with System.arraycopy and appends at the end; a null array gives a one-element array.
	 */
	public static myRPGCommandField[] addElementToArray(myRPGCommandField[] a, myRPGCommandField e) {
		if (a == null) {
			return new myRPGCommandField[] { e };
		}

		myRPGCommandField[] array = new myRPGCommandField[a.length + 1];

		System.arraycopy(a, 0, array, 0, a.length);
		array[array.length - 1] = e;

		return array;

	}

	public static myRPGItem[] addElementToArray(myRPGItem[] a, myRPGItem e) {
		if (a == null) {
			return new myRPGItem[] { e };
		}
		myRPGItem[] array = new myRPGItem[a.length + 1];

		System.arraycopy(a, 0, array, 0, a.length);
		array[array.length - 1] = e;

		return array;

	}
}
