/*
 * Names the trim modes with a case-insensitive lookup by display text.
 */
package ru.weldera.util;

public enum TrimType
{
	LEFT("Left"),
	RIGHT("Right"),
	BOTH("Both"),
	NONE("None");

	public final String text;

	TrimType(String text)
	{
		this.text = text;
	}

	/**
	 * Null text throws from trim; unknown text returns null.
	 */
	public static TrimType get(String text)
	{
		String t = text.trim();

		for (TrimType type : values())
			if (type.text.equalsIgnoreCase(t)) return type;
		return null;
	}

}
