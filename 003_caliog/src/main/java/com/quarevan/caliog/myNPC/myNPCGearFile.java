package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPGFinals;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Verwaltung von den Items, mit denen der NPC spawnt.
 */
public class myNPCGearFile implements myRPGFinals {
    /**
     * Each slot is null when it is unset, unknown or unsuitable for its body part.
     */
    private Material npcHand;
    private Material npcHelmet;
    private Material npcChestplate;
    private Material npcLeggings;
    private Material npcBoots;
    private String npcName;
    private boolean isLoaded;

    /**
     * Konstruktor
     * 
     * @param npcName Name des NPCs
     */
    public myNPCGearFile(String npcName) {
        this.npcName = npcName;
        // Items are read at construction. isLoaded is false when npcgears.yml has no section under
        // this NPC's name.
        readItems();
    }

    /**
     * Lädt NPC Items
     */
    private void readItems() {
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myNPC/npcgears.yml"));
        if (config.isConfigurationSection(this.npcName)) {
            ConfigurationSection section = config.getConfigurationSection(this.npcName);
            this.npcHand = Material.getMaterial(section.getString("npc-hand"));
            this.npcHelmet = Material.getMaterial(section.getString("npc-helmet"));
            this.npcChestplate = Material.getMaterial(section.getString("npc-chestplate"));
            this.npcLeggings = Material.getMaterial(section.getString("npc-leggings"));
            this.npcBoots = Material.getMaterial(section.getString("npc-boots"));
            // The hand slot accepts any material. Each armour slot requires the material name to
            // end with that slot's name, so DIAMOND_HELMET passes the helmet check and
            // DIAMOND_SWORD does not.
            if (!isLegalMaterial(this.npcHand,"hand")) {
                this.npcHand = null;
            }
            if (!isLegalMaterial(this.npcHelmet,"helmet")) {
                this.npcHelmet = null;
            }
            if (!isLegalMaterial(this.npcChestplate,"chestplate")) {
                this.npcChestplate = null;
            }
            if (!isLegalMaterial(this.npcLeggings,"leggings")) {
                this.npcLeggings = null;
            }
            if (!isLegalMaterial(this.npcBoots,"boots")) {
                this.npcBoots = null;
            }
            setLoaded(true);
        } else {
            setLoaded(false);
        }
    }

    /**
     *  Speichert NPC Items
     */
    public void writeItems() {
        // The existing file is loaded first, so other NPCs' sections are kept and only this NPC's
        // section changes.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myNPC/npcgears.yml"));
        if (!config.isConfigurationSection(this.npcName)) {
            config.createSection(this.npcName);
        }
        ConfigurationSection section = config.getConfigurationSection(this.npcName);
        // Null slots are not written, so a value saved earlier for that slot stays in the file.
        if (this.npcHand != null) {
            section.set("npc-hand", this.npcHand.name());
        }
        if (this.npcHelmet != null) {
            section.set("npc-helmet", this.npcHelmet.name());
        }
        if (this.npcChestplate != null) {
            section.set("npc-chestplate", this.npcChestplate.name());
        }
        if (this.npcLeggings != null) {
            section.set("npc-leggings", this.npcLeggings.name());
        }
        if (this.npcBoots != null) {
            section.set("npc-boots", this.npcBoots.name());
        }
        try {
            config.save(new File("plugins/myRPG/myNPC/npcgears.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gibt das npcHand Gegenstand
     * @return npcHand des NPCs
     */
    public Material getNpcHand() {
        return npcHand;
    }

    /**
     * setzt das npcHand
     * @param npcHand des NPCs
     */
    public void setNpcHand(Material npcHand) {
        // A null argument is ignored, so a slot cannot be cleared through its setter. Any other
        // value is saved at once.
        if (npcHand == null) {
            return;
        }
        this.npcHand = npcHand;
        writeItems();
    }

    /**
     * Gibt das npcHelmet Gegenstand
     * @return npcHelmet des NPCs
     */
    public Material getNpcHelmet() {
        return npcHelmet;
    }

    /**
     * setzt das npcHelmet
     * @param npcHelmet des NPCs
     */
    public void setNpcHelmet(Material npcHelmet) {
        if (npcHelmet == null) {
            return;
        }
        this.npcHelmet = npcHelmet;
        writeItems();
    }

    /**
     * Gibt das npcChestplate Gegenstand
     * @return npcChestplate des NPCs
     */
    public Material getNpcChestplate() {
        return npcChestplate;
    }

    /**
     * setzt das npcChestplate
     * @param npcChestplate des NPCs
     */
    public void setNpcChestplate(Material npcChestplate) {
        if (npcChestplate == null) {
            return;
        }
        this.npcChestplate = npcChestplate;
        writeItems();
    }

    /**
     * Gibt das npcLeggings Gegenstand
     * @return npcLeggings des NPCs
     */
    public Material getNpcLeggings() {
        return npcLeggings;
    }

    /**
     * setzt das npcLeggings
     * @param npcLeggings des NPCs
     */
    public void setNpcLeggings(Material npcLeggings) {
        if (npcLeggings == null) {
            return;
        }
        this.npcLeggings = npcLeggings;
        writeItems();
    }

    /**
     * Gibt das npcBoots Gegenstand
     * @return npcBoots des NPCs
     */
    public Material getNpcBoots() {
        return npcBoots;
    }

    /**
     * setzt das npcBoots
     * @param npcBoots des NPCs
     */
    public void setNpcBoots(Material npcBoots) {
        if (npcBoots == null) {
            return;
        }
        this.npcBoots = npcBoots;
        writeItems();
    }

    /**
     * kontrolliert ein Material für einen NPC eingesetzt werden darf
     * @param material
     * @param part body part
     * @return <b>true</b> wenn es das Material passt <br/>
     * <b>false</b> wenn es das Material nicht passt
     */
    private boolean isLegalMaterial(Material material,String part) {
        if (material == null) {
            return false;
        }
        if(part.equalsIgnoreCase("hand")) return true;
        // The part is upper-cased before the suffix test. For example, "boots" becomes "BOOTS", so
        // LEATHER_BOOTS matches.
        if(material.name().endsWith(part.toUpperCase())) return true;

        return false;
    }

    /**
     * Kontrolliert, ob das NPC Item geladen ist
     * @return loading Status
     */
    public boolean isLoaded() {
        // This reflects only whether a section existed at construction. writeItems does not update
        // it.
        return isLoaded;
    }

    /**
     * Setzt das LoadingStatus des NPCs
     * @param isLoaded
     */
    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
