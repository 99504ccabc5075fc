/* Stand-in for CraftBukkit's book meta (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.BookMeta;

/** Title, author and pages of a written book, besides name and lore. */
public class CraftMetaBook extends CraftMetaItem implements BookMeta {
	private String title;
	private String author;
	private List<String> pages = new ArrayList<String>();

	public boolean hasTitle() {
		return title != null && !title.isEmpty();
	}

	public String getTitle() {
		return title;
	}

	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public boolean hasAuthor() {
		return author != null && !author.isEmpty();
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean hasPages() {
		return !pages.isEmpty();
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<String>(pages);
	}

	/**
	 * Pages are stored as given, with null kept and no length limit, unlike CraftBukkit, which
	 * turns a null page into an empty string and cuts over-long pages.
	 */
	public void setPages(String... pages) {
		setPages(Arrays.asList(pages));
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	@Override
	boolean isEmpty() {
		return super.isEmpty() && !hasTitle() && !hasAuthor() && !hasPages();
	}

	@Override
	public CraftMetaBook clone() {
		CraftMetaBook copy = (CraftMetaBook) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		CraftMetaBook o = (CraftMetaBook) obj;
		return Objects.equals(title, o.title) && Objects.equals(author, o.author) && pages.equals(o.pages);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), title, author, pages);
	}

	@Override
	public String toString() {
		return "book{name=" + getDisplayName() + ", lore=" + getLore() + ", title=" + title + ", author=" + author + ", pages=" + pages + "}";
	}
}
