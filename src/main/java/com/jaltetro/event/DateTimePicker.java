/*
 * Collects a start and an end date-time through two dialogs, each opened by tapping its layout
 * row. Each dialog's select button reads the shared dp and tp fields, which point at the pickers
 * of the dialog opened last. It copies them into cy, cmo, cd, ch and cmi, builds a Calendar and
 * stores milliseconds plus a formatted stamp. The start must be picked first, and an end is
 * accepted only if it is later. Done returns display titles and stamps once both text views hold
 * text.
 */
package com.jaltetro.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jaltetro.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends Activity
{


	private DatePicker	dp;
	private TimePicker	tp;
	private TextView	bd;       // Start Date
	/**
	 * cd, cy, cmo, ch and cmi are scratch values overwritten by whichever dialog was confirmed
	 * last; cmo is the zero-based month from DatePicker.
	 */
	private int			cd	= 0;

	private int			cy	= 0;
	private int			cmo	= 0;

	private int			ch	= 0;
	private int			cmi	= 0;

	private TextView	end;    // End Date
	private Button		mCancel;
	private Button		mDOne;

	private String		startFormat;
	private String		endFormat;

	private String		titleStart;
	private String		titleEnd;

	/**
	 * Minute text with two digits, for example minute 7 becomes "07"; it is used in the titles and
	 * parsed back to 7 for cmi.
	 */
	private String		paddedMinute;

	static final int	TIME_DIALOG_ID	= 0;
	/**
	 * 0 means no start has been accepted yet; the end dialog and the start dialog both test for
	 * it.
	 */
	private Long		startMillis		= (long) 0;   // startdate in millisecond 
	private Long		endMillis		= (long) 0;   // End date in in millisecond

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.datepicker );

		mCancel = (Button) findViewById( R.id.btncancel );
		mCancel.setOnClickListener( new OnClickListener()
		{
			public void onClick( View view )
			{
				finish();
			}
		} );

		bd = (TextView) findViewById( R.id.text );
		// add a click listener to the start layout
		RelativeLayout layoutstart = (RelativeLayout) findViewById( R.id.layoutstart );

		layoutstart.setOnClickListener( new OnClickListener()
		{
			public void onClick( View v )
			{
				final Dialog dialog = new Dialog( DateTimePicker.this );
				dialog.setContentView( R.layout.datetimepicker );
				dialog.setTitle( "Choose Start date" );

				dp = (DatePicker) dialog.findViewById( R.id.datepicker );
				tp = (TimePicker) dialog.findViewById( R.id.timePicker );
				Button b = (Button) dialog.findViewById( R.id.selectButton );

				b.setOnClickListener( new OnClickListener()
				{
					public void onClick( View v )
					{

						if ( tp.getCurrentMinute() < 10 )
						{
							paddedMinute = "0" + tp.getCurrentMinute().toString();
						}
						else
						{
							paddedMinute = tp.getCurrentMinute().toString();
						}
						cmo = dp.getMonth();
						cd = dp.getDayOfMonth();
						cy = dp.getYear();
						ch = tp.getCurrentHour();
						cmi = Integer.parseInt( paddedMinute );

						// The month index is shifted by one for display, so index 0 shows as 1,
						// and the hour is the picker's 0 to 23 value without padding.
						titleStart = String.valueOf( dp.getMonth() + 1 ) + "/"
								+ String.valueOf( dp.getDayOfMonth() ) + "/"
								+ String.valueOf( dp.getYear() + " " + String.valueOf( tp.getCurrentHour() ) + ":" + paddedMinute );

						// The leading space means bd is never empty once a start is chosen, which
						// is what Done checks.
						bd.setText( " " + titleStart );
						Calendar cal = Calendar.getInstance();
						// Cleared first, so seconds and milliseconds are 0 and do not come from the
						// current time.
						cal.clear();
						cal.set( cy, cmo, cd, ch, cmi );
						startMillis = cal.getTimeInMillis();

						Date temp = new Date( startMillis );
						// The pattern gives eight date digits, a literal T, six time digits and a
						// numeric zone offset such as +0100, in the device's local zone; seconds
						// are always 00 because the calendar was cleared.
						SimpleDateFormat tempDate = new SimpleDateFormat( "yyyyMMdd'T'HHmmssZ" );
						startFormat = tempDate.format( temp );
						// An accepted end no longer after this start is cleared, so Done waits for
						// a new end.
						if ( endMillis != 0 && startMillis >= endMillis )
							end.setText( "" );

						dialog.dismiss();
					}
				} );
				dialog.show();
			}
		} );

		// The start listener uses end, but it only runs on a later click, after this assignment
		// has happened.
		end = (TextView) findViewById( R.id.text2 );

		// add a click listener to the end layout
		RelativeLayout layoutend = (RelativeLayout) findViewById( R.id.layoutend );
		layoutend.setOnClickListener( new OnClickListener()
		{
			public void onClick( View v )
			{

				final Dialog dialog = new Dialog( DateTimePicker.this );
				dialog.setContentView( R.layout.datetimepicker );
				dialog.setTitle( "Choose End date" );


				dp = (DatePicker) dialog.findViewById( R.id.datepicker );
				tp = (TimePicker) dialog.findViewById( R.id.timePicker );
				Button b = (Button) dialog.findViewById( R.id.selectButton );
				b.setOnClickListener( new OnClickListener()
				{
					public void onClick( View v )
					{
						if ( tp.getCurrentMinute() < 10 )
						{
							paddedMinute = "0" + tp.getCurrentMinute().toString();
						}
						else
						{
							paddedMinute = tp.getCurrentMinute().toString();
						}
						cmo = dp.getMonth();
						cd = dp.getDayOfMonth();
						cy = dp.getYear();
						ch = tp.getCurrentHour();
						cmi = Integer.parseInt( paddedMinute );

						Calendar cal = Calendar.getInstance();
						cal.clear();
						cal.set( cy, cmo, cd, ch, cmi );

						// Built the same way as the start (cleared, then set), so start and end
						// compare with whole-minute precision.
						Date temp = cal.getTime();
						SimpleDateFormat tempDate = new SimpleDateFormat( "yyyyMMdd'T'HHmmssZ" );

						// An end picked before any start is rejected, so the end cannot be compared
						// against an unset start.
						if ( startMillis == 0 )
						{
							dialog.dismiss();
							Toast.makeText( DateTimePicker.this, "End date should be greater than Start date", Toast.LENGTH_SHORT ).show();
							return;
						}
						// The end must be strictly later than the start; an equal time is
						// rejected. On rejection titleEnd, endFormat and endMillis are left unchanged.
						if ( startMillis < temp.getTime() )
						{
							endMillis = temp.getTime();
							endFormat = tempDate.format( temp );
							titleEnd = String.valueOf( dp.getMonth() + 1 ) + "/"
									+ String.valueOf( dp.getDayOfMonth() ) + "/"
									+ String.valueOf( dp.getYear() + "  " + String.valueOf( tp.getCurrentHour() ) + ":" + paddedMinute );

							end.setText( titleEnd );
							dialog.dismiss();
						}
						else
						{
							Toast.makeText( DateTimePicker.this, "End date should be greater than Start date", Toast.LENGTH_SHORT ).show();
						}
						// The dialog closes on rejection too, so the user must tap the end row
						// again to retry.
						dialog.dismiss();

					}
				} );
				dialog.show();
			}
		} );

		mDOne = (Button) findViewById( R.id.btndone );
		mDOne.setOnClickListener( new OnClickListener()
		{
			public void onClick( View view )
			{
				// Done is blocked unless both a start and an end have been picked.
				if ( (bd.getText().toString()).equals( "" ) || ( (end.getText().toString()).equals( "" ) ) )
				{
					// The same message is shown for a missing start or a missing end as for a
					// rejected end.
					Toast.makeText( DateTimePicker.this, "End date should be greater than Start date", Toast.LENGTH_SHORT ).show();
				}
				else
				{
					// Titles are the slash-separated display text; the stamps use the compact
					// pattern set in the dialogs.
					Intent data = new Intent();
					data.putExtra( "titleStart", titleStart );
					data.putExtra( "titleEnd", titleEnd );
					data.putExtra( "stampStart", startFormat );
					data.putExtra( "stampEnd", endFormat );
					setResult( RESULT_OK, data );
					finish();

				}

			}
		} );
	}

}
