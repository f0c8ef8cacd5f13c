package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one text value in a record store of its own name.
 */
public final class RecordStoreUtil
{
    /**
     * Returns the stored text, or "" when there is none.
     */
    public static String readRecord(String name)
    {
        // A null from the reader means no record and becomes empty text, which callers take as
        // nothing stored.
        byte[] data = ResultPanel.readRecord(name);
        if (data == null)
        {
            return "";
        }
        return new String(data);
    }

    /**
     * Stores text as the store's only record.
     */
    public static void writeRecord(String name, String text)
    {
        // Both this and new String in readRecord use the platform's default encoding, so text
        // comes back as it was written.
        byte[] data = text.getBytes();
        try
        {
            RecordStore store = RecordStore.openRecordStore(name, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            // Overwrites the first record when one exists, so the store keeps a single record
            // however often it is saved.
            if (records.hasNextElement())
            {
                store.setRecord(records.nextRecordId(), data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            records.destroy();
            store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            // On failure the value is not stored and the caller is not told.
            System.out.println("Record " + name + ": " + e);
        }
    }
}
