package org.bukkit;

/**
 * Stand-in of Bukkit's chat colours: each prints as the section sign and its code.
 */
public enum ChatColor {
	AQUA('b'), DARK_AQUA('3'), BLUE('9'), GOLD('6'), GREEN('a'), DARK_GREEN('2'), RED('c'),
	BOLD('l'), ITALIC('o'), STRIKETHROUGH('m');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
