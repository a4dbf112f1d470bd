/*
 * Holds one calendar event as plain strings, one per iCalendar-style property name. It does no
 * parsing or checking; every field starts as null until set. The fields are public, so callers may
 * use them directly or through the matching getter and setter pairs.
 */
package com.jaltetro.event;

public class Event
{

	/**
	 * BEGIN and END are kept as separate fields here and are not tied to each other in any way.
	 */
	public String	BEGIN;

	public String	VERSION;

	public String	UID;
	public String	DTSTAMP;
	public String	SEQUENCE;

	public String	SUMMARY;
	public String	DTSTART;
	public String	DTEND;
	public String	DESCRIPTION;
	/**
	 * EventFileCreation writes this after "URL;VALUE=URI:" and reads it back from the line in that
	 * position.
	 */
	public String	VALUE;
	public String	LOCATION;
	/**
	 * Kept as raw text; EventFileCreation writes it after "RRULE:" with no added prefix.
	 */
	public String	RRULE;
	public String	END;

	public String getBEGIN()
	{
		return BEGIN;
	}

	public void setBEGIN( String bEGIN )
	{
		BEGIN = bEGIN;
	}

	public String getVERSION()
	{
		return VERSION;
	}

	public void setVERSION( String vERSION )
	{
		VERSION = vERSION;
	}

	public String getUID()
	{
		return UID;
	}

	public void setUID( String uID )
	{
		UID = uID;
	}

	public String getDTSTAMP()
	{
		return DTSTAMP;
	}

	public void setDTSTAMP( String dTSTAMP )
	{
		DTSTAMP = dTSTAMP;
	}

	public String getSEQUENCE()
	{
		return SEQUENCE;
	}

	public void setSEQUENCE( String sEQUENCE )
	{
		SEQUENCE = sEQUENCE;
	}

	public String getSUMMARY()
	{
		return SUMMARY;
	}

	public void setSUMMARY( String sUMMARY )
	{
		SUMMARY = sUMMARY;
	}

	public String getDTSTART()
	{
		return DTSTART;
	}

	public void setDTSTART( String dTSTART )
	{
		DTSTART = dTSTART;
	}

	public String getDTEND()
	{
		return DTEND;
	}

	public void setDTEND( String dTEND )
	{
		DTEND = dTEND;
	}

	public String getDESCRIPTION()
	{
		return DESCRIPTION;
	}

	public void setDESCRIPTION( String dESCRIPTION )
	{
		DESCRIPTION = dESCRIPTION;
	}

	public String getVALUE()
	{
		return VALUE;
	}

	public void setVALUE( String vALUE )
	{
		VALUE = vALUE;
	}

	public String getLOCATION()
	{
		return LOCATION;
	}

	public void setLOCATION( String lOCATION )
	{
		LOCATION = lOCATION;
	}

	public String getRRULE()
	{
		return RRULE;
	}

	public void setRRULE( String rRULE )
	{
		RRULE = rRULE;
	}

	public String getEND()
	{
		return END;
	}

	public void setEND( String eND )
	{
		END = eND;
	}

}
