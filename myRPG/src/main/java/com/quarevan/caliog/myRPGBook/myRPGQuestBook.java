/*
 * Builds a three-page written book describing one quest, but only when an NPC is attached to it.
 * Otherwise stack is set to null. The first page gives the quest name and the NPC's info message.
 * The second lists the goals: items to collect and to whom, kill progress read from the player's
 * per-quest kill map, and a required level. The third lists the item, money and experience
 * rewards. The author is the quest NPC's name, or "myRPG" when that cannot be resolved.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class myRPGQuestBook extends myRPGBook
{

    private myRPGQuest quest;

    public myRPGQuestBook(myRPGPlayer player, myRPGQuest quest, myRPG plugin)
    {
        this.quest = quest;
        init(player, new ItemStack(Material.WRITTEN_BOOK, 1), plugin);
        // Without an NPC no pages are built, and stack is cleared so no book item exists.
        if(myNPCFile.getNpc(quest) != null) questInfo(plugin);
        else stack = null;
    }

    private void questInfo(myRPG plugin)
    {
        String page1 = "";
        page1 += quest.getQuestName() + ":\n\n" + "\n";
        page1 += "&9" + myNPCFile.getNpc(quest).getName() + ": \"&2" + quest.getInfoMessage() + "&9\"";

        String page2 = "";
        if(!quest.getCollectItems().isEmpty())
        {
            page2 += "&0Collect these items: \n";
            page2 += myRPGCommandFunctions.formString(quest.getCollectItems()) + "\n";
            String targetNPC = myNPCFile.getNpc(quest).getName();
            // The hand-in NPC defaults to the quest giver; it is switched only when the target id
            // is not -1 and myNPCFile reports it as used.
            if((quest.getTargetNPCId() != -1) && myNPCFile.isUsedId(quest.getTargetNPCId())) targetNPC = myNPCFile.getNpc(quest.getTargetNPCId()).getName();
            page2 += "&0 and bring them to &1" + targetNPC + "\n\n";
        }
        if(!quest.getHashKill().isEmpty())
        {
            int killed;
            page2 += "&1You killed: \n";
            // Progress for each required entity type starts at 0 and is replaced only when the
            // player has a kill map for this quest that holds the type.
            for(EntityType type : quest.getKill())
            {
                killed = 0;
                if(player.getQuestKill(quest.getQuestName()) != null)
                {
                    HashMap<EntityType, Integer> map = player.getQuestKill(quest.getQuestName());
                    if(map.containsKey(type)) killed = map.get(type);
                }
                // Each entry reads killed/required, so 3 of 10 gives "3/10" followed by the
                // formatted type name, an s and a comma.
                page2 += "&2" + killed + "&1/" + quest.getHashKill().get(type) + " &1" + myRPGUtils.formName(type.name()) + "s, ";
            }
            page2 += "..";
            // The appended ".." marks the end so the last ", " can be swapped for a closing "!";
            // String.replace matches literally, not as a regex.
            page2 = page2.replace(", ..", "&2!");
        }

        if(quest.getReachLevel() > 0)
        {
            page2 += "&0You have to reach level &2" + quest.getReachLevel() + "&0 to complete the Quest!\n";
        }

        String page3 = "";
        page3 += "Rewards:\n\n";
        // Rewards are checked for null as well as emptiness before listing.
        if((quest.getRewards() != null) && (quest.getRewards().size() != 0))
        {
            page3 += "Items: ";
            page3 += myRPGCommandFunctions.formString(quest.getRewards()) + "\n\n";
        }
        // Money and experience lines appear only for positive amounts.
        if(quest.getNewMoney() > 0)
        {
            page3 += "&0Money: &2" + quest.getNewMoney() + " &1" + new myRPGConfiguration().getCurrencyName() + "!\n\n";
        }
        if(quest.getNewExperience() > 0)
        {
            page3 += "&0Exp: &2" + quest.getNewExperience() + "&1!";
        }

        // All three pages are always added, even when page two has no goals.
        List<String> pages = new ArrayList<>();
        pages.add(ChatColor.translateAlternateColorCodes('&', page1));
        pages.add(ChatColor.translateAlternateColorCodes('&', page2));
        pages.add(ChatColor.translateAlternateColorCodes('&', page3));
        meta.setPages(pages);
        stack.setItemMeta(meta);
    }

    @Override
    public String getTitle()
    {
        return quest.getQuestName();
    }

    @Override
    public String getAuthor()
    {
        // Falls back to "myRPG" whenever plugin, quest or the quest's NPC is missing.
        if((plugin != null) && (quest != null) && (myNPCFile.getNpc(quest) != null)) return myNPCFile.getNpc(quest).getName();
        else return "myRPG";
    }

}
