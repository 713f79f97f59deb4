/*
 * Splits a Cache-Control header value into directive and parameter pairs and hands each pair, in
 * order, to a caller-supplied handler; it also turns a seconds string into a clamped int.
 * parseCacheControl walks the string with one position index, using skipUntil to jump to the next
 * delimiter and skipWhitespace after an '='. A null value produces no handler calls. For example,
 * "no-cache" yields handle("no-cache", null) and max-age="60" yields handle("max-age", "60").
 */
package com.hpplay.async.http.cache;

final class HeaderParser
{
    public static interface CacheControlHandler
    {
        public void handle(String directive, String parameter);
    }


    public static void parseCacheControl(String value, CacheControlHandler knownDirectives)
    {
        if (value == null)
        {
            return;
        }

        int pos = 0;
        while (pos < value.length())
        {
            int tokenStart = pos;
            // The directive ends at the first '=' or ',' or at the end of the string, and
            // whichever one stopped it decides below whether a parameter follows.
            pos = skipUntil(value, pos, "=,");
            String directive = value.substring(tokenStart, pos).trim();
            String parameter;

            if (pos == value.length() || value.charAt(pos) == ',')
            {
                // At the end of the string this takes pos past the length, which ends the loop.
                pos++; // consume ',' or move past the end of the string.
                parameter = null;
            }
            else
            {
                pos++; // consume '='
                pos = skipWhitespace(value, pos);

                // quoted string
                if (pos < value.length() && value.charAt(pos) == '\"')
                {
                    pos++; // consume '"' open quote
                    int parameterStart = pos;
                    pos = skipUntil(value, pos, "\"");
                    parameter = value.substring(parameterStart, pos);
                    // If the closing quote is missing, pos is already at the end, so this moves it
                    // past the length and the loop stops.
                    pos++; // consume '"' close quote (if any)
                }

                // unquoted string
                else
                {
                    int parameterStart = pos;
                    pos = skipUntil(value, pos, ",");
                    parameter = value.substring(parameterStart, pos).trim();
                }
            }

            knownDirectives.handle(directive, parameter);
        }
    }

    /**
     * Returns the index of the first character found in the given set, or the input length if none
     * occurs.
     */
    private static int skipUntil(String input, int pos, String characters)
    {
        for (; pos < input.length() && characters.indexOf(input.charAt(pos)) == -1; pos++)
            ;
        return pos;
    }

    /**
     * Only spaces and tabs count as whitespace here.
     */
    private static int skipWhitespace(String input, int pos)
    {
        for (; pos < input.length(); pos++)
        {
            char c = input.charAt(pos);
            if (c != ' ' && c != '\t')
            {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns {@code value} as a non-negative integer, or 0 if it is negative, or
     * -1 if it cannot be parsed.
     */
    public static int parseSeconds(String value)
    {
        try
        {
            // A null or non-numeric value throws NumberFormatException and gives -1. Values are
            // clamped, so "-5" gives 0 and "9999999999" gives Integer.MAX_VALUE.
            long seconds = Long.parseLong(value);
            if (seconds > Integer.MAX_VALUE)
            {
                return Integer.MAX_VALUE;
            }
            else if (seconds < 0)
            {
                return 0;
            }
            else
            {
                return (int) seconds;
            }
        } catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
