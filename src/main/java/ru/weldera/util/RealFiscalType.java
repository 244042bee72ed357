package ru.weldera.util;

/**
 * Типы календаря: фактический или фискальный.
 */
public enum RealFiscalType
{
	Real,
	Fiscal
}
