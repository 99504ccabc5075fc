/* Stand-in for Bukkit's org.bukkit.inventory.meta.BookMeta (the host API), written for myRPG's callers. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
	boolean hasTitle();

	String getTitle();

	boolean setTitle(String title);

	boolean hasAuthor();

	String getAuthor();

	void setAuthor(String author);

	boolean hasPages();

	List<String> getPages();

	void setPages(List<String> pages);

	void setPages(String... pages);

	void addPage(String... pages);

	BookMeta clone();
}
