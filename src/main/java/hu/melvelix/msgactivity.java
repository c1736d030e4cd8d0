/*
 * Shows the uzenet string from the launching intent in a full-size transparent window. When
 * okclick runs, it finishes with the resultcode taken from the same intent and a sikeres extra of
 * 1. Bar hiding and the globals.aktactivity assignment work as in logoutActivity, and failures are
 * passed to globals.hiba.
 */
package hu.melvelix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class msgactivity extends AppCompatActivity 
{
  /**
   * Stays 1000 only if reading the extras throws before the resultcode lookup. A bundle without
   * resultcode gives 0 from getInt.
   */
  int resultcode=1000;   
  
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    try
    {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.activity_alertdialog);
      
      // Touches outside the window do not finish it, which leaves okclick to set the result.
      setFinishOnTouchOutside(false);

      TextView uzenetszoveg=findViewById(R.id.uzenetszoveg);
      Intent i=getIntent();
      String uzenet=i.getExtras().getString("uzenet");
      uzenetszoveg.setText(uzenet);
      resultcode=getIntent().getExtras().getInt("resultcode");
      
      // Match-parent size with a transparent background lets whatever lies behind show through
      // areas the layout leaves empty.
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }

  public void okclick(View view)
  {
    try
    {
      Intent returnIntent = new Intent();
      // The result code comes from the caller, so each caller can match the reply to its own
      // message.
      returnIntent.putExtra("sikeres",1);
      setResult(resultcode,returnIntent);
      finish();      
    }
    catch (Exception e)
    {
      globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),this);
    }
  }
  
  public void FullScreencall()
  {
    // Same level split as in logoutActivity: levels 12 to 18 hide the bars, and 19 and up use
    // immersive sticky.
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
    // Re-applies the flags on every focus change, whether focus is gained or lost.
    FullScreencall();
  }
  
  
  
}
