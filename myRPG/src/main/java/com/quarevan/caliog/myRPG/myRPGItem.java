/*
 * Wraps a Bukkit item stack as an RPG item that may belong to an item class loaded by name through
 * myRPGItemLoader, with an upgrade level from 0 to 9 and a yellow power line in its lore. Both
 * constructors first fill the material lists and per-material minimum levels, then classify the
 * stack. The stack constructor recovers class and level from a display name such as "Blade +3",
 * while the name constructor takes them as arguments. When a class is found, display name and lore
 * are rewritten on the wrapped stack itself. improve charges players for levels, and getItemString
 * and getItem turn an item into a "name++level++id" string and back through myRPGDataSaver.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myNPC.myRPGNPCSmith;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGDataSaver;
import com.quarevan.caliog.myRPG$.myRPGItemClass;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The Class myRPGItem.
 */
public class myRPGItem {

	/** The stack. */
	private final ItemStack stack;

	/** The level. */
	private int level, minLevel;
	
	/**
	 * Null for a classless item; then the price is -1, the power is 0 and the display name comes
	 * from the material.
	 */
	private myRPGItemClass itemClass;
	
	/**
	 * Tool or armour slot of a material, as chosen by getToolType; toString gives the lower-case
	 * constant, so SWORD prints as "sword".
	 */
	public static enum ToolType {
		SWORD,
		SPADE,
		HOE,
		AXE,
		PICKAXE,
		BOW,
		HELMET,
		CHESTPLATE,
		LEGGINGS,
		BOOTS;
		
		@Override
		public String toString() {
			return this.name().toLowerCase();
		}
	}

	/** The is item. */
	private boolean isItem = true;

	/** The diamond materials. */
	List<Material> diamond = new ArrayList<Material>();
	
	/** The iron materials. */
	List<Material> iron = new ArrayList<Material>();
	
	/** The gold materials. */
	List<Material> gold = new ArrayList<Material>();
	
	/** The leather materials. */
	List<Material> leather = new ArrayList<Material>();
	
	/** The stone materials. */
	List<Material> stone = new ArrayList<Material>();
	
	/**
	 * Unlike the other material lists, wood also holds BOW; stone and wood axes appear only in
	 * axes, so work() gives them no minimum level.
	 */
	List<Material> wood = new ArrayList<Material>();
	
	/**
	 * Slot lists, read only by getToolType; chainmail pieces appear here but in no material list,
	 * so work() treats them as non-items.
	 */
	List<Material> swords = new ArrayList<Material>();
	
	List<Material> helmets = new ArrayList<Material>();
	
	List<Material> chestplates = new ArrayList<Material>();
	
	List<Material> leggings = new ArrayList<Material>();
	
	List<Material> boots = new ArrayList<Material>();
	
	List<Material> axes = new ArrayList<Material>();
	
	List<Material> pickaxes = new ArrayList<Material>();
	
	List<Material> hoes = new ArrayList<Material>();
	
	List<Material> spades = new ArrayList<Material>();

	/** The minimum levels per material. */
	private int diamondLevel, ironLevel, leatherLevel, stoneLevel, woodLevel, goldLevel;

	/**
	 * Instantiates a new my rpg item.
	 * 
	 * @param stack
	 *            the stack
	 */
	public myRPGItem(ItemStack stack) {
		this.stack = stack;
		// declare() must run first: work() and getSmithType read the lists and levels it fills,
		// and they are empty until then.
		this.declare();
		if (this.stack != null) {
			// work() runs before the class is loaded, so getClassName falls back to the stack's
			// display name.
			this.work();
			if (this.isItem()){
				// The level is parsed before the class is loaded so that setDisplayName and
				// setLore already use it.
				this.declareLevel();
				// A display name without a known class leaves itemClass null, which setDisplayName
				// and setLore both skip.
				this.itemClass = myRPGItemLoader.loadItemClass(this.getClassName());
				this.setDisplayName();
				this.setLore();
			} else {
				// Stacks that work() rejects keep level 0 and no class, so getPrice and getPower
				// treat them as classless.
				this.level = 0;
			}
		}
	}
	
