package ru.weldera.util;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Обертка над StringBuffer, которая может автоматически добавлять разделитель перед каждым добавляемым значением,
 * обрамлять значения кавычками и записывать накопленный текст в файл.<p>
 * <b>Пример:</b><p>
 * <pre><code>
 * StringBufferE sb = new StringBufferE("\"", ",");
 * sb.append("a");
 * sb.append("b");
 * sb.appendQuoted("c");
 *
 * System.out.println(sb.toString() + "\n" + sb.length());
 * </code></pre>
 */
public class StringBufferE
{
	/**
	 * Буфер строк, содержащихся в объекте.
	 */
	private StringBuffer myBuffer = null;
	/**
	 * Строка для обрамления добавляемых текстов
	 */
	private String myQuotes = "\"";
	/**
	 * Строка - разделитель последовательности добавлений, которая автоматически добавляется перед каждым последующим значением, кроме первого.
	 */
	private String mySeparator = "";
	/**
	 * Объект для записи строк в файл методами write() и writeln().
	 */
	private FileWriter myWriter = null;
	/**
	 * Флаг для добавления разделителя.
	 */
	private boolean myWriteSeparator = true;

	/**
	 * Конструирует StringBufferE базируясь на переданному.
	 * @param buffer объект StringBuffer, который будет использоваться как буфер.
	 */
	public StringBufferE(StringBuffer buffer)
	{
		// The given buffer itself is used, so appends here appear in the caller's buffer until
		// clear() or setBuffer replaces it.
		myBuffer = buffer;
	}

	/**
	 * Конструирует StringBufferE пустой.
	 */
	public StringBufferE()
	{
		// Defaults are a double-quote as the quote string and an empty separator, so values are
		// joined with nothing until setSeparator is called.
		myBuffer = new StringBuffer();
	}

	/**
	 * Конструирует StringBufferE пустой с указанными обрамлением и разделителем.
	 * @param quotes обрамление.
	 * @param separator разделитель.
	 */
	public StringBufferE(String quotes, String separator)
	{
		myBuffer = new StringBuffer();
		// separator must not be null, because addSeparator reads its length on every append. A
		// null quotes string makes appendQuoted add the text "null" on both sides.
		myQuotes = quotes;
		mySeparator = separator;
	}

	/**
	 * Конструирует пустой StringBufferE с указанной вместимостью буфера в символах.
	 * @param length - длина буфера.
	 * @see StringBuffer
	 */
	public StringBufferE(int length)
	{
		// Sets capacity only. The length is still 0, so the first append gets no separator.
		myBuffer = new StringBuffer(length);
	}

	/**
	 * Конструирует StringBufferE c указанным содержанием.
	 * @param str строка, указывающее начальное содержания буфера.
	 * @see StringBuffer
	 */
	public StringBufferE(String str)
	{
		// The initial text counts as content. When str is not empty, the very first append is
		// already preceded by the separator.
		myBuffer = new StringBuffer(str);
	}

	/**
	 * Возвращает объект для записи строк в файл.
	 * @return FileWriter для записи в файл.
	 * @see #setWriter(java.io.FileWriter)
	 */
	public FileWriter getWriter()
	{
		return myWriter;
	}

	/**
	 * Устанавливает объект для записи в файл методами write() и writeln().
	 * @param writer
	 * @see #getWriter()
	 */
	public void setWriter(FileWriter writer)
	{
		// This class never flushes or closes the writer; that stays with the caller.
		myWriter = writer;
	}

	/**
	 * Возвращает StringBuffer.
	 * @return StringBuffer.
	 * @see #setBuffer(java.lang.StringBuffer)
	 */
	public StringBuffer getBuffer()
	{
		return myBuffer;
	}

	/**
	 * Устанавливает StringBuffer.
	 * @param buffer
	 * @see #getBuffer()
	 */
	public void setBuffer(StringBuffer buffer)
	{
		// Whether the next append gets a separator now depends on the new buffer's length.
		myBuffer = buffer;
	}

