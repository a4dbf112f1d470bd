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
				+ "SUMMARY:"+ event.getSUMMARY().trim()
				+ "\nDTSTART:" + event.getDTSTART().trim()
				+ "\nDTEND:" + event.getDTEND().trim()
				+ "\nDESCRIPTION:" + event.getDESCRIPTION().trim()
				+ "\nURL;VALUE=URI:" + event.getVALUE().trim()
				+ "\nLOCATION:" + event.getLOCATION().trim()
				+ "\nRRULE:" + event.getRRULE().trim()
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
					OutputStreamWriter myOutWriter =
							new OutputStreamWriter( fOut );
					myOutWriter.append( icsContent );

					myOutWriter.close();

					fOut.close();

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
					Event event = new Event();
					String aFileName = "/sdcard/check.ics";
				
					FileInputStream fstream = new FileInputStream( aFileName );
					DataInputStream in = new DataInputStream( fstream );
					// read the file using BufferedReader
					BufferedReader br = new BufferedReader( new InputStreamReader(
							in ) );
			

					// read the lines of the file, store the values to Event class
					int i = 0;
					while(i<16)
					{
						// store each line in rawLines and the part after ':' in values, until the end of the file
						while ( true )
						{
							// At end of file, lines 8 to 14 (SUMMARY to RRULE) become the Event
							// fields, because the written layout puts them in those positions.
							String strLine = br.readLine();
							if ( strLine == null )
							{
								event.setSUMMARY(values[8]);
								event.setDTSTART(values[9]);
								event.setDTEND(values[10]);
								event.setDESCRIPTION(values[11]);
								event.setVALUE(values[12]);
								event.setLOCATION(values[13]);
								event.setRRULE(values[14]);
								i++;
								break;
							}
							rawLines[i] = strLine;
							// Only the text between the first and second ':' is kept, so a value
							// containing ':' is cut short. A line with no ':' throws and lands in
							// the catch.
							String[] parts = rawLines[i].split(":");
							values[i] = parts[1];
							
							System.out.println("elements are"+values[i]);
						}
					}
					in.close();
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