	/**
	 * Levels above 9 are capped.
	 */
	public myRPGItem(String name, int level, ItemStack stack){
		this.stack = stack;
		// As in the other constructor, the lists are filled before work() reads them.
		this.declare();
		// With a null stack work() is skipped and isItem keeps its initial value of true.
		if (this.stack != null)
			this.work();
		// With a null name, as getItem passes for classless strings, the level argument is ignored
		// and itemClass stays null.
		if (name != null){
			if (level > 9)
				level = 9;
			this.level = level;
			this.itemClass = myRPGItemLoader.loadItemClass(name);
			if (this.itemClass != null) {
				// A known class marks the stack as an item whatever work() decided from its lore.
				this.isItem = true;
				this.setDisplayName();
				this.setLore();
			}
		}
	}

	/**
	 * Gets the class name from the item class or the stack's display name.
	 * 
	 * @return the class name
	 */
	private String getClassName() {
		// The loaded class name wins; without it the display name is cut at the first " +", so
		// "Blade +3" gives "Blade" and "Blade" stays whole. No meta or no display name gives null.
		if (this.itemClass != null)
			return this.itemClass.getName();
		if (this.stack != null){
			if (this.stack.hasItemMeta()){
				ItemMeta meta = this.stack.getItemMeta();
				String dname = meta.getDisplayName();
				if (dname != null){
					String name = dname; 
					if (dname.indexOf(" +") != -1)
						name = dname.substring(0, dname.indexOf(" +"));
					return name;
				}
			}
		}
		return null;
	}

	private void setLore(){
		// A classless item has power 0, so no lore is added to it.
		if (this.getPower() != 0)
			this.addLore();
	}
	
	/**
	 * Determines the minimum level from the material and checks whether the
	 * stack carries a known class name with matching power lore.
	 */
	private void work() {
		// -1 marks a material in none of the six material lists; the lists are checked in order,
		// so the first match gives the level.
		this.minLevel = -1;
		if (this.diamond.contains(this.getType()))
			this.minLevel = this.diamondLevel;
		else if (this.iron.contains(this.getType()))
			this.minLevel = this.ironLevel;
		else if (this.gold.contains(this.getType()))
			this.minLevel = this.goldLevel;
		else if (this.leather.contains(this.getType()))
			this.minLevel = this.leatherLevel;
		else if (this.stone.contains(this.getType()))
			this.minLevel = this.stoneLevel;
		else if (this.wood.contains(this.getType()))
			this.minLevel = this.woodLevel;
		if (this.minLevel == -1) {
			this.isItem = false;
			return;
		} else {
			ItemMeta meta = this.stack.getItemMeta();
			if (!this.stack.hasItemMeta() || meta == null)
				meta = Bukkit.getServer().getItemFactory().getItemMeta(this.getType());
			// From here isItem becomes true only if one of the ten levels matches both the name
			// suffix and the power line.
			this.isItem = false;
			if (meta != null){
				if (meta.getDisplayName() != null){
					if (myRPGItemLoader.loadItemClass(this.getClassName()) != null){
						for (int i = 0; i < 10; i++){
							// For a class whose level-3 power is 12, a stack named "Blade +3" with
							// the yellow lore line "+12 Power" matches at i = 3. At i = 0 the name
							// is not checked, so the level-0 power line alone is enough.
							if ((i == 0 ||meta.getDisplayName().contains(" +" + i)) && meta.hasLore() && meta.getLore().contains(ChatColor.YELLOW + "+" + this.getPower(i, myRPGItemLoader.loadItemClass(this.getClassName())) + " Power"))
								this.isItem = true;
						}
					}
				}
			}
			// The meta is written back even when the stack turns out not to be an item.
			this.stack.setItemMeta(meta);
		}
	}

