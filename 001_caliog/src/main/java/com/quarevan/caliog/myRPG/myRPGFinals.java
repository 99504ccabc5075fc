/*
 * Holds fixed relative paths to the plugin's YAML data files, plus its name, for any class that
 * reads them or implements this interface.
 */
package com.quarevan.caliog.myRPG;

//Just a interface for static (final) variables
public interface myRPGFinals {
    /**
     * Interface fields are implicitly static and final, so each is a shared constant; NPC files
     * sit under myNPC, quests under myQuest and classes under myClasses.
     */
    public final String npcsFilePath = "plugins/myRPG/myNPC/npcs.yml";
    public final String questFilePath = "plugins/myRPG/myQuest/quests.yml";
    public final String playerFilePath = "plugins/myRPG/players.yml";
    public final String configFilePath = "plugins/myRPG/config.yml";
    public final String defaultConfigFilePath = "plugins/myRPG/defaultConfig.yml";
    public final String npcGearFilePath = "plugins/myRPG/myNPC/npcgears.yml";
    public final String npcPathFilePath = "plugins/myRPG/myNPC/paths.yml";
    public final String messageFilePath = "plugins/myRPG/messages.yml";
    /**
     * Matches the myRPG folder segment in every path here.
     */
    public final String pluginName = "myRPG";
    public final String classFilePath = "plugins/myRPG/myClasses/classes.yml";
}
