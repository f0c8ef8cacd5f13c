/*
 * A single Strings instance loads the whole text resource, decodes it as UTF-8 and splits it into
 * lines at '\n'. Each line is trimmed, which also drops a trailing '\r'. It is split at its first
 * '='. If a key appears twice, the later value replaces the earlier one. get() returns null for an
 * absent key.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Texts read from a key=value resource, one pair a line: /res/strings.txt for the default
 * language (null), /res/strings_LANGUAGE.txt for another.
 */
public final class Strings
{
    private static Strings instance;
    private Hashtable texts = new Hashtable();

    private Strings(String language)
    {
        String name = language == null ? "/res/strings.txt" : "/res/strings_" + language + ".txt";
        try
        {
            InputStream in = getClass().getResourceAsStream(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
            {
                bytes.write(b);
            }
            in.close();
            String text = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            while (start < text.length())
            {
                int end = text.indexOf('\n', start);
                if (end == -1)
                {
                    end = text.length();
                }
                String line = text.substring(start, end).trim();
                int equals = line.indexOf('=');
                // Skips lines with no '=' and lines whose key would be empty; e.g. " title = Save
                // " stores "title" → "Save".
                if (equals > 0)
                {
                    texts.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
                start = end + 1;
            }
        }
        catch (IOException e)
        {
            System.out.println("Strings " + name + ": " + e);
        }
    }

    public static Strings getInstance(String language)
    {
        // Only the first call's language is used; later calls return the same instance whatever
        // they pass.
        if (instance == null)
        {
            instance = new Strings(language);
        }
        return instance;
    }

    public final String get(String key)
    {
        return (String) texts.get(key);
    }
}
