/*
 * Builds a three-page written book about the guild of the book's player. The first page shows the
 * guild name, level, money and interest per member, the second the member count against the
 * maximum for that level plus the member list, and the third the enemy guilds. Pages are written
 * with & colour codes and translated into real colour codes before they are stored. Title and
 * author are both the guild name.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class myRPGGuildBook extends myRPGBook
{
    public myRPGGuildBook(myRPGPlayer player, myRPG plugin)
    {
        init(player, new ItemStack(Material.WRITTEN_BOOK, 1), plugin);
        guildInfo();
    }

    private void guildInfo()
    {
        List<String> pages = new ArrayList<>();

        String page = "";
        // The & codes here are only markers until translateAlternateColorCodes converts each page.
        page += "&a" + this.getGuild().getName() + "&1!\n\n";
        page += "&1Level: &a" + this.getGuild().getLevel() + "&1!" + " Money: &a" + this.getGuild().getMoney() + "&1!\n";
        page += "&1Interest per Member: &a" + this.getGuild().getIPP() + "&1 " + new myRPGConfiguration().getCurrencyName() + "!";
        pages.add(ChatColor.translateAlternateColorCodes('&', page));

        page = "";
        // The maximum comes from configuration for the guild's current level, so the page shows
        // occupancy against that level's cap.
        page += "&1Members: &a" + this.getGuild().getAllMembers().size() + "&1/" + myRPGConfiguration.getMaxMembersForLevel(this.getGuild().getLevel()) + "\n";
        page += myRPGUtils.toString(this.getGuild().getAllMembers()) + "!";
        pages.add(ChatColor.translateAlternateColorCodes('&', page));

        page = "";
        page += "&1Enemy Guilds: \n" + myRPGUtils.toString(this.getGuild().getEnemies()) + "!";
        pages.add(ChatColor.translateAlternateColorCodes('&', page));

        meta.setPages(pages);
        stack.setItemMeta(meta);
    }

    /**
     * Looked up from the guild manager on every call rather than cached, so title, author and
     * pages use whatever guild the player belongs to at that moment.
     */
    private myRPGGuild getGuild()
    {
        return plugin.getGuildManager().getGuild(player.getPlayer());
    }

    @Override
    public String getTitle()
    {
        return this.getGuild().getName();
    }

    @Override
    public String getAuthor()
    {
        return this.getGuild().getName();
    }
}
