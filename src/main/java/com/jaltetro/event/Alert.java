/*
 * Lets the user pick one reminder offset from a fixed list and hands it back to the calling
 * screen. Done returns the row text as "selected" and the offset in milliseconds as "value".
 * Cancel finishes without setting a result, so the caller gets the platform's cancelled result. A
 * row click is the only thing that sets "value", which is why a pre-checked row's click is
 * replayed at the end of onCreate.
 */
package com.jaltetro.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltetro.main.R;

public class Alert extends Activity
{
    /**
     * Row order is meaningful: onItemClick maps each position to an offset, so inserting or
     * reordering a row needs the branch chain changed to match.
     */
    private final String[] GENRES = new String[] {
    												"None",
    												"At time of event",
    												"5 minutes before",
    												"15 minutes before",
    												"30 minutes before",
    												"1 hour before",
    												"2 hour before",
    												"1 day before",
    												"2 day before",
	};
    private ListView	listView;
    private Button		mCancel;
    private Button 		mDOne;
    private String	selected = "None";
    /**
     * -1 means no reminder and 0 means at the event time; other values are milliseconds before the
     * event, for example 15 minutes is 15*60000 = 900000. These defaults are returned if Done is
     * pressed with no row clicked or replayed.
     */
    private long value = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertcheckboxlist);
        mCancel  = (Button)findViewById(R.id.btncancel);
	    mCancel.setOnClickListener( new OnClickListener()
			            {
								public void onClick( View view )
								{
									finish();
								}
	            });
	    
	    mDOne  = (Button)findViewById(R.id.btndone);
	    mDOne.setOnClickListener( new OnClickListener()
		            {
							public void onClick( View view )
							{
								Intent data = new Intent();
								data.putExtra("selected", selected);
								data.putExtra("value", value);
								setResult(RESULT_OK, data);
								finish();
							}
		            
							
            });
	    
	    this.listView = (ListView) findViewById( R.id.list );
	    listView.setCacheColorHint( Color.TRANSPARENT );
	    listView.setItemsCanFocus( false );
	    // Single-choice mode keeps at most one row checked, so getCheckedItemPosition below names
	    // one row or none.
	    listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
	    listView.setAdapter(new ArrayAdapter<String>( this, R.layout.checked, GENRES ) );
	    // A caller may pass the previous row's text to pre-check it. Only an exact match checks a
	    // row, and "selected" changes only then; "value" is restored below.
	    if( ( getIntent() != null  ) && 
	    ( getIntent().getExtras() != null ) && 
	       getIntent().getExtras().containsKey( "selected" ) )
	    {
	        String temp = getIntent().getExtras().getString( "selected" );
	        for( int i=0; i<GENRES.length; i++ )
	        {
	            if( GENRES[i].equals( temp ) )
	            {
	                listView.setItemChecked( i, true );
	                selected = temp;
	            }
	        }
	    }
	    listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The row view is cast to TextView, so the text is taken as that row's GENRES
				// string.
				selected=((TextView) view).getText().toString();
				// One day is 1440*60000 = 86400000 and two days 172800000; both fit in int before
				// widening to long.
				if(position==0)
					value=-1;
				else if(position==1)
					value=0;
				else if(position==2)
					value=5*60000;
				else if(position==3)
					value=15*60000;
				else if(position==4)
					value=30*60000;
				else if(position==5)
					value=60*60000;
				else if(position==6)
					value=120*60000;
				else if(position==7)
					value=1440*60000;
				else if(position==8)
					value=2880*60000;
			}
		});
	    // Replays a click on the pre-checked row so "value" matches the restored "selected". With
	    // no match nothing is checked, INVALID_POSITION comes back and the defaults stay.
	    int checked = listView.getCheckedItemPosition();
	    if( checked != ListView.INVALID_POSITION )
	        listView.performItemClick( listView.getAdapter().getView( checked, null, listView ), checked, checked );
	    
    }
}
