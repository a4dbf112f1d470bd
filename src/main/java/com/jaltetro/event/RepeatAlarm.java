/*
 * Lets the user pick how often an event repeats from a fixed list and returns the choice to the
 * calling screen. Done returns the row text as "selected" and a recurrence keyword as "value";
 * Cancel finishes without a result. A passed "selected" pre-checks its row, and that row's click
 * is replayed so "value" is filled in too.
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

public class RepeatAlarm extends Activity
{
    /**
     * Starts as null, and "value" starts as "", so Done with no row clicked or restored returns
     * those.
     */
    private String selected;
    /**
     * Row positions map to keywords in onItemClick; the list is public and not final, so
     * reordering it needs the branch chain changed too.
     */
    public String[] GENRES = new String[] {
		    									"None",
							    				"Every Day",
					    						"Every Week",
					    						"Every 2 Weeks",
					    						"Every Month",
					    						"Every Year"
    };
    private ListView	listView;
    private Button		mCancel;
    private Button 		mDOne;
    private String value="";
    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.checkboxlist );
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
        this.listView = (ListView) findViewById( R.id.listview );
        listView.setCacheColorHint( Color.TRANSPARENT );
        listView.setItemsCanFocus( false );
        listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
        // Single-choice mode leaves at most one checked row for getCheckedItemPosition below.
        listView.setAdapter(new ArrayAdapter<String>( this, R.layout.checked, GENRES ) );
        // Pre-checks a row only when the passed text matches exactly; "value" is restored below.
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
				// The row view is cast to TextView, so "selected" is taken as the GENRES string of
				// the clicked row.
				selected=((TextView) view).getText().toString();
				// Position 3 yields "WEEKLY;INTERVAL=2", every second week. Row 0 returns the
				// literal "None" rather than an empty string.
				if(position==0)
					value="None";
			else if(position==1)
					value="DAILY";
			else if(position==2)
					value="WEEKLY";
			else if(position==3)
					value="WEEKLY;INTERVAL=2";
			else if(position==4)
					value="MONTHLY";
			else if(position==5)
					value="YEARLY";
			}
		});
        // Replaying the checked row's click fills "value" for a restored choice; with no exact
        // match this is INVALID_POSITION and nothing changes.
        int checked = listView.getCheckedItemPosition();
        if( checked != ListView.INVALID_POSITION )
            listView.performItemClick( listView.getAdapter().getView( checked, null, listView ), checked, checked );
    }
}
