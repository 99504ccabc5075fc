/*
 * Rewrites each chat message's format from a configured template in enabled worlds, for players
 * known to the player manager. It fills the placeholders for player, class, level, guild, race and
 * message, and translates '&' colour codes. When the sender has guild chat on, the format gets an
 * aqua "[GuildChat]" prefix. The recipients are then cut down to the online members of the
 * sender's guild.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import java.util.Set;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class myRPGChatEventListener implements Listener {
    @EventHandler
    public void onPlayerChatEvent(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (myRPGConfiguration.isDisabledWorld(player.getWorld())) {
          return;
        }
        myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
        if (myPlayer == null) {
          return;
        }
      
        String format = myRPGConfiguration.getChatFormat();
        // A null or empty template leaves the server's own chat format untouched.
        if ((format != null) && (!format.equals(""))) {
            format = format.replaceAll("\\{PLAYER\\}", player.getDisplayName());
          
            // A class, guild or race that is missing, or that has no name, becomes an empty
            // string, so its placeholder simply disappears.
            String className = "";
            if ((myPlayer.getRPGClass() != null) && (myPlayer.getRPGClass().getName() != null)) {
                className = myPlayer.getRPGClass().getName();
                }
          String guild = "";
          if ((myPlayer.getGuild() != null) && (myPlayer.getGuild().getName() != null)) {
            guild = myPlayer.getGuild().getName();
            }
          String race = "";
          if ((myPlayer.getRace() != null) && (myPlayer.getRace().getSingularName() != null)) {
            race = myPlayer.getRace().getSingularName();
            }
          // In guild chat the {GUILD} placeholder is emptied, because the "[GuildChat]" prefix
          // added below marks the message instead.
          if (myPlayer.isGuildChat()) {
                guild = "";
            }
          format = format.replaceAll("\\{CLASS\\}", className);
          format = format.replaceAll("\\{LEVEL\\}", myPlayer.getLevel() + "");
          format = format.replaceAll("\\{GUILD\\}", guild);
          format = format.replaceAll("\\{RACE\\}", race);
          // the message is inserted literally and its '%' escaped, since the result is used as a format string
          format = format.replaceAll("\\{MESSAGE\\}", Matcher.quoteReplacement(event.getMessage().replace("%", "%%")));
          // For example, "&a" becomes the green colour code. This runs after all substitutions, so
          // '&' codes inside the filled-in values are translated too.
          format = ChatColor.translateAlternateColorCodes('&', format);
          event.setFormat(format);
          if (myPlayer.isGuildChat()) {
            // The prefix goes in front of the already-translated format that was set just above.
            event.setFormat(ChatColor.AQUA + "[GuildChat]" + format);
            // The event's recipient set is changed in place. Members are looked up by name, and
            // only those who are online are added. With members "A" and "B" where B is offline,
            // only A receives the message, and the sender gets it only if listed as a member.
            Set<Player> rec = event.getRecipients();
            rec.clear();
            for (String m : myPlayer.getGuild().getAllMembers()) {
              if ((Bukkit.getPlayer(m) != null) && (Bukkit.getPlayer(m).isOnline())) {
                rec.add(Bukkit.getPlayer(m));
              }
            }
            return; 
          }
      }
    }
  }
