/*
 * Registers every "npc" subcommand of the plugin and returns them as a list for the shared command
 * framework. Each entry pairs a permission node with an anonymous handler and a field layout whose
 * IDENTIFIER words pick the subcommand and whose REQUIRED or OPTIONAL fields name the arguments.
 * Most handlers act on the NPC the issuing player has selected: they read its id from
 * myRPGPlayerManager, confirm through myNPCFile that the id is in use, and otherwise reply with
 * the no-selected-NPC message from myRPGSender. Edits reach the stored record through myNPCFile or
 * myNPCGearFile, and for position and gear they also reach the live entity through the plugin's
 * NPC manager or its Bukkit player.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCGearFile;
import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Holds no state of its own; handlers use the cmds list and the plugin reference that the base
 * class provides.
 */
public class myRPGCommandsnpc extends myRPGCommands
{
    /*
    npc create MyName_of_The_npc
    npc create MyName_of_The_npc QUESTER
    npc remove
    npc rename MyName_of_The_npc
    npc setradius 15
    npc settype quester
    npc look true
    npc tp MyName_of_The_npc
    npc tp 3
    npc list
    npc setpath MyName_of_The_path
    npc removepath
    npc gear
    npc text show
    npc text add Generic text to say
    npc text remove Generic text to say
     */
    
    
    public myRPGCommandsnpc(myRPG p)
    {
        // Passes the plugin to the base class, which is where the handlers' plugin reference comes
        // from.
        super(p);
    }
    