	/**
	 * Declare level.
	 */
	private void declareLevel() {
		// Without meta the level keeps its earlier value.
		if (this.stack.hasItemMeta()) {
			String name = this.stack.getItemMeta().getDisplayName();
			if (name.contains("+")) {
				// The name must split into exactly two parts: "Blade +3" gives "Blade " and "3",
				// while a name with two plus signs falls through to level 0.
				String[] split = name.split("\\+");
				if (split != null && split.length == 2) {
					int level = 0;
					try {
						// A non-number after the plus, such as "3 " or "x", gives level 0.
						level = Integer.parseInt(split[1]);
					} catch (NumberFormatException exc) {
						level = 0;
					}
					if (level > 9)
						level = 9;
					this.level = level;
					return;
				}
			}
			this.level = 0;
		}
	}

	/**
	 * Gets the power.
	 * 
	 * @return the power
	 */
	public int getPower() {
		return getPower(level);
	}

	/**
	 * Every power lookup ends here; a null class gives 0.
	 */
	public int getPower(int level, myRPGItemClass c){
		if (c == null)
			return 0;
		return c.getPower(level);
	}
	
	public int getPower(int level){
		return getPower(level, this.itemClass);
	}
	
	/**
	 * Sets the display name.
	 */
	private void setDisplayName(){
		// Only class items are renamed, and work() or the name constructor must have set isItem
		// first.
		if (this.itemClass == null)
			return;
		ItemMeta meta = stack.getItemMeta();
		if (meta != null && this.isItem) {
			meta.setDisplayName(this.getDisplayName());
			stack.setItemMeta(meta);
		}
	}
	
	public String getDisplayName(){
		if (this.itemClass != null) {
			String name = this.itemClass.getName();
			// Level 0 shows the bare class name; level 3 shows "Blade +3", the form that
			// declareLevel and getClassName read back.
			if (this.level != 0)
				return name + " +" + this.level;
			return name;
		} else {
			return myRPGUtils.formName(this.stack.getType().name());
		}
	}

	/**
	 * Adds the lore.
	 */
	public void addLore() {
		// The new line goes last. Old lines containing "power" in any case are dropped first, so
		// repeated calls keep a single power line, e.g. "+12 Power" is replaced by "+15 Power"
		// after an upgrade.
		String lore = ChatColor.YELLOW + "+" + this.getPower() + " Power";
		ItemMeta meta = stack.getItemMeta();
		List<String> lores = new ArrayList<String>();
		if (meta.hasLore()) {
			for (String line : meta.getLore())
				if (!line.toLowerCase().contains("power"))
					lores.add(line);
		}
		lores.add(lore);
		meta.setLore(lores);
		stack.setItemMeta(meta);
	}

	/**
	 * Improve.
	 * 
	 * @param player
	 *            the player
	 * @return true, if successful
	 */
	public boolean improve(myRPGPlayer player) {
		// Classless items, priced -1, cannot be upgraded.
		if (this.getPrice() == -1)
			return false;
		if (this.level < 9) {
			// The level is raised before pricing, so the cost is the class price times the new
			// level: price 50 from level 2 costs 150 for level 3.
			this.level += 1;
			int price = this.getPrice() * this.level;
			if (player.hasMoney(price)) {
				player.addMoney((-1) * price);
				this.setDisplayName();
				if (this.getPower() != 0)
					this.addLore();
				return true;
			}
			// Not enough money: the level is put back and nothing is charged or rewritten.
			this.level -= 1;
			return false;
		}
		// Level 9 is the top; there is no upgrade past it.
		return false;
	}

