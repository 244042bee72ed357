package ru.weldera.util;

/**
 * Категории номенклатуры
 *  
 */
public enum JDECategoryType {
	UNDEF	(-1	, "")		,	/* Не определена */
	CAT1	(1	, "SRP1")	,	/* Категория 1 (мотоциклы, велосипеды)*/
	CAT2	(2	, "SRP7")	,	/* Категория 2 (N1-N3) */
	CAT3	(3	, "SRP8")	,	/* Категория 3 (M2-M3) */
	CAT4	(4	, "SRP9")	,	/*	Категория 4 (шины, диски) */
	CAT5	(5	, "SRP0")	,	/*	Категория 5 (Инженерная служба) */
	GLCAT	(3	, "GLPT")	,
	GCAT	(3	, "SRP0")	;
	
	public final int length;
	public final String field;
	
	JDECategoryType(int length, String field) {
		this.length = length;
		this.field = field;
	}
	
	/**
	 * The first constant in declaration order wins, so get(3) returns CAT3 and never GLCAT or
	 * GCAT. Any unlisted value gives UNDEF.
	 */
	public static JDECategoryType get(int length) {
		for (JDECategoryType ct : values()) {
			if (length == ct.length) {
				return ct;
			}
		}
		return UNDEF;
	}
}
