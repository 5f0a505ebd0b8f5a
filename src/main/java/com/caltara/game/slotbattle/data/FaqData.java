/*
 * Holds one question-and-answer record with an order value and two long timestamps, and serializes
 * it through ClbRms's shared stream. LoadData must read exactly what SaveData wrote: an int, two
 * longs, then each text as a short length followed by its bytes. It assumes the stream is already
 * positioned at the start of such a record.
 */
package com.caltara.game.slotbattle.data;

import com.caltara.game.slotbattle.lib.ClbRms;

public class FaqData 
{
  public int order;
  public long questDate;
  public long ansDate;
  public String question;
  public String answer;
  
  public FaqData()
  {
  	order= 0;
  	questDate= 0;
  	ansDate= 0;
  	question= "";
  	answer= "";
  }  
  
  public void SaveData()
  {
    ClbRms.writeInt(this.order);
    ClbRms.writeLong(this.questDate);
    ClbRms.writeLong(this.ansDate);
    
    // getBytes and new String(byte[]) both use the platform default charset, so text saved under
    // one charset may read back differently under another.
    byte[] tmp = question.getBytes();
    // The length is stored in a short, as UserData does, so each text must stay under 32768 bytes.
    ClbRms.writeShort((short)tmp.length);
    ClbRms.writeByteArray(tmp,0,tmp.length);
    
    tmp = answer.getBytes();
    ClbRms.writeShort((short)tmp.length);
    ClbRms.writeByteArray(tmp,0,tmp.length);
  }
  
  public void LoadData()
  {
    this.order = ClbRms.readInt();
    this.questDate = ClbRms.readLong();
    this.ansDate = ClbRms.readLong();
    
    // A stored length read back as negative makes the array allocation below throw
    // NegativeArraySizeException.
    int len = ClbRms.readShort();
    byte[] tmp = new byte[len];
    ClbRms.readByteArray(tmp,0,len);
    question = new String(tmp);
    
    len = ClbRms.readShort();
    tmp = new byte[len];
    ClbRms.readByteArray(tmp,0,len);
    answer = new String(tmp);
  }
  
  public void Copy(FaqData src)
  {
  	this.order = src.order;
  	this.questDate = src.questDate;
  	this.ansDate = src.ansDate;
  	this.question = src.question;
  	this.answer = src.answer;
  }
  
}
