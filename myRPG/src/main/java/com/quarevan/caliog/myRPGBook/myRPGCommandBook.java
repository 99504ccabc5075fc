/*
 * Builds a written book listing the usage text of each given command, or a single apology page
 * when the list is empty. Entries alternate between dark green and blue. A rough line count
 * decides when to start a new page.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class myRPGCommandBook extends myRPGBook
{
    public myRPGCommandBook(myRPGPlayer player, List<myRPGCommand> commands, myRPG plugin)
    {
        // init has to run first, because both branches write into meta and stack.
        init(player, new ItemStack(Material.WRITTEN_BOOK, 1), plugin);
        if(commands.isEmpty())
        {
            meta.addPage("You do not have any permissions! Sorry..");
            stack.setItemMeta(meta);
        }
        else commandInfo(commands);
    }

    private void commandInfo(List<myRPGCommand> commands)
    {
        List<String> pages = new ArrayList<>();
        pages.add("");
        int page = 0;
        int pageLineCounter = 0;
        boolean color = true;
        for(myRPGCommand cmd : commands)
        {
            ChatColor c = ChatColor.BLUE;
            if(color) c = ChatColor.DARK_GREEN;
            color = !color;

            pages.set(page, pages.get(page) + c + cmd.getUsage() + "\n\n");
            // Estimates about 19 characters per book line, plus one line for the text and one for
            // the blank separator; a 40-character usage counts as 40/19 + 2 = 4 lines.
            pageLineCounter += (cmd.getUsage().length() / 19) + 1 + 1;
            // Once the estimate reaches 12, the next entry starts on a new page, so the entry that
            // crosses the limit stays on the current page.
            if(pageLineCounter >= 12)
            {
                pageLineCounter = 0;
                page++;
                pages.add("");
            }
        }
        meta.setPages(pages);
        stack.setItemMeta(meta);
    }

    @Override
    public String getTitle()
    {
        return "myCommandBook";
    }

    @Override
    public String getAuthor()
    {
        return "myRPG";
    }

}