	/**
	 * Возвращает обрамляйку с двух сторон.
	 * @return String обрамление.
	 * @see #setQuotes(String)
	 */
	public String getQuotes()
	{
		return myQuotes;
	}

	/**
	 * Устанавливает обрамление с двух сторон.
	 * @param quotes обрамление.
	 * @see #getQuotes()
	 */
	public void setQuotes(String quotes)
	{
		myQuotes = quotes;
	}

	/**
	 * Возвращает разделитель.
	 * @return String разделитель
	 * @see #setSeparator(String)
	 */
	public String getSeparator()
	{
		return mySeparator;
	}

	/**
	 * Устанавливает разделитель.
	 * @param separator разделитель.
	 * @see #getSeparator()
	 */
	public void setSeparator(String separator)
	{
		mySeparator = separator;
	}

	/**
	 * Возвращает флаг добавления разделителя перад значением.
	 * @return boolean флаг добавления разделителя.
	 * @see #setWriteSeparator(boolean)
	 */
	public boolean isWriteSeparator()
	{
		return myWriteSeparator;
	}

	/**
	 * Устанавливает флаг добавления разделителя перед значением.
	 * @param writeSeparator признак добавления разделителя перед значением.
	 * @see #isWriteSeparator()
	 */
	public StringBufferE setWriteSeparator(boolean writeSeparator)
	{
		// Returns this so the call can be chained. While false, values are joined with no
		// separator even if one is set.
		myWriteSeparator = writeSeparator;
		return this;
	}

	/**
	 * Если есть FileWriter, то записывает в файл и отчищает буфер, в противном, ничего не делает.
	 * @throws IOException любая ошибка, связанная с записью.
	 */
	public void write() throws IOException
	{
		if (myWriter != null)
		{
			// Writes the whole buffer and then starts a new empty one, so the next append starts
			// without a separator. A buffer passed in from outside keeps its contents.
			myWriter.write(toString());
			clear();
		}
	}

	/**
	 * Если есть FileWriter, то записывает в файл строку, переход строки и отчищает буфер, в противном, ничего не делает.
	 * @throws IOException любая ошибка, связанная с записью.
	 * @see #write()
	 */
	public void writeln() throws IOException
	{
		if (myWriter != null)
		{
			write();
			// The newline is written even when the buffer was empty, and it is always "\n".
			myWriter.write("\n");
		}
	}

	/**
	 * Удаляет содержание в буфере, создавая новый и присваивая его как единственный. Оставленный объект в буфере уничтожится сборщиком мусора.
	 */
	public void clear()
	{
		// A new buffer is assigned instead of calling setLength(0). A buffer shared through the
		// constructor or getBuffer is detached, not emptied, and the capacity returns to the
		// default.
		myBuffer = new StringBuffer();
	}

	/**
	 * Длина вложенной строки StringBuffer.
	 * @return the length of this character sequence.
	 * @see StringBuffer#length()
	 */
	public int length()
	{
		return myBuffer.length();
	}

	/**
	 * The maximum size of the StringBuffer.
	 * @return the total capacity in characters.
	 * @see StringBuffer#capacity()
	 */
	public int capacity()
	{
		return myBuffer.capacity();
	}

	/**
	 * Ensures that the capacity of the StringBuffer is at least equal to the specified minimum.
	 * @param minimumCapacity the minimum required capacity of the StringBuffer.
	 * @see StringBuffer#ensureCapacity(int)
	 */
	public void ensureCapacity(int minimumCapacity)
	{
		myBuffer.ensureCapacity(minimumCapacity);
	}

	/**
	 * Sets the length of the character sequence.
	 * @param newLength the new length of the buffer.
	 * @throws IndexOutOfBoundsException if the value of the <code>newLength</code> argument is negative.
	 * @see StringBuffer#setLength(int)
	 */
	public void setLength(int newLength)
	{
		// The separator rule reads this length, so after setLength(0) the next append adds no
		// separator.
		myBuffer.setLength(newLength);
	}

