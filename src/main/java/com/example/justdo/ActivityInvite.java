/*
 * Shows an invitation screen in a scrollable TextView that switches between a how-to mode and an
 * about mode, whose text is built from three string-array entries. onCreate has to look up
 * contentView and nextButton and assemble aboutText before it calls setPreviewMode, because that
 * method reads all three; the screen then opens in how-to mode. Clicks on the button go to
 * InviteClickListener, and Back from about mode returns to how-to mode instead of leaving.
 */
package com.example.justdo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

public class ActivityInvite extends Activity {
   private TextView contentView;
   private Button nextButton;
   
   private String aboutText;
   boolean previewing;
   
   /**
    * The false branch changes only the text, labels and gravity, so the background and text colour
    * stay as an earlier true call set them.
    */
   final void setPreviewMode(boolean isPreview) {
      if (isPreview) {
         contentView.setText(R.string.invitation_howto);
         nextButton.setText(R.string.continueToPreview);
         setTitle(getString(R.string.action_invite));
         contentView.setBackgroundColor(getResources().getColor(
               R.color.background_darkest)); 
         contentView.setTextColor(Color.WHITE);
         contentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
         
         previewing = true;
      } else {
         contentView.setText(aboutText);
         nextButton.setText("哈哈哈哈");
         setTitle("pppppppppp");
         contentView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); 
         
         previewing = false;
      }
      // ScrollingMovementMethod keeps the old scroll offset after setText, so this moves each new
      // text back to its top.
      contentView.scrollTo(0, 0); 
   }
   
   @Override
   public void onBackPressed() {  
      if (previewing) {
         super.onBackPressed();  
      } else {
         setPreviewMode(true);
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_invite);
      
      contentView = (TextView) findViewById(R.id.textViewData);
      contentView.setMovementMethod(new ScrollingMovementMethod());
      
      
      nextButton = (Button) findViewById(R.id.buttonNext); 
      
      // meta_about must hold at least three entries, or the indexing below throws
      // ArrayIndexOutOfBoundsException.
      String[] meta_about = getResources().getStringArray(R.array.meta_about);
      
      aboutText = meta_about[0] + "\n\n"
            + meta_about[1] + "\n\n"
            + meta_about[2] + "\n\n\n";
      
      nextButton.setOnClickListener(new InviteClickListener(this));
      
      setPreviewMode(true);
      
      getActionBar().setDisplayHomeAsUpEnabled(true);
      
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Returns true for every item, so each menu selection is consumed with no action, including
      // the Up button enabled above.
      return true;
   }

}
