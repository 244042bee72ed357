/*
 * Splits a string into tokens with StreamTokenizer, treating every character up to 255 as word
 * text and only space, newline and tab as separators.
 */
package ru.weldera.util;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Returns an array of tokens
 * 
 */
public class Tokenizer
{
	public static String[] tokenize(String value)
	{
		if (value == null)
			return new String[0];

		StreamTokenizer tokens = new StreamTokenizer(new StringReader(value));
		tokens.resetSyntax();

		tokens.wordChars(0, 255);
		tokens.whitespaceChars(' ', ' ');
		tokens.whitespaceChars('\n', '\n');
		tokens.whitespaceChars('\t', '\t');

		tokens.slashSlashComments(false);
		tokens.slashStarComments(false);

		tokens.wordChars('/', '/');
		tokens.wordChars('\\',  '\\');
		tokens.wordChars(':', ':');
		tokens.wordChars(';', ';');
		tokens.wordChars(',', ',');

		tokens.wordChars('+', '+');
		tokens.wordChars('-', '-');

		tokens.wordChars('\'', '\'');

		ArrayList list = new ArrayList();
		try
		{
			while (tokens.nextToken() != StreamTokenizer.TT_EOF)
			{
				// For example "a,b  c/d" yields "a,b" and "c/d", since commas and slashes are word
				// characters and a run of spaces gives no empty token.
				list.add(tokens.ttype == StreamTokenizer.TT_WORD
								? tokens.sval
								: (tokens.ttype == StreamTokenizer.TT_NUMBER
									? String.valueOf(tokens.nval)
									: (tokens.sval != null
										? tokens.sval
										: String.valueOf((char)tokens.ttype))));
			}
		}
		catch (IOException e)
		{
			// On a read error the tokens collected so far are still returned.
			e.printStackTrace();
		}

		String[] values = new String[list.size()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = (String)list.get(i);
		} // for
		return values;
	}

}
