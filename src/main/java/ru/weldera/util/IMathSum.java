package ru.weldera.util;

/**
 * Интерфейс для алгоритма, подсчитывающего знаковое сумму 
 * с заданной точностью и способом округления
 * 
 */
public interface IMathSum<T> {
	/**
	 * The result is returned as T; how operation sets the sign is left to each implementation.
	 */
	T sum(T sum, SignType operation);
}
