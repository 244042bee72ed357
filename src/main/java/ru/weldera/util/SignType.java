/*
 * Pairs each sign with its keywords and a multiplier, looked up by text or by multiplier.
 */
package ru.weldera.util;

public enum SignType
{
	UNDEF(new String[] {"", ""}, 0),
	PLUS(new String[] {"+", "Plus"}, 1),
	MINUS(new String[] {"-", "Minus"}, -1);

	private final String[] myKeywords;
	private final int myMultiplier;

	SignType(String[] keywords, int multiplier)
	{
		myKeywords = keywords;
		myMultiplier = multiplier;
	}

	public String[] keywords()
	{
		return myKeywords;
	}

	public int getMultiplier()
	{
		return myMultiplier;
	}

	/**
	 * Null text matches no keyword; "plus" or " + " gives PLUS, and anything unmatched gives
	 * UNDEF.
	 */
	public static SignType get(String text)
	{
		String textT = text == null ? null : text.trim();

		for (SignType at : values())
			for (String keyword : at.keywords())
				if (keyword.equalsIgnoreCase(textT)) return at;
		return UNDEF;
	}

	/**
	 * Multipliers other than 1 and -1 give UNDEF.
	 */
	public static SignType get(int mult)
	{
		for (SignType at : values())
			if (at.getMultiplier() == mult) return at;

		return UNDEF;
	}
}
