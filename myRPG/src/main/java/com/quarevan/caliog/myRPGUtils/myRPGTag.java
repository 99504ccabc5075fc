/*
 * Ordered key/value pairs kept in two parallel arrays that grow by one copy per put, so entry i is
 * keys[i] with values[i]. Duplicate keys are allowed, and lookup by key returns the first match.
 * Both arrays stay null until the first put, so only containsKeyS handles an empty tag; getSize
 * and the lookups need at least one entry.
 */
package com.quarevan.caliog.myRPGUtils;

public class myRPGTag {

	private String[]	keys;
	private String[]	values;

	public myRPGTag() {

	}

	public int put(String key, String value) {

		this.keys = myRPGUtils.addElementToArray(this.keys, key);
		this.values = myRPGUtils.addElementToArray(this.values, value);

		return this.values.length - 1;
	}

	public int getSize() {
		return this.keys.length;
	}

	public String[] getKeys() {
		return this.keys;
	}

	public String[] getValues() {
		return this.values;
	}

	public String getValue(int id) {
		if (id < this.values.length) {
			return this.values[id];
		} else {
			return null;
		}
	}

	public String getKey(int id) {
		if (id < this.keys.length) {
			return this.keys[id];
		} else {
			return null;
		}
	}

	public String getValue(String key) {
		for (int i = 0; i < this.keys.length; i++) {
			if (this.keys[i].equals(key)) { return this.values[i]; }
		}
		return null;
	}

	/**
	 * A key stored with a null value reads as absent.
	 */
	public boolean containsKey(String key) {
		if (getValue(key) == null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean containsKeyS(String line) {
		if (this.keys == null || line == null) { return false; }

		for (String key : this.keys) {
			if (line.startsWith(key)) { return true; }
		}
		return false;
	}

}