	/**
	 * Gets the stack.
	 * 
	 * @return the stack
	 */
	public ItemStack getStack() {
		return stack;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public Material getType() {
		if (stack != null)
			return stack.getType();
		return null;
	}

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * No cap is applied here, and the power line is added even at power 0, unlike in the
	 * constructors.
	 */
	public void setLevel(int level) {
		this.level = level;
		this.setDisplayName();
		this.addLore();
	}

	/**
	 * Gets the min level.
	 * 
	 * @return the min level
	 */
	public int getMinLevel() {
		// A class's own minimum level replaces the material level found by work().
		if (this.itemClass != null)
			return this.itemClass.getMinLevel();
		return this.minLevel;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	/**
	 * Checks if is item.
	 * 
	 * @return true, if is item
	 */
	public boolean isItem() {
		return isItem;
	}

	/**
	 * Wrapping runs the full stack constructor, which may write meta to the given stack, before
	 * comparing. These equals methods overload and do not override Object.equals, so collections
	 * and equals(Object) do not use them.
	 */
	public boolean equals(ItemStack stack) {
		return this.equals(new myRPGItem(stack));
	}

	/**
	 * Compares only the class name, or the material for classless items; level, meta and amount
	 * are ignored.
	 */
	public boolean equalsIgnoreCase(myRPGItem item) {
		if ((this.itemClass == null && item.getItemClass() != null) || (this.itemClass != null && item.getItemClass() == null))
			return false;
		if (this.itemClass == null && item.getItemClass() == null)
			return this.getType().equals(item.getType());
		else if (this.itemClass != null && item.getItemClass() != null){
			boolean result = true;
			if (!this.itemClass.getName().equals(item.getItemClass().getName()))
				result = false;
			return result;
		}
		return false;
	}
	
	public boolean equals(myRPGItem item) {
		if ((this.itemClass == null && item.getItemClass() != null) || (this.itemClass != null && item.getItemClass() == null))
			return false;
		if (this.itemClass == null && item.getItemClass() == null) {
			// Classless items compare on clones with meta removed, so name and lore do not matter.
			ItemStack otherStack = item.getStack().clone();
			ItemStack ownStack = this.getStack().clone();
			otherStack.setItemMeta(null);
			ownStack.setItemMeta(null);
			otherStack.setDurability(otherStack.getDurability());
			// Both clones end with the other item's durability, so durability is ignored as well.
			ownStack.setDurability(otherStack.getDurability());
			return otherStack.isSimilar(ownStack);
		} else if (this.itemClass != null && item.getItemClass() != null) {
			boolean result = true;
			if (!this.itemClass.getName().equals(item.getItemClass().getName()))
				result = false;
			// Class items must also match in level and in full stack data, meta included.
			if (this.level != item.getLevel())
				result = false;
			// The amount is ignored, as for classless items.
			if (!this.getStack().isSimilar(item.getStack()))
				result = false;
			return result;
		}
		return false;
	}

	public myRPGItemClass getItemClass() {
		return itemClass;
	}

	/**
	 * A classless item gives "null++null++<id>"; a class item at level 3 gives "Blade++3++<id>".
	 * Each call writes the stack through myRPGDataSaver to get the id.
	 */
	public String getItemString(){
		String name = null, level = null;
		if (this.itemClass != null){
			name = this.itemClass.getName();
			level = String.valueOf(this.level);
		}
		long id = myRPGDataSaver.writeNewItem(this.stack);
		return name + "++" + level + "++" + id;
	}
	
	public static myRPGItem getItem(String itemString){
		String[] splits = itemString.split("\\+\\+");
		String name = null;
		int level = 0;
		// The text "null" marks a classless item, whose level part is skipped and left at 0.
		if (splits[0] != null){
			if (!splits[0].equals("null")){
				name = splits[0];
				level = Integer.parseInt(splits[1]);
			}
		}
		// A non-numeric level or id throws NumberFormatException.
		ItemStack stack = myRPGDataSaver.getItemStack(Long.parseLong(splits[2]));
		// The name constructor reloads the class and rewrites name and lore on the stored stack.
		return new myRPGItem(name, level, stack);
	}
	
	/**
	 * Text is tried as a material first, upper-cased with spaces turned to underscores, so
	 * "diamond sword" gives a plain DIAMOND_SWORD even if a class has that name; otherwise a class
	 * of that name is loaded, else null.
	 */
	public static myRPGItem match(String text){
		if (Material.matchMaterial(text.toUpperCase().replace(" ", "_")) != null)
			return new myRPGItem(new ItemStack(Material.matchMaterial(text.toUpperCase().replace(" ", "_")), 1));
		else if (myRPGItemLoader.isClass(text))
			return myRPGItemLoader.loadItem(text);
		else
			return null;
	}
	
	/**
	 * Same material order as work(), so the first matching list wins; any material outside the six
	 * material lists, such as chainmail, gives null.
	 */
	public myRPGNPCSmith.SmithType getSmithType(){
		if (this.diamond.contains(this.getType()))
			return myRPGNPCSmith.SmithType.DIAMOND;
		else if (this.iron.contains(this.getType()))
			return myRPGNPCSmith.SmithType.IRON;
		else if (this.gold.contains(this.getType()))
			return myRPGNPCSmith.SmithType.GOLD;
		else if (this.leather.contains(this.getType()))
			return myRPGNPCSmith.SmithType.LEATHER;
		else if (this.stone.contains(this.getType()))
			return myRPGNPCSmith.SmithType.STONE;
		else if (this.wood.contains(this.getType()))
			return myRPGNPCSmith.SmithType.WOOD;
		else return null;
	}
	
	/**
	 * Fills the fixed material and slot lists and reads each material's minimum level from
	 * myRPGConfiguration; each instance builds its own lists.
	 */
	private void declare(){
		// DIAMOND
        this.diamond.add(Material.DIAMOND_BOOTS);
        this.diamond.add(Material.DIAMOND_LEGGINGS);
        this.diamond.add(Material.DIAMOND_CHESTPLATE);
        this.diamond.add(Material.DIAMOND_HELMET);
        this.diamond.add(Material.DIAMOND_AXE);
        this.diamond.add(Material.DIAMOND_HOE);
        this.diamond.add(Material.DIAMOND_SWORD);
        this.diamond.add(Material.DIAMOND_PICKAXE);
        this.diamond.add(Material.DIAMOND_SPADE);
        this.diamondLevel = myRPGConfiguration.getDiamondLevel();
        // IRON
        this.iron.add(Material.IRON_BOOTS);
        this.iron.add(Material.IRON_LEGGINGS);
        this.iron.add(Material.IRON_CHESTPLATE);
        this.iron.add(Material.IRON_HELMET);
        this.iron.add(Material.IRON_AXE);
        this.iron.add(Material.IRON_HOE);
        this.iron.add(Material.IRON_SWORD);
        this.iron.add(Material.IRON_PICKAXE);
        this.iron.add(Material.IRON_SPADE);
        this.ironLevel = myRPGConfiguration.getIronLevel();
        // GOLD
        this.gold.add(Material.GOLD_BOOTS);
        this.gold.add(Material.GOLD_LEGGINGS);
        this.gold.add(Material.GOLD_CHESTPLATE);
        this.gold.add(Material.GOLD_HELMET);
        this.gold.add(Material.GOLD_AXE);
        this.gold.add(Material.GOLD_HOE);
        this.gold.add(Material.GOLD_SWORD);
        this.gold.add(Material.GOLD_PICKAXE);
        this.gold.add(Material.GOLD_SPADE);
        this.goldLevel = myRPGConfiguration.getGoldLevel();        
        // LEATHER
        this.leather.add(Material.LEATHER_BOOTS);
        this.leather.add(Material.LEATHER_LEGGINGS);
        this.leather.add(Material.LEATHER_CHESTPLATE);
        this.leather.add(Material.LEATHER_HELMET);
        this.leatherLevel = myRPGConfiguration.getLeatherLevel();
        // STONE
        this.stone.add(Material.STONE_HOE);
        this.stone.add(Material.STONE_SWORD);
        this.stone.add(Material.STONE_PICKAXE);
        this.stone.add(Material.STONE_SPADE);
        this.stoneLevel = myRPGConfiguration.getStoneLevel();
        // WOOD
        this.wood.add(Material.WOOD_HOE);
        this.wood.add(Material.WOOD_SWORD);
        this.wood.add(Material.WOOD_PICKAXE);
        this.wood.add(Material.WOOD_SPADE);
        this.wood.add(Material.BOW);
        this.woodLevel = myRPGConfiguration.getWoodLevel();
        // SWORDS
        this.swords.add(Material.DIAMOND_SWORD);
        this.swords.add(Material.GOLD_SWORD);
        this.swords.add(Material.IRON_SWORD);
        this.swords.add(Material.WOOD_SWORD);
        this.swords.add(Material.STONE_SWORD);
        // HELMETS
        this.helmets.add(Material.DIAMOND_HELMET);
        this.helmets.add(Material.GOLD_HELMET);
        this.helmets.add(Material.IRON_HELMET);
        this.helmets.add(Material.LEATHER_HELMET);
        this.helmets.add(Material.CHAINMAIL_HELMET);
        // CHESTPLATES
        this.chestplates.add(Material.DIAMOND_CHESTPLATE);
        this.chestplates.add(Material.GOLD_CHESTPLATE);
        this.chestplates.add(Material.IRON_CHESTPLATE);
        this.chestplates.add(Material.LEATHER_CHESTPLATE);
        this.chestplates.add(Material.CHAINMAIL_CHESTPLATE);
        // LEGGINGS
        this.leggings.add(Material.DIAMOND_LEGGINGS);
        this.leggings.add(Material.GOLD_LEGGINGS);
        this.leggings.add(Material.IRON_LEGGINGS);
        this.leggings.add(Material.LEATHER_LEGGINGS);
        this.leggings.add(Material.CHAINMAIL_LEGGINGS);
        // BOOTS
        this.boots.add(Material.DIAMOND_BOOTS);
        this.boots.add(Material.GOLD_BOOTS);
        this.boots.add(Material.IRON_BOOTS);
        this.boots.add(Material.LEATHER_BOOTS);
        this.boots.add(Material.CHAINMAIL_BOOTS);
        // AXES
        this.axes.add(Material.DIAMOND_AXE);
        this.axes.add(Material.GOLD_AXE);
        this.axes.add(Material.IRON_AXE);
        this.axes.add(Material.STONE_AXE);
        this.axes.add(Material.WOOD_AXE);
        // PICKAXES
        this.pickaxes.add(Material.DIAMOND_PICKAXE);
        this.pickaxes.add(Material.GOLD_PICKAXE);
        this.pickaxes.add(Material.IRON_PICKAXE);
        this.pickaxes.add(Material.STONE_PICKAXE);
        this.pickaxes.add(Material.WOOD_PICKAXE);
        // HOES
        this.hoes.add(Material.DIAMOND_HOE);
        this.hoes.add(Material.GOLD_HOE);
        this.hoes.add(Material.IRON_HOE);
        this.hoes.add(Material.STONE_HOE);
        this.hoes.add(Material.WOOD_HOE);
        // SPADES
        this.spades.add(Material.DIAMOND_SPADE);
        this.spades.add(Material.GOLD_SPADE);
        this.spades.add(Material.IRON_SPADE);
        this.spades.add(Material.STONE_SPADE);
        this.spades.add(Material.WOOD_SPADE);
        
	}
	
	/**
	 * Slot lists are checked before the explicit cases: BOW is in no slot list, and SKULL_ITEM
	 * counts as a helmet; any other material gives null.
	 */
	public ToolType getToolType(){
		if (this.swords.contains(this.getType()))
			return ToolType.SWORD;
		else if (this.helmets.contains(this.getType()))
			return ToolType.HELMET;
		else if (this.chestplates.contains(this.getType()))
			return ToolType.CHESTPLATE;
		else if (this.leggings.contains(this.getType()))
			return ToolType.LEGGINGS;
		else if (this.boots.contains(this.getType()))
			return ToolType.BOOTS;
		else if (this.axes.contains(this.getType()))
			return ToolType.AXE;
		else if (this.pickaxes.contains(this.getType()))
			return ToolType.PICKAXE;
		else if (this.hoes.contains(this.getType()))
			return ToolType.HOE;
		else if (this.spades.contains(this.getType()))
			return ToolType.SPADE;
		else if (this.getType().equals(Material.BOW))
			return ToolType.BOW;
		else if (this.getType().equals(Material.SKULL_ITEM))
			return ToolType.HELMET;
		else
			return null;
	}
	
	public int getPrice() {
		// A classless item has no price: -1, so it cannot be improved.
		if (this.itemClass == null)
			return -1;
		return this.itemClass.getPrice();
	}
	
}