	/**
	 * Characters at the specified position.
	 * @param index index of desired character.
	 * @return char at the specified position of this StringBuffer.
	 * @throws IndexOutOfBoundsException if <code>index</code> argument is negative or not less than the length of this string.
	 * @see StringBuffer#charAt(int)
	 */
	public char charAt(int index)
	{
		return myBuffer.charAt(index);
	}

	/**
	 * Copy end chars to the specified array.
	 * @param srcBegin start copying at this offset.
	 * @param srcEnd finish copying at this offset - 1.
	 * @param dst the array to copy the data into.
	 * @param dstBegin offset into <code>dst</code>.
	 * @see StringBuffer#getChars(int, int, char[], int)
	 */
	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin)
	{
		myBuffer.getChars(srcBegin, srcEnd, dst, dstBegin);
	}

	/**
	 * Sets the character at the specified index.
	 * @param index index of desired character.
	 * @param ch new char value.
	 * @see StringBuffer#setCharAt(int, char)
	 */
	public void setCharAt(int index, char ch)
	{
		myBuffer.setCharAt(index, ch);
	}

	private void addSeparator()
	{
		// While the flag is off, no value gets a separator.
		if (!isWriteSeparator()) return;

		// Emptiness is judged by buffer length, not by how many values were appended. With
		// separator ",", append("") followed by append("a") gives "a", not ",a". Both operands of
		// & are always evaluated.
		if (myBuffer.length() > 0 & mySeparator.length() > 0)
			myBuffer.append(mySeparator);
	}

	/**
	 * Appends the string representation of the specified object.
	 * @param obj the Object for the String argument to <code>append</code>.
	 * @return the StringBuffer for variable call.
	 */
	public StringBufferE append(Object obj)
	{
		addSeparator();
		// A null obj is appended as the text "null", preceded by the separator like any other
		// value.
		myBuffer.append(obj);
		return this;
	}

	/**
	 * Appends the specified string.
	 * @param str the String to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(String str)
	{
		addSeparator();
		myBuffer.append(str);
		return this;
	}

	public StringBufferE appendQuoted(String str)
	{
		addSeparator();
		// The separator goes outside the quotes, and str is inserted between two copies of
		// myQuotes exactly as given. With quotes "\"" and separator ",", after "a" the call
		// appendQuoted("c") gives "a,\"c\"".
		myBuffer.append(myQuotes).append(str).append(myQuotes);
		return this;
	}

	/**
	 * Appends the specified string.
	 * @param sb the StringBuffer to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(StringBuffer sb)
	{
		addSeparator();
		myBuffer.append(sb);
		return this;
	}

	/**
	 * Appends the specified string.
	 * @param str the char array to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(char[] str)
	{
		addSeparator();
		myBuffer.append(str);
		return this;
	}

	/**
	 * Appends the specified string.
	 * @param str the char array to append.
	 * @param offset the index of the first char to append.
	 * @param len the number of chars to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(char[] str, int offset, int len)
	{
		addSeparator();
		myBuffer.append(str, offset, len);
		return this;
	}

	/**
	 * Appends the specified boolean.
	 * @param b the boolean to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(boolean b)
	{
		addSeparator();
		myBuffer.append(b);
		return this;
	}

	/**
	 * Appends the specified char.
	 * @param c a char to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(char c)
	{
		addSeparator();
		myBuffer.append(c);
		return this;
	}

	/**
	 * Appends the string representation of the specified integer.
	 * @param i an integer to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(int i)
	{
		addSeparator();
		myBuffer.append(i);
		return this;
	}

	/**
	 * Appends the string representation of the specified long.
	 * @param l the long to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(long l)
	{
		addSeparator();
		myBuffer.append(l);
		return this;
	}

	/**
	 * Appends the string representation of the specified float.
	 * @param f the float to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(float f)
	{
		addSeparator();
		myBuffer.append(f);
		return this;
	}

	/**
	 * Appends the string representation of the specified double.
	 * @param d a double to append.
	 * @return the StringBufferE for variable call.
	 */
	public StringBufferE append(double d)
	{
		addSeparator();
		myBuffer.append(d);
		return this;
	}

	/**
	 * Removes the characters in a substring of this.
	 * @param start the beginning index, inclusive.
	 * @param end the ending index, exclusive.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#delete(int, int)
	 */
	public StringBufferE delete(int start, int end)
	{
		// delete, replace and the insert methods edit the raw text and never add separators. They
		// can remove separators that are already in the buffer.
		myBuffer.delete(start, end);
		return this;
	}

	/**
	 * Removes the character at the specified index.
	 * @param index the index to remove.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#deleteCharAt(int)
	 */
	public StringBufferE deleteCharAt(int index)
	{
		myBuffer.deleteCharAt(index);
		return this;
	}

	/**
	 * Replaces the characters in a substring of this with characters in the specified String.
	 * @param start the beginning index, inclusive.
	 * @param end the ending index, exclusive.
	 * @param str the String to use.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#replace(int, int, java.lang.String)
	 */
	public StringBufferE replace(int start, int end, String str)
	{
		myBuffer.replace(start, end, str);
		return this;
	}

	/**
	 * Returns a new String that contains a subsequence of characters currently contained in this StringBuffer.
	 * Where its position will be used as the beginning index.
	 * @param start the beginning index, inclusive.
	 * @return the String for variable call.
	 * @see StringBuffer#substring(int)
	 */
	public String substring(int start)
	{
		return myBuffer.substring(start);
	}

	/**
	 * Returns a character sequence that is a subsequence of this sequence.
	 * @param start the start index, inclusive.
	 * @param end the end index, exclusive.
	 * @return the CharSequence for variable call.
	 * @see StringBuffer#subSequence(int, int)
	 */
	public CharSequence subSequence(int start, int end)
	{
		return myBuffer.subSequence(start, end);
	}

	/**
	 * Returns a new String that contains a subsequence of characters currently
	 * contained in this character sequence.
	 * @param start the beginning index, inclusive.
	 * @param end the ending index, exclusive.
	 * @return the String for variable call.
	 * @see StringBuffer#substring(int, int)
	 */
	public String substring(int start, int end)
	{
		return myBuffer.substring(start, end);
	}

	/**
	 * Inserts the string representation of a subarray of the <code>str</code>
	 * array argument into this sequence.
	 * @param index position at which to insert subarray.
	 * @param str A <code>char</code> array.
	 * @param offset the index of the first <code>char</code> in subarray to be inserted.
	 * @param len the number of <code>char</code>s in the subarray to be inserted.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, char[], int, int)
	 */
	public StringBufferE insert(int index, char[] str, int offset, int len)
	{
		myBuffer.insert(index, str, offset, len);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>Object</code> argument into this character sequence.
	 * @param offset the offset.
	 * @param obj an <code>Object</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, java.lang.Object)
	 */
	public StringBufferE insert(int offset, Object obj)
	{
		// No insert method adds a separator or quotes.
		myBuffer.insert(offset, obj);
		return this;
	}

	/**
	 * Inserts the string into this character sequence.
	 * @param offset the offset.
	 * @param str a string.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, java.lang.String)
	 */
	public StringBufferE insert(int offset, String str)
	{
		myBuffer.insert(offset, str);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>char</code> array argument into this sequence.
	 * @param offset the offset.
	 * @param str a character array.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, char[])
	 */
	public StringBufferE insert(int offset, char[] str)
	{
		myBuffer.insert(offset, str);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>boolean</code> argument into this sequence.
	 * @param offset the offset.
	 * @param b a <code>boolean</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, boolean)
	 */
	public StringBufferE insert(int offset, boolean b)
	{
		myBuffer.insert(offset, b);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>char</code> argument into this sequence.
	 * @param offset the offset.
	 * @param c a <code>char</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, char)
	 */
	public StringBufferE insert(int offset, char c)
	{
		myBuffer.insert(offset, c);
		return this;
	}

	/**
	 * Inserts the string representation of the second <code>int</code> argument into this sequence.
	 * @param offset the offset.
	 * @param i an <code>int</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, int)
	 */
	public StringBufferE insert(int offset, int i)
	{
		myBuffer.insert(offset, i);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>long</code> argument into this sequence.
	 * @param offset the offset.
	 * @param l a <code>long</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, long)
	 */
	public StringBufferE insert(int offset, long l)
	{
		myBuffer.insert(offset, l);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>float</code> argument into this sequence.
	 * @param offset the offset.
	 * @param f a <code>float</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, float)
	 */
	public StringBufferE insert(int offset, float f)
	{
		myBuffer.insert(offset, f);
		return this;
	}

	/**
	 * Inserts the string representation of the <code>double</code> argument into this sequence.
	 * @param offset the offset.
	 * @param d a <code>double</code>.
	 * @return the StringBufferE for variable call.
	 * @see StringBuffer#insert(int, double)
	 */
	public StringBufferE insert(int offset, double d)
	{
		myBuffer.insert(offset, d);
		return this;
	}

	/**
	 * Returns the index within this string of the first occurrence of the specified substring.
	 * @param str any string.
	 * @return if the string argument occurs as a substring within this object, then the index of the first character of
	 * the first such substring is returned; if it does not occur as a substring, <code>-1</code> is returned.
	 * @see StringBuffer#indexOf(java.lang.String)
	 */
	public int indexOf(String str)
	{
		return myBuffer.indexOf(str);
	}

	/**
	 * Returns the index within this string of the first occurrence of the specified substring, starting at the
	 * specified index.
	 * @param str any string.
	 * @param fromIndex the index from which to start the search.
	 * @return if the string argument occurs as a substring within this object, then the index of the first character of
	 * the first such substring is returned; if it does not occur as a substring, <code>-1</code> is returned.
	 * @see StringBuffer#indexOf(java.lang.String, int)
	 */
	public int indexOf(String str, int fromIndex)
	{
		return myBuffer.indexOf(str, fromIndex);
	}

	/**
	 * Returns the index within this string of the last occurrence of the specified substring.
	 * @param str any string.
	 * @return if the string argument occurs as a substring within this object, then the index of the beginning of the
	 * last such substring is returned; if it does not occur as a substring, <code>-1</code> is returned.
	 * @see StringBuffer#lastIndexOf(java.lang.String)
	 */
	public int lastIndexOf(String str)
	{
		return myBuffer.lastIndexOf(str);
	}

	/**
	 * Returns the index within this string of the last occurrence of the specified substring,
	 * starting at the specified index.
	 * @param str the substring to search for.
	 * @param fromIndex the index to start the search from.
	 * @return if the string argument occurs as a substring within this object, then the index of the beginning of the
	 * last such substring is returned; if it does not occur as a substring, <code>-1</code> is returned.
	 * @see StringBuffer#lastIndexOf(java.lang.String, int)
	 */
	public int lastIndexOf(String str, int fromIndex)
	{
		return myBuffer.lastIndexOf(str, fromIndex);
	}

	/**
	 * Causes this character sequence to be replaced by the reverse of the sequence.
	 * @return This string buffer.
	 * @see StringBuffer#reverse()
	 */
	public StringBuffer reverse()
	{
		// Returns the underlying StringBuffer, not this wrapper, so chained calls continue on the
		// raw buffer. Separators and quotes are reversed along with the values.
		return myBuffer.reverse();
	}

	/**
	 * Returns a string representing the data in this character sequence.
	 * @return a string representing the data in this sequence.
	 * @see StringBuffer#toString()
	 */
	public String toString()
	{
		// write() sends exactly this text to the file.
		return myBuffer.toString();
	}
}
