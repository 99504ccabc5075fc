/*
 * Filters clicks in Viewer inventory views. With an empty cursor, a click in raw slots 0 to 35 is
 * cancelled when the clicked item's display name starts with "sell", ignoring case. For a click
 * above slot 35 while holding an item, the click is cancelled if any non-null top-inventory stack
 * differs from the cursor in type or amount.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.Viewer;
import com.quarevan.caliog.myRPG.myRPG;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class myRPGInventoryEvent {
	
	
	public myRPGInventoryEvent(InventoryClickEvent event, myRPG plugin) {
		if(event.getView() instanceof Viewer){
			if(event.getRawSlot()<=35){
				if(event.getCursor().getType().equals(Material.AIR)){
					ItemStack current = event.getCurrentItem();
					// Items without meta, or an empty slot, yield null and are never cancelled
					// here.
					String displayName = current != null && current.hasItemMeta() ? current.getItemMeta().getDisplayName() : null;
					if(displayName != null){
						if(displayName.toLowerCase().startsWith("sell"))
							event.setCancelled(true);
					}
				}
			}
			else if(!event.getCursor().getType().equals(Material.AIR)){
				for(ItemStack stack : event.getView().getTopInventory().getContents()){
					if(stack!=null){
						if(!(stack.getType().equals(event.getCursor().getType())) || !(stack.getAmount()==event.getCursor().getAmount())){
							System.out.println("Testtest");
							event.setCancelled(true);
						}
						else
							System.out.println("sell");
					}
				}
			}
		}
	}

}
