package ru.weldera.util;

/**
 * The typesafe enumeration for the period types.<p>
 */
public class PeriodTypeOld extends ConstantType
{
	/**
	 * NONE has the empty name.
	 */
	public static final PeriodTypeOld NONE       = new PeriodTypeOld("");
	public static final PeriodTypeOld CURRENT    = new PeriodTypeOld("Current");
	public static final PeriodTypeOld PREVIOUS   = new PeriodTypeOld("Previous");
	public static final PeriodTypeOld THIS_MONTH = new PeriodTypeOld("ThisMonth");
	public static final PeriodTypeOld PREV_MONTH = new PeriodTypeOld("PrevMonth");
	public static final PeriodTypeOld PREV_YEAR  = new PeriodTypeOld("PrevYear");
	public static final PeriodTypeOld PREV_QUART = new PeriodTypeOld("PrevQuart");

	/**
	 * Returns period type object. If <code>typeName</code> can not be found in the standard, a new type of the period is created with the specified name.
	 * @param typeName Name of the period time type to be created or found.
	 * @return Type of the period enumerable object.
	 */
	public static PeriodTypeOld get(String typeName)
	{
		// A name that ConstantType does not know yields a new instance instead of null, so this
		// method never returns null.
		PeriodTypeOld type = (PeriodTypeOld)ConstantType.getType(typeName, PeriodTypeOld.class);
		return type == null ? new PeriodTypeOld(typeName) : type;
	}
	/**
	 * Construct a new <code>PeriodTypeOld</code> instance. 
	 * @param typeName name of the <code>PeriodTypeOld</code>.
	 */
	private PeriodTypeOld(String typeName)
	{
		super(typeName);
	}

	/**
	 * Compares object against the given type and returns <code>true</code> if these object have similar names.
	 * @param type The period type to compare with.
	 * @return <code>true</code> if object has the same name as type to compare, otherwise <code>false</code>.
	 */
	public boolean equals(PeriodTypeOld type)
	{
		// Compares names only, so instances created separately with the same name are equal. type
		// must not be null. This overloads equals rather than overriding equals(Object), so
		// collections do not use it.
		return type.getTypeName().equals(getTypeName());
	}

	public String toString()
	{
		// For example "ru.weldera.util.PeriodTypeOld[typeName=Current]".
		return getClass().getName()+"[typeName="+getTypeName()+"]";
	}
}
