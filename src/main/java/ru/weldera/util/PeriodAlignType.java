package ru.weldera.util;

/**
 * Способы выравнивания даты по границе периода.
 */
public enum PeriodAlignType
{
	Begin,
	End,
	AsIs
}
