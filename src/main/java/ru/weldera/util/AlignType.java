/*
 * Maps alignment names to constants; get trims its argument, matches case-insensitively and
 * returns null for unknown text.
 */
package ru.weldera.util;

public enum AlignType {
	LEFT("Left"), CENTER("Center"), RIGHT("Right"), NONE("None");
	
	public final String text;
	AlignType(String text){
		this.text = text;
	}
	
	public static AlignType get(String text){
		text = text.trim();
		for (AlignType t: AlignType.values()){
			if (t.text.equalsIgnoreCase(text)){
				return t;
			}
		}
		return null;
	}
}
