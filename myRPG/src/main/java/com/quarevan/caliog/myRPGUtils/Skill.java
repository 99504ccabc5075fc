/*
 * Lists the skills as enum constants, each with a name, a short command and a flag for whether it
 * can be bound. isSkill checks a string against every constant's name, ignoring case.
 */
package com.quarevan.caliog.myRPGUtils;

public class Skill {

	public enum SkillType {

		/**
		 * The second value is the command alias; BLINK, FIREBALL and SNOWBALL are the only skills
		 * marked not bindable.
		 */
		SHIELD("shield", "s", true), EXPLOSION("explosion", "e", true), MAGIC_ARMOR("magicarmor", "ma", true), MAGIC_SWORD("magicsword", "ms", true), MAGIC_BOOTS("magicboots", "mb", true), VANISH("vanish", "v", true), FLASH("flash", "fl", true), FIREBALL("fireball", "fb", false), SNOWBALL("snowball", "sb", false), FIRE_ARROW("firearrow", "fa", true), POISON_ARROW("poisonarrow", "pa", true), ICE_FLASH("iceflash", "if", true), REGENERATION("regeneration", "reg", true), BLINK("blink", "bl", false);

		private String name;
		private String command;
		private boolean bindable;

		private SkillType(final String name, final String cmd, boolean bindable) {

			this.setName(name);
			this.setCommand(cmd);
			this.setBindable(bindable);

		}

		/**
		 * This overloads rather than overrides Object.equals, so it is called only with a String
		 * argument, as in isSkill.
		 */
		public boolean equals(final String name) {

			return this.name.equalsIgnoreCase(name);

		}

		public boolean equals(SkillType type) {

			// Matches on both name and command, so a constant changed through its setters can stop
			// matching its old values.
			if (type.getName().equals(name) && type.getCommand().equals(command))
				return true;

			return false;

		}

		public String getName() {

			return name;

		}

		/**
		 * Each enum constant is a single shared instance, so a setter changes the value for every
		 * caller.
		 */
		public void setName(final String name) {

			this.name = name;

		}

		public String getCommand() {

			return command;

		}

		public void setCommand(final String command) {

			this.command = command;

		}

		public boolean isBindable() {

			return bindable;

		}

		public void setBindable(boolean bindable) {

			this.bindable = bindable;

		}

	}

	public static boolean isSkill(final String name) {

		for (SkillType type : SkillType.values()) {

			if (type.equals(name))
				return true;

		}

		return false;

	}

}
