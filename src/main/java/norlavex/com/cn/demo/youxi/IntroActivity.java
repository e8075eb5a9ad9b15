/*
 * Shows the intro layout and finishes the activity when the back button inside that layout is
 * clicked.
 */
package norlavex.com.cn.demo.youxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import norlavex.com.cn.demo.R;

public class IntroActivity extends Activity {

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.intro);
	    
	    View.OnClickListener l = new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        finish();
	      }
	    };
	    
	    findViewById(R.id.backbtn).setOnClickListener(l);
	  }
	}
