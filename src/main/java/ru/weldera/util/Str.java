package ru.weldera.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.io.StringReader;

/**
 * An omniscient implementation of some services for strings processing. Can do many different things such as obtain information about the error and trace stack, trim, format.
 */
public class Str
{
	/**
	 * Returns the string containing the stack frames of the exception.
	 * @param e <code>Throwable</code> object.
	 * @return String containing stack information about the exception <code>e</code>.
	 */
	public static String stackTrace(Throwable e)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The PrintStream writes with the default charset, and toString() decodes with the same
		// charset.
		e.printStackTrace(new PrintStream(bos));
		return bos.toString();
	}

	/**
	 * Returns the string without rightmost spaces.
	 * @param string <code>String</code> to trim.
	 * @return Trimmed string.
	 */
	public static String rTrim(String string)
	{
		// Only the ' ' character is removed. Tabs and other whitespace stay, unlike String.trim().
		// Null gives "".
		if (string == null) return "";
		int index = string.length();
		for (; index > 0; index--)
			if (string.charAt(index-1) != ' ') break;
		return string.substring(0,index);
	}

	/**
	 * Returns the string without leftmost spaces.
	 * @param string <code>String</code> to trim.
	 * @return Trimmed string.
	 */
	public static String lTrim(String string)
	{
		// Only ' ' is removed. A null string or an all-space string gives "".
		if (string == null) return "";
		int index;
		for (index = 0; index < string.length(); index++)
			if (string.charAt(index) != ' ') break;
		return index >= string.length() ? "" : string.substring(index);
	}

	/**
	 * Returns <code>string</code> duplicated <code>count</code> times.
	 * @param string <code>String</code> to duplicate (copy it).
	 * @param count <code>int</code> number of copies.
	 * @return <code>string</code> duplicated <code>count</code> times (one after another).
	 */
	public static String copies(String string, int count)
	{
		// A count of zero or less gives "".
		if (string == null) return "";
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) buf.append(string);
		return buf.toString();
	}

	/**
	 * Fills leftmost positions of given <code>string</code> with string <code>fill</code> to max
	 * length <code>length</code>.
	 * @param string <code>String</code> to be filled.
	 * @param fill begin filling string, e.g. sequence of spaces.
	 * @param length max length of the result string.
	 * @return fixed length string filled from <b>left</b> with given string.
	 */
	public static String fillLeft(String string, String fill, int length)
	{
		if (length == string.length()) return string;
		StringBuffer src = new StringBuffer(string);
		if (length > src.length())
		{
			// One extra copy ensures the padding is long enough, and the excess is cut off from
			// the left below. For "42" with fill "0" and length 5: count = 3/1+1 = 4, "000042"
			// becomes "00042". With a multi-character fill the pattern is aligned from the right:
			// "x" with fill "ab" and length 6 gives "abababx", which becomes "bababx".
			int count = ((length - src.length()) / fill.length())+1;
			StringBuffer cpy = new StringBuffer(copies(fill, count));
			src = cpy.append(src);
		}
		// A string longer than length loses its leftmost characters: "12345" with length 3 gives
		// "345".
		return src.substring(src.length()-length);
	}

	public static String fillLeft(int value, String fill, int length)
	{
		return fillLeft(String.valueOf(value), fill, length);
	}

	/**
	 * Fills leftmost positions of given <code>string</code> with spaces to max length.
	 * @param string <code>String</code> to be filled.
	 * @param length <code>int</code> max length to return.
	 * @return fixed length string filled from <b>left</b> with spaces.
	 */
	public static String fillLeft(String string, int length)
	{
		return fillLeft(string, " ", length);
	}

	public static String fillLeft(int value, int length)
	{
		return fillLeft(String.valueOf(value), length);
	}

	/**
	 * Fills rightmost positions of given <code>string</code> with string <code>fill</code> until it reaches
	 * the max length <code>length<code>.
	 * @param string <code>String</code> to be filled.
	 * @param fill begin filling string, e.g. sequence of spaces.
	 * @param length max length of the result string.
	 * @return fixed length string filled from <b>right</b> with given string.
	 */
	public static String fillRight(String string, String fill, int length)
	{
		if (length == string.length()) return string;
		StringBuffer src = new StringBuffer(string);
		if (length > src.length())
		{
			// For "ab" with fill "-" and length 5: count = 3/1+1 = 4, "ab----" becomes "ab---".
			int count = ((length - src.length()) / fill.length())+1;
			StringBuffer cpy = new StringBuffer(copies(fill, count));
			src = src.append(cpy);
		}
		// A string longer than length is cut from the right: "12345" with length 3 gives "123".
		return src.substring(0, length);
	}

	/**
	 * Fills rightmost positions of given <code>string</code> with spaces until it reaches
	 * the max length <code>length<code>.
	 * @param string <code>String</code> to be filled.
	 * @param length <code>int</code> max length to return.
	 * @return fixed length string filled from <b>right</b> with spaces.
	 */
	public static String fillRight(String string, int length)
	{
		return fillRight(string, " ", length);
	}

	public static int getNumOfLines(String text)
	{
		// Counts the lines that readLine returns. A final line without a terminator still counts,
		// and "\r\n" is one terminator. For example "a\nb" gives 2, "a\n" gives 1 and "" gives 0.
		LineNumberReader rdr = new LineNumberReader(new StringReader(text));
		try
		{
			String str = rdr.readLine();
			while (str != null)
				str = rdr.readLine();
		}
		catch (IOException e)
		{}
		return rdr.getLineNumber();
	}
}
