/*
 * Shows the current globals.username above a question text from globals.szava, then finishes with
 * result code 666 and a "sikeres" extra of 1 from igenkilep or 0 from nemkilep. FullScreencall
 * hides the system bars and runs on each resume and each focus change. onResume also stores this
 * activity in globals.aktactivity. Failures in each step go to globals.hiba with the exception
 * message and the class and line of its top stack frame.
 */
package hu.melvelix;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class logoutActivity extends AppCompatActivity 
{
  //Kilépés
  public TextView kilepesuzenet;

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    try
    {
    	// Window features must be requested before setContentView, so the title bar is dropped
    	// first.
    	supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
	  		
    	super.onCreate(savedInstanceState);
			setContentView(R.layout.kilepes);
      
      // Touches outside the window do not finish it, which leaves igenkilep and nemkilep to set
      // the result.
      this.setFinishOnTouchOutside(false);
      
      kilepesuzenet=findViewById(R.id.kilepesuzenet);
      kilepesuzenet.setText(globals.username+"\n"+globals.szava("Biztosan kijelentkezik?"));
      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }
  
  public void FullScreencall() 
  {
    // Levels 12 to 18 get the plain hide flags. Level 19 and up add immersive sticky and the
    // layout flags so content is laid out full-size. Level 11 and below are left unchanged.
    if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) 
    {       	    
      View v = this.getWindow().getDecorView();
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    } 
    else if(Build.VERSION.SDK_INT >= 19) 
    {        
      //for new api versions.      
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | 
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);        
    }
  } 
   
  public void igenkilep(View view)
  {
    try
    {
      Intent returnIntent = new Intent();
      // Both buttons use the same code 666, so callers tell them apart only by the sikeres extra.
      setResult(666,returnIntent);
      returnIntent.putExtra("sikeres",1);          
      finish();      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }
  
  public void nemkilep(View view)
  {    
    try
    {
      Intent returnIntent = new Intent();
      setResult(666,returnIntent);
      returnIntent.putExtra("sikeres",0);          
      finish();      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }


  @Override
  public void onResume() 
  {	
    try
    {
      super.onResume();   
      FullScreencall();    
  
      globals.aktactivity=this;
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) 
  {
    super.onWindowFocusChanged(hasFocus);  
    // Runs on both focus gain and focus loss, re-applying the flags each time.
    FullScreencall();  
  }
}
