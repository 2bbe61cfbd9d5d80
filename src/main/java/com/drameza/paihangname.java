/*
 * Starts InputNameActivity, passing bUpdated as the has_highest_score extra.
 */
package com.drameza;

import android.app.Activity;
import android.content.Intent;

public class paihangname extends Activity { 

	
	public void  showEditBox(boolean bUpdated )
	{
		Intent intent = new Intent( this, InputNameActivity.class );
		intent.putExtra( "has_highest_score", bUpdated );
		startActivity(intent);
	}
	
}