    /**
     * Each call appends nineteen more entries to cmds and returns that same list, so calling it
     * twice leaves every subcommand in the list twice.
     */
    @Override
    public List<myRPGCommand> getCommands()
    {
        // Handles "npc create <name> [type]"; unlike most handlers it needs no selected NPC,
        // because it spawns a new one at the issuing player.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.create", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                // The name is built from args[1] onward, and m is how many trailing words are held
                // back as the type rather than the name.
                String name = "";
                myRPGNPC.NPCType type = myRPGNPC.NPCType.QUESTER;
                int m = 0;
                // A type word is only looked for when at least one name word comes before it, so
                // "create trader" makes an NPC named "trader" of type QUESTER.
                if (args.length > 2)
                {
                    // Example: "create Old Bob trader" gives args of length 4, "TRADER" resolves
                    // to a type, m becomes 1 and the name is "Old Bob"; with "create Old Bob" the
                    // lookup of "BOB" comes back null, the type stays QUESTER, m stays 0 and both
                    // words form the name.
                    type = myRPGNPC.NPCType.getType(args[(args.length - 1)].toUpperCase());
                    if (type == null)
                        type = myRPGNPC.NPCType.QUESTER;
                    else
                        m = 1;

                }
                for (int i = 1; i < args.length - m; i++)
                {
                    name = name + args[i] + " ";
                }
                // trim removes the trailing space the loop leaves, and '&' colour codes in the
                // name are turned into chat colours before spawning.
                myNPCSpawner.spawn(ChatColor.translateAlternateColorCodes('&', name.trim()), type, p, plugin);
            }
        }, 6, new myRPGCommandField[]
        {
            new myRPGCommandField("create", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("npcname", "string", myRPGCommandField.FieldProperty.REQUIRED),
            new myRPGCommandField("type", myRPGCommandField.FieldProperty.OPTIONAL)
        }));
        // Handles "npc remove" for the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.remove", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    // The live entity is despawned by its id as a string first, then its record is
                    // dropped from myNPCFile, the player is told, and the gear file is written
                    // again.
                    plugin.getNpcManager().despawnById(String.valueOf(npcId));
                    myNPCFile.removeNpc(myNPCFile.getNpc(npcId));
                    myRPGSender.removedNpc(p);
                    myRPGCommandFunctions.writeGearFile();
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("remove", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc rename <name>", joining every word after the subcommand into the new name.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.rename", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                String name = "";
                // The name is assembled before the selection check, so an unselected player still
                // gets only the no-selected-NPC reply.
                for (int i = 1; i < args.length; i++)
                {
                    name = name + args[i] + " ";
                }
                if (myNPCFile.isUsedId(npcId))
                {
                    (myNPCFile.getNpc(npcId)).renameNPC(ChatColor.translateAlternateColorCodes('&', name.trim()));
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 6, new myRPGCommandField[]
        {
            new myRPGCommandField("rename", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc setradius <n>" for the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.radius", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    (myNPCFile.getNpc(npcId)).setRadius(Integer.parseInt(args[1]));
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number, so this confirmation is reached only when the value parsed.
                    myRPGSender.setInteractRadius(p, args[1]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("setradius", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("radius", "positive integer", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc settype <type>", upper-casing the word so "trader" and "TRADER" both match.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.type", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    // Enum valueOf throws IllegalArgumentException for a word that names no
                    // constant, so nothing is saved or announced in that case; on success the type
                    // is persisted with myNPCFile.save.
                    myNPCFile.setType(npcId, myRPGNPC.NPCType.valueOf(args[1].toUpperCase()));
                    myNPCFile.save();
                    myRPGSender.setNPCType(p, args[1]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("settype", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("type", "quester|trader|teleporter|guard|smith|priest", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc look true|false", choosing whether the selected NPC turns to look.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.look", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    // The word is matched without regard to case; any word other than true or
                    // false changes nothing and sends no reply.
                    if (args[1].equalsIgnoreCase("true"))
                    {
                        (myNPCFile.getNpc(npcId)).setIsLooking(true);
                        myRPGSender.npcLooks(p, (myNPCFile.getNpc(npcId)).getName());
                    } else if (args[1].equalsIgnoreCase("false"))
                    {
                        (myNPCFile.getNpc(npcId)).setIsLooking(false);
                        myRPGSender.npcDoNotLook(p, (myNPCFile.getNpc(npcId)).getName());
                    }
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("look", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("true|false", "[true,false]", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc tp <name or id>", teleporting the player to the NPC's entity location.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.tp", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                String name = "";
                for (int i = 1; i < args.length; i++)
                {
                    name = name + args[i] + " ";
                }
                name = name.trim();
                // Name lookup comes first: "tp 3" teleports to an NPC named "3" if one exists, and
                // only otherwise is "3" read as id 3.
                if (myNPCFile.isUsedName(name))
                {
                    // Only args[1] is tried as an id, so a multi-word argument that is not a name
                    // fails unless its first word is a used id.
                    p.teleport((myNPCFile.getNpcByName(name)).getEntityLocation());
                } else if ((myRPGUtils.isNotNegativeInteger(args[1])) && (myNPCFile.isUsedId(Integer.parseInt(args[1]))))
                {
                    p.teleport((myNPCFile.getNpc(Integer.parseInt(args[1]))).getEntityLocation());
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 6, new myRPGCommandField[]
        {
            new myRPGCommandField("tp", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("npcname/npcid", "string", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc tphere <name or id>", moving the NPC to the player; it shares the
        // "myrpg.npc.tp" permission with tp.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.tp", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                String name = "";
                for (int i = 1; i < args.length; i++)
                {
                    name = name + args[i] + " ";
                }
                name = name.trim();
                // Resolution order matches tp: name first, then a non-negative integer in args[1]
                // that is a used id.
                if (myNPCFile.isUsedName(name))
                {
                    (myNPCFile.getNpcByName(name)).setLocation(p.getLocation());
                    // Both the stored location and the live entity, fetched from the NPC manager
                    // by its id as a string, are moved to the player before the file is saved, so
                    // the change lasts and is seen at once.
                    plugin.getNpcManager().getNPC(String.valueOf((myNPCFile.getNpcByName(name)).getId())).moveTo(p.getLocation());
                    myNPCFile.save();
                } else if ((myRPGUtils.isNotNegativeInteger(args[1])) && (myNPCFile.isUsedId(Integer.parseInt(args[1]))))
                {
                    (myNPCFile.getNpc(Integer.parseInt(args[1]))).setLocation(p.getLocation());
                    // Same three steps as the name branch, with the NPC found by the id parsed
                    // from args[1].
                    plugin.getNpcManager().getNPC(String.valueOf((myNPCFile.getNpc(Integer.parseInt(args[1]))).getId())).moveTo(p.getLocation());
                    myNPCFile.save();
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 6, new myRPGCommandField[]
        {
            new myRPGCommandField("tphere", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("npcname/npcid", "string", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc list", sending the phrase that myNPCFile builds for the loaded NPCs.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.list", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                // A null phrase is treated as no NPCs being loaded.
                if (myNPCFile.getNpcsPhrase() == null)
                {
                    myRPGSender.noLoadedNpc(p);
                } else
                {
                    p.sendMessage(ChatColor.GREEN + myNPCFile.getNpcsPhrase());
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("list", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc setpath <pathname>" for the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.path", new myRPGExecutable(){
            
            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    // createPath reports whether the named path exists, and that result picks the
                    // success or path-does-not-exist reply.
                    if ((myNPCFile.getNpc(npcId)).createPath(args[1]))
                        myRPGSender.setNPCPath(p, args[1]);
                    else
                        myRPGSender.pathDoesNotExist(p, args[1]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("setpath", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("pathname", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc removepath", clearing the selected NPC's path and confirming to the player.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.path", new myRPGExecutable(){
            
            @Override
            public void execute(String[] args, Player p)
            {
                int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                if (myNPCFile.isUsedId(npcId))
                {
                    (myNPCFile.getNpc(npcId)).removePath();
                    myRPGSender.removedPath(p);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("removepath", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc gear", copying the item in the player's hand onto the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.gear", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // The selected id is read a second time here; both reads come from the same
                    // player record.
                    int npcId = (myRPGPlayerManager.getPlayer(p)).getSelectedNpcId();
                    // The live entity is a Player, so its inventory offers the armour
                    // setters.
                    Player npcPlayer = (myNPCFile.getNpc(npcId)).getNpc().getBukkitEntity();
                    // The gear file is opened for this NPC's id so each slot change below is
                    // stored as well as shown.
                    myNPCGearFile gearFile = new myNPCGearFile(npcId);
                    // The held item is wrapped in myRPGItem so its tool type chooses the slot.
                    myRPGItem item = new myRPGItem(p.getItemInHand());
                    // An item with no tool type goes to the hand, as does any tool type that is
                    // not one of the four armour pieces, such as a weapon; only BOOTS, LEGGINGS,
                    // CHESTPLATE and HELMET go to armour slots.
                    if (item.getToolType() == null) {
                        npcPlayer.getInventory().setItemInHand(item.getStack());
                        gearFile.setNpcHand(item.getStack());
                        
                    } else if (item.getToolType().equals(myRPGItem.ToolType.BOOTS)) {
                        npcPlayer.getInventory().setBoots(item.getStack());
                        gearFile.setNpcBoots(item.getStack());
                        
                    } else if (item.getToolType().equals(myRPGItem.ToolType.LEGGINGS)) {
                        npcPlayer.getInventory().setLeggings(item.getStack());
                        gearFile.setNpcLeggings(item.getStack());
                        
                    } else if (item.getToolType().equals(myRPGItem.ToolType.CHESTPLATE)) {
                        npcPlayer.getInventory().setChestplate(item.getStack());
                        gearFile.setNpcChestplate(item.getStack());
                        
                    } else if (item.getToolType().equals(myRPGItem.ToolType.HELMET)) {
                        npcPlayer.getInventory().setHelmet(item.getStack());
                        gearFile.setNpcHelmet(item.getStack());
                        
                    } else {
                        npcPlayer.getInventory().setItemInHand(item.getStack());
                        gearFile.setNpcHand(item.getStack());
                        
                    }
                    // For a HumanNPC, updateEquipment is called after the inventory change to push
                    // the new gear to the live entity.
                    if ((myNPCFile.getNpc(npcId)).getNpc() instanceof HumanNPC)
                    {
                        HumanNPC hNPC = (myNPCFile.getNpc(npcId)).getNpc();
                        hNPC.updateEquipment();
                    }
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("gear", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc text show", listing the selected NPC's phrases.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // Joins args[3] onward into args[2] with single spaces, writing into the args
                    // array itself.
                    for (int i = 3; i < args.length; i++)
                    {
                        args[2] = args[2] + " " + args[i];
                    }
                    myRPGNPC npc = myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId());
                    // A null phrase list and an empty one both give "No phrases!", so the loop
                    // below only runs on at least one phrase.
                    if ((npc.getPhrases() == null) || (npc.getPhrases().isEmpty()))
                    {
                        p.sendMessage(ChatColor.GREEN + "No phrases!");
                    } else
                    {
                        p.sendMessage(ChatColor.GREEN + "Npc's phrases:");
                        for (String phrase : npc.getPhrases())
                        {
                            p.sendMessage(ChatColor.GREEN + " - " + phrase);
                        }
                    }
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 20, new myRPGCommandField[]
        {
            new myRPGCommandField("text", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("show", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc text add <text>" for the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // Example: args "text", "add", "Hello", "there" become args[2] = "Hello
                    // there", which is the phrase stored; the args array itself is changed.
                    for (int i = 3; i < args.length; i++)
                    {
                        args[2] = args[2] + " " + args[i];
                    }
                    (myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId())).addPhrase(args[2]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 20, new myRPGCommandField[]
        {
            new myRPGCommandField("text", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("add", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("text", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc text remove <text>", rebuilding the phrase the same way as add.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // The words are joined with single spaces, so the text to remove is passed on
                    // in that form; whether it must match a stored phrase exactly depends on
                    // removePhrase.
                    for (int i = 3; i < args.length; i++)
                    {
                        args[2] = args[2] + " " + args[i];
                    }
                    (myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId())).removePhrase(args[2]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 20, new myRPGCommandField[]
        {
            new myRPGCommandField("text", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("remove", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("text", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc owner add <player>" for the selected NPC.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // The name in args[2] is looked up through myRPGPlayerManager; a null result
                    // is reported as the player not being online, and no owner is added.
                    myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(args[2]);
                    if (myPlayer != null)
                        (myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId())).addOwner(myPlayer);
                    else
                        myRPGSender.playerIsNotOnline(p, args[2]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 10, new myRPGCommandField[]
        {
            new myRPGCommandField("owner", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("add", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc owner remove <player>", resolving the name the same way as owner add.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // As with add, a player the manager cannot find yields the not-online reply
                    // instead of a removal.
                    myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(args[2]);
                    if (myPlayer != null)
                        (myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId())).removeOwner(myPlayer);
                    else
                        myRPGSender.playerIsNotOnline(p, args[2]);
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, 10, new myRPGCommandField[]
        {
            new myRPGCommandField("owner", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("remove", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)
        }));
        // Handles "npc owner list", sending the selected NPC's owners as one green line.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable(){

            @Override
            public void execute(String[] args, Player p)
            {
                if (myNPCFile.isUsedId((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()))
                {
                    // The owners are printed with their toString form, with no per-owner
                    // formatting.
                    p.sendMessage(ChatColor.GREEN + myNPCFile.getNpc((myRPGPlayerManager.getPlayer(p)).getSelectedNpcId()).getOwners().toString());
                } else
                {
                    myRPGSender.noSelectedNpc(p);
                }
            }
        }, new myRPGCommandField[]
        {
            new myRPGCommandField("owner", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("list", myRPGCommandField.FieldProperty.IDENTIFIER)
        }));
        // Handles "npc copy <id>"; it uses the id given in args[1] rather than the player's
        // selection.
        cmds.add(new myRPGCommand("npc", "myrpg.npc.copy", new myRPGExecutable() {

            @Override
            public void execute(String[] args, Player p) {
                
                // Integer.parseInt runs before the id check, so a non-numeric argument throws
                // NumberFormatException instead of reaching the is-not-a-NPC reply.
                if (myNPCFile.isUsedId(Integer.parseInt(args[1])))
                {
                    int id = Integer.parseInt(args[1]);
                    // paste is given the source id and the issuing player.
                    myNPCFile.paste(id, p);
                } else
                {
                    myRPGSender.isNotANpc(p);
                }
            }
        }, new myRPGCommandField[]{
            new myRPGCommandField("copy", myRPGCommandField.FieldProperty.IDENTIFIER),
            new myRPGCommandField("id", "not-negative integer", myRPGCommandField.FieldProperty.REQUIRED)}));

        // Returns the same shared list that was appended to above, not a copy.
        return cmds;
    }
}
