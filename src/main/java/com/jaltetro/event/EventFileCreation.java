package com.jaltetro.event;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.main.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Writes a fixed-layout .ics file to external storage and reads it back into an Event by line
 * position.
 */
public class EventFileCreation extends Activity
{

	Button		btnWriteSDFile;
	Button		btnReadSDFile;
	Button		btnClearScreen;
	Button		btnClose;
	TextView	txtData;

	/**
	 * Sixteen slots, one per line of the layout written below; the reader depends on that exact
	 * line count.
	 */
	String[]	rawLines	= new String[16];
	String[]	values		= new String[16];
	Event		event		= new Event();

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.file );

		txtData = (TextView) findViewById( R.id.txtData );

		// The text to write.
		final String icsContent = "BEGIN:VCALENDAR\n"
				+ "VERSION:2.0\n"
				+ "PRODID://CyberGarage//iCal4ObjC//EN\n"
				+ "BEGIN:VEVENT\n"
				+ "UID:1709DFDA-9BE0-4B09-BB29-BF44D9963C38\n"
				+ "DTSTAMP:20120716T094709Z\n"
				+ "SEQUENCE:1\n"
				+ "SUMMARY:"+ ( event.getSUMMARY() != null ? event.getSUMMARY().trim() : "" )
				+ "\nDTSTART:" + ( event.getDTSTART() != null ? event.getDTSTART().trim() : "" )
				+ "\nDTEND:" + ( event.getDTEND() != null ? event.getDTEND().trim() : "" )
				+ "\nDESCRIPTION:" + ( event.getDESCRIPTION() != null ? event.getDESCRIPTION().trim() : "" )
				+ "\nURL;VALUE=URI:" + ( event.getVALUE() != null ? event.getVALUE().trim() : "" )
				+ "\nLOCATION:" + ( event.getLOCATION() != null ? event.getLOCATION().trim() : "" )
				+ "\nRRULE:" + ( event.getRRULE() != null ? event.getRRULE().trim() : "" )
				+ "\nEND:VEVENT\n" + "END:VCALENDAR";
		btnWriteSDFile = (Button) findViewById( R.id.btnWriteSDFile );
		btnWriteSDFile.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				try
				{
					// Reading and writing share this path; the reader assumes the file has exactly
					// the layout written here.
					File myFile = new File( "/sdcard/check.ics" );
					myFile.createNewFile();
					FileOutputStream fOut = new FileOutputStream( myFile );
					try
					{
						OutputStreamWriter myOutWriter =
								new OutputStreamWriter( fOut );
						myOutWriter.append( icsContent );

						myOutWriter.close();
					}
					finally
					{
						fOut.close();
					}

					Toast.makeText( getBaseContext(),
							"Done",
							2000 ).show();
				}
				catch ( Exception e )
				{
					Toast.makeText( getBaseContext(),
							e.getMessage(),
							Toast.LENGTH_SHORT ).show();
				}
			}
		} );


		btnClose = (Button) findViewById( R.id.btnClose );
		btnClose.setOnClickListener( new OnClickListener()
		{
			public void onClick( View v )
			{
				try
				{
					event = new Event();
					String aFileName = "/sdcard/check.ics";
				
					FileInputStream fstream = new FileInputStream( aFileName );
					DataInputStream in = new DataInputStream( fstream );
					// read the file using BufferedReader
					BufferedReader br = new BufferedReader( new InputStreamReader(
							in ) );
			
					try
					{
						// read the lines of the file, store the values to Event class
						int i = 0;
						while(i<16)
						{
							// store each line in rawLines and the part after ':' in values, until the end of the file
							while ( true )
							{
								// At end of file, lines 7 to 13 (SUMMARY to RRULE) become the Event
								// fields, because the written layout puts them in those positions.
								String strLine = br.readLine();
								if ( strLine == null )
								{
									event.setSUMMARY(values[7]);
									event.setDTSTART(values[8]);
									event.setDTEND(values[9]);
									event.setDESCRIPTION(values[10]);
									event.setVALUE(values[11]);
									event.setLOCATION(values[12]);
									event.setRRULE(values[13]);
									i++;
									break;
								}
								rawLines[i] = strLine;
								// All the text after the first ':' is kept, also when it is empty or
								// holds ':'. A line with no ':' throws and lands in the catch.
								String[] parts = rawLines[i].split( ":", 2 );
								values[i] = parts[1];
								
								System.out.println("elements are"+values[i]);
								i++;
							}
						}
					}
					finally
					{
						in.close();
					}
				}
				catch ( Exception e )
				{
					Toast.makeText( getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT )
							.show();
				}
			}
		} );
	}
}
