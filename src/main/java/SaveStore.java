/*
 * Saves and loads game progress as big-endian ints in MIDP record stores, keeping one record per
 * store. saveProgress packs the shop count and saved score with toBytes and stores them with
 * writeRecord. loadProgress reads the bytes back with readRecord and decodes them with
 * DataInputStream. Failures are printed or returned as null, never thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class SaveStore 
{ 	
	 	
	public static void saveProgress() 
	{
		int[] data = { ShopScreen.beliCount, GameCanvas.savedScore };
		byte[] outgoingData = toBytes(data);
		writeRecord( outgoingData , "savebeli");   
	}
	
	public static int[] loadProgress() 
	{
		byte[] storedData = readRecord("save");
		if ( storedData == null) return null;			 
		ByteArrayInputStream bais = new ByteArrayInputStream(storedData);
        DataInputStream dis = new DataInputStream(bais);
        int[] data = new int[5];
        try 
        {
          // Five ints are read. If the record is shorter, the IOException is printed and the
          // remaining slots stay zero, so an 8-byte record fills only data[0] and data[1].
          for (int i = 0; i < data.length; i++)  data[i] = dis.readInt();
        } 
        catch (IOException ex) 
        {
          ex.printStackTrace();
        }
        return data;	
	}
	
	
	public static byte[] toBytes(int[] data) 
	{		 
		try 
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for (int i = 0; i < data.length; i++)  dos.writeInt(data[i]);
		    byte[] bytes = baos.toByteArray();
	        dos.close();
	        return bytes;
		} 
		catch (Exception e) { return null;}        
	}
		
	public static final byte[] readRecord( String rName) 
	{
    	try 
    	{                    
    		// With false, openRecordStore throws if the store does not exist, and the catch then
    		// returns null.
    		RecordStore rs = RecordStore.openRecordStore(rName, false);            
    		byte[] data = rs.getRecord(1);
    		rs.closeRecordStore();
    		return data;
    	}
        catch (Exception e) 
        { 
        	System.out.println("rms '" + rName + "' not found!");
        	return null; 
        }		
	}
	
	public static final void writeRecord( byte[] data, String rName) 
	{
    	try 
    	{                    
    		RecordStore rs = RecordStore.openRecordStore(rName, true);            
    		// A new, empty store gets record ID 1 from addRecord. Later saves overwrite record 1,
    		// so the store keeps a single record.
    		if (rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
    		else rs.setRecord(1, data, 0, data.length);			
    		rs.closeRecordStore();
    	}
        catch (Exception e) 
        { 
        	System.out.println("save rms '" + rName + "' error!");        	
        }		
	}

}
