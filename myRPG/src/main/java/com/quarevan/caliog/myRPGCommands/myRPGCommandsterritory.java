/*
 * Registers the territory subcommands that mark, create, inspect, edit, claim, unclaim and remove
 * guild regions. Creating a region takes two steps: start records the player's location in
 * myRPGVolatileData.territorySelection, and finish pairs that stored point with the player's
 * current location to build the region. Every other subcommand finds its region through the
 * plugin's guild manager by the location the player is standing at, so the player must be inside
 * the region.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG$.myRPGVolatileData;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;
import com.quarevan.caliog.myRPGGuild.myRPGGuildRegion;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class myRPGCommandsterritory extends myRPGCommands {

	public myRPGCommandsterritory(myRPG plugin) {
		super(plugin);
	}
	
    @Override
    public List<myRPGCommand> getCommands() {
        cmds.add(new myRPGCommand("territory","myrpg.territory.create", new myRPGExecutable() {
        	
        	@Override
        	public void execute(String[] args,Player player) {
        		// The map is keyed by player, so running start again replaces the earlier point
        		// instead of adding a second one.
        		myRPGVolatileData.territorySelection.put(player, player.getLocation());
        		myRPGSender.selectedStartPoint(player);
        	}
        },new myRPGCommandField[] {new myRPGCommandField("start",myRPGCommandField.FieldProperty.IDENTIFIER)}));
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.create",new myRPGExecutable() {
        
        	@Override
        	public void execute(String[] args,Player player) {
        	      // Without a prior start there is no first corner, so the command reports that
        	      // and creates nothing. The selection is not removed after finish, so a later
        	      // finish reuses the same start point.
        	      if(myRPGVolatileData.territorySelection.containsKey(player)) {
        	    	  // New regions always begin with the MEMBER rank, and no guild is passed
        	    	  // here; edit and claim change those later.
        	    	  myRPGGuildRegion region = new myRPGGuildRegion(myRPGVolatileData.territorySelection.get(player),player.getLocation(),myRPGGuild.Rank.MEMBER);
        	    	  // The boolean from addRegion only decides which message is sent; why a
        	    	  // region may be refused is decided inside the guild manager.
        	    	  boolean success = plugin.getGuildManager().addRegion(region);
        	    	  if(success) {
        	    		  myRPGSender.territoryFinish(player);
        	    	  }
        	    	  else {
        	    		  myRPGSender.territoryNoSuccess(player);
        	    	  }
        	      }
        	      else {
        	    	  myRPGSender.territoryNoStart(player);
        	      }
        	}
        },new myRPGCommandField[] {new myRPGCommandField("finish",myRPGCommandField.FieldProperty.IDENTIFIER)}));
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.remove",new myRPGExecutable() {
        
        	@Override
        	public void execute(String[] args,Player player) {
        		// Removal works by position: removeRegion gets only the player's location, and a
        		// false result is reported as no territory there.
        		boolean success = plugin.getGuildManager().removeRegion(player.getLocation());
        		if(success) {
        			myRPGSender.removedTerritory(player);
        		}
        		else {
        			myRPGSender.noTerritory(player);
        		}
        	}
        },new myRPGCommandField[] {new myRPGCommandField("remove",myRPGCommandField.FieldProperty.IDENTIFIER)}));
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.info",new myRPGExecutable() {
            
        	@Override
        	public void execute(String[] args,Player player) {
        		myRPGGuildRegion r = plugin.getGuildManager().getRegion(player.getLocation());
        		if(r != null) {
        			if(r.getGuildName()!=null) {
        				player.sendMessage(ChatColor.GREEN+"Claimed by guild: "+ChatColor.YELLOW+r.getGuildName());
        			}
        			else {
        				player.sendMessage(ChatColor.GREEN+"Not claimed yet!");
        			}
        			player.sendMessage(ChatColor.GREEN+"Allowed rank: "+ChatColor.YELLOW+myRPGUtils.formName(r.getRank().name()));
        			player.sendMessage(ChatColor.GREEN+"Size: "+ChatColor.YELLOW+r.getSize()+" Blocks");
        		}
        		else {
        			myRPGSender.noTerritory(player);
        		}
        	}
        },new myRPGCommandField[] {new myRPGCommandField("info",myRPGCommandField.FieldProperty.IDENTIFIER)}));
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.edit",new myRPGExecutable() {
            
        	@Override
        	public void execute(String[] args,Player player) {
        		myRPGGuildRegion r = plugin.getGuildManager().getRegion(player.getLocation());
        		// args[1] holds the rank field's value. The match runs before the region check,
        		// and if it returns null the command ends without sending any message.
        		myRPGGuild.Rank rank = myRPGGuild.Rank.match(args[1]);
        		if(r != null) {
        			if(rank != null) {
        				r.setRank(rank);
        				myRPGSender.changedRankTo(player, rank);
        			}
        		}
        		else {
        			myRPGSender.noTerritory(player);
        		}
        	}
        },new myRPGCommandField[] {new myRPGCommandField("setrank",myRPGCommandField.FieldProperty.IDENTIFIER),new myRPGCommandField("rank",myRPGGuild.Rank.getOptions(),myRPGCommandField.FieldProperty.REQUIRED)}));
        
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.claim",new myRPGExecutable() {
            
        	@Override
        	public void execute(String[] args,Player player) {
        		myRPGGuildRegion r = plugin.getGuildManager().getRegion(player.getLocation());
        		if(r != null) {
        			// args[1] holds the guild field's value. An unknown name leaves the region's
        			// guild unchanged and is reported back with that name.
        			myRPGGuild g = plugin.getGuildManager().getGuild(args[1]);
        			if(g != null) {
        				// Claiming overwrites any guild already set; there is no check that the
        				// region is unclaimed first.
        				r.setGuild(g);
        				myRPGSender.claimedRegion(player);
        			}
        			else {
        				myRPGSender.isNotAGuild(player, args[1]);
        			}
        		}
        		else {
        			myRPGSender.noTerritory(player);
        		}
        	}
        },new myRPGCommandField[] {new myRPGCommandField("claim",myRPGCommandField.FieldProperty.IDENTIFIER),new myRPGCommandField("guild",myRPGCommandField.FieldProperty.REQUIRED)}));
        
        
        cmds.add(new myRPGCommand("territory","myrpg.territory.unclaim",new myRPGExecutable() {
            
        	@Override
        	public void execute(String[] args,Player player) {
        		myRPGGuildRegion r = plugin.getGuildManager().getRegion(player.getLocation());
        		if(r != null) {
        			// Setting the guild to null is how a region becomes unclaimed again; the rank
        			// set by edit is kept.
        			r.setGuild(null);
        			myRPGSender.unclaimedRegion(player);
        		}
        		else {
        			myRPGSender.noTerritory(player);
        		}
        	}
        },new myRPGCommandField[] {new myRPGCommandField("unclaim",myRPGCommandField.FieldProperty.IDENTIFIER)}));
        
        return cmds;
    }
    
}
