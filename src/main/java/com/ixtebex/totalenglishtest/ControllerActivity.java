package com.ixtebex.totalenglishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ControllerActivity extends Activity {
	private TextView txt;
	private ArrayList<MyMenuItem> data;
	private ListView lstList;
	private AdView adView;
	private MyMenuItem selectedMenu;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_controller);
		Context context = this.getApplicationContext();
		// General.createDBHelper builds this same path, so both ways of creating the helper open
		// the same copied file.
		String DestinationFile = context.getFilesDir().getPath()+File.separator+"data.db";
	    File f = new File(DestinationFile);
	    // The bundled database is copied only on first run, so later runs keep the stored copy and
	    // its Passed flags. The copy has to come before any database open, because
	    // DBHelper.onCreate creates no tables. If the copy throws, the partial file is deleted so
	    // the next run copies again; the error is printed and startup goes on.
	    if(!f.exists()) {
	        try {
	        	 CopyFromAssetsToStorage(context,"db/data.db",DestinationFile);
	        } catch (IOException e) {
	            f.delete();
	            e.printStackTrace();
	        }
	    }
	    // DBHelper does not use the version argument; it always passes its own DB_VERSION.
	    General.dbHelper = new DBHelper(this,DestinationFile,null,DBHelper.DB_VERSION);
		
		createMenu();
		lstList = findViewById(R.id.lstList);
		loadData();
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// Kept in a field because showMenuDetail may run later, from the interstitial's
			// onAdClosed, rather than inside this click.
			selectedMenu = (MyMenuItem) lstList.getItemAtPosition(position);
			// mInterstitialAd is created by initInterstitialAds below. onCreate finishes before
			// any click can arrive, so the field is set by then.
			if(mInterstitialAd.isLoaded())
				mInterstitialAd.show();
			else
			   showMenuDetail();
		  }
		});
		
		loadAd();
		initInterstitialAds();

	}

	/**
	 * The list shows items in this order. Entries with showDesc true render as bold headers with a
	 * description and an icon, and the others as indented plain sub-entries under the header above
	 * them. The IDs "0" and "9" match no branch in showMenuDetail, so tapping those headers
	 * navigates nowhere, though an ad may still be shown.
	 */
	private void createMenu() {
		data = new ArrayList<MyMenuItem>();
    	data.add(new MyMenuItem("0", "Grammar Tests", "Each test bases on different grammar topics.", R.drawable.grammar, true));
    	data.add(new MyMenuItem("01", "Elementary", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("02", "Intermediate", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("04", "Multi-Level Tests", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("9", "Grammar Combination Tests", "Each test bases on the combination of grammar topics.",R.drawable.combine, true));
    	data.add(new MyMenuItem("91", "Multi-Level Tests for Assessment", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("92", "Elementary", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("93", "Intermediate", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("94", "Advanced", "", R.drawable.menu, false));
    	data.add(new MyMenuItem("1", "Vocabulary Tests", "Vocabulary Tests for elementary and intermediate levels.", R.drawable.vocab, true));
    	data.add(new MyMenuItem("2", "Random Tests", "Questions are generated randomly",R.drawable.random, true));
    	data.add(new MyMenuItem("6", "Rate This App", "If you like this app, touch here to review and rate it on Google Play.",R.drawable.favorite, true));
    	data.add(new MyMenuItem("5", "More Free English Apps", "Try other helpful apps.",R.drawable.freeapps, true));
	}
    
    private class MenuAdapter extends ArrayAdapter<MyMenuItem> {
        private ArrayList<MyMenuItem> items;
        public MenuAdapter(Context context, int textViewResourceId, ArrayList<MyMenuItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep the previous item's typeface, text and visibility, so every
                // branch below sets each of them again.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.row_menu, null);
                }
                TextView tt = v.findViewById(R.id.toptext);
                MyMenuItem o = items.get(position);
                if (o != null) {
                	if(!o.showDesc){
                		tt.setTypeface(Typeface.DEFAULT);
                		// The three leading spaces indent sub-entries beneath their header.
                		tt.setText("   " + o.text);
                	}
                	else{
                		tt.setTypeface(Typeface.DEFAULT_BOLD);
                		tt.setText(o.text);
                	}
                	TextView bt = v.findViewById(R.id.bottomtext);
                	ImageView img = v.findViewById(R.id.icon);
                	if(o.showDesc){
                		bt.setText(o.desc);
                		img.setImageResource(o.iconResourceID);
                		bt.setVisibility(View.VISIBLE);
                		img.setVisibility(View.VISIBLE);
                	}
                	else{
                		bt.setVisibility(View.GONE);
                		img.setVisibility(View.GONE);
                	}
                	
                }
                return v;
        }
    }

private void loadData(){
	try{
		// The adapter is given the list built by createMenu, so createMenu has to run first.
		MenuAdapter adapter = new MenuAdapter(this, R.layout.row_menu, data);
		lstList.setAdapter(adapter);
	}
	catch(Exception ex){
		
	}
}

private void showMenuDetail(){
	if(selectedMenu !=null){
		// Wrapping the ID in commas gives whole-ID matching. "1" becomes ",1," and is found, while
		// "9" becomes ",9," and is not found, even though "91" is in the list.
		if(",01,02,03,04,91,92,93,94,1,".contains("," + selectedMenu.menuID + ",")){//means it's a folder
			
			Intent intent = new Intent(ControllerActivity.this, TitlesListActivity.class);
    		intent.putExtra("MenuID", selectedMenu.menuID);
    		startActivity(intent);
		}
		else{
			if(selectedMenu.menuID == "2"){
				// The random quiz gets the Random extra instead of a MenuID.
				Intent intent = new Intent(ControllerActivity.this, QuizActivity.class);
	    		intent.putExtra("Random", 1);
	    		startActivity(intent);
			}
			else if(selectedMenu.menuID == "5"){
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse("market://search?q=pub:Example Apps"));
		        startActivity(intent);
			}
			else if(selectedMenu.menuID == "6"){
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ixtebex.totalenglishtest")));
			}
		}
	}
}

private void initInterstitialAds(){
	mInterstitialAd = new InterstitialAd(this);
	mInterstitialAd.setAdUnitId(General.INTERSTITIAL_AD_UNIT_ID);
	
	// onAdClosed finishes the navigation that the click deferred, using the selectedMenu that
	// click stored.
	mInterstitialAd.setAdListener(new AdListener() {
		  public void onAdLoaded() {
		  }
		  public void onAdClosed() {
			  showMenuDetail();
		  }
	});
	
	// This is the only load request, made once from onCreate.
	mInterstitialAd.loadAd(new AdRequest.Builder().build());
}
 /**
  * Both streams are closed whether or not the copy throws; the exception goes on to the caller's catch.
  */
private void CopyFromAssetsToStorage(Context context, String SourceFile, String DestinationFile) throws IOException
	    {
	        try (InputStream IS = context.getAssets().open(SourceFile);
	             OutputStream OS = new FileOutputStream(DestinationFile)) {
	            CopyStream(IS, OS);
	            OS.flush();
	        }
	    }

	    private void CopyStream(InputStream Input, OutputStream Output) throws IOException
	    {
	        // Reads 5120 bytes at a time until read returns -1. For a 12,000-byte asset it writes
	        // 5120, then 5120, then 1760 bytes.
	        byte[] buffer = new byte[5120];
	        int length = Input.read(buffer);
	        while (length > 0)
	        {
	            Output.write(buffer, 0, length);
	            length = Input.read(buffer);
	        }
	    }
	    
	    @Override
	    public void onBackPressed() {
	        // Back sends the user to the home screen instead of finishing this activity, so the
	        // menu stays in its task.
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	    }
	    
	    private void loadAd(){
	    	LinearLayout adViewContainer = findViewById(R.id.adViewContainerMain);
	        // The banner is built in code and then added to the container, not declared in the
	        // layout.
	        adView = new AdView(this);
	    	adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
	    	adView.setAdUnitId(General.AD_UNIT_ID);
	    	adView.setAdListener(new AdListener() {
	  		  @Override
	  		  public void onAdLoaded() {
	  		    adView.setVisibility(AdView.VISIBLE);
	  		  }

	  		@Override
	  		public void onAdFailedToLoad(int errorCode) {
	  			// A banner that fails to load is hidden so it takes no space.
	  			adView.setVisibility(AdView.GONE);
	  		}
	  	    });
	  	// The banner is visible from the start, before any load result arrives.
	  	adView.setVisibility(AdView.VISIBLE);
	    	adViewContainer.addView(adView);
	    	adView.loadAd(new AdRequest.Builder().build());
	    }
	    
	    public void share_click(View v) {
	        // Shares a plain-text store link through the system chooser.
	        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	        sharingIntent.setType("text/plain");
	        String shareBody = "https://play.google.com/store/apps/details?id=com.ixtebex.totalenglishtest";
	        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Get English better with this powerful app from Example Apps");
	        startActivity(Intent.createChooser(sharingIntent, "Share with your friends"));
	    }
	    
	    @Override
	    public void onResume() {
	      super.onResume();
	      if (adView != null) {
	          // The banner is resumed after super.onResume and paused before super.onPause, so it
	          // runs only while the activity is in the foreground.
	          adView.resume();
	      }
	    }

	    @Override
	    public void onPause() {
	      if (adView != null) {
	        adView.pause();
	      }
	      super.onPause();
	    }

	    /** Called before the activity is destroyed. */
	    @Override
	    public void onDestroy() {
	      // Destroy the AdView.
	      if (adView != null) {
	        adView.destroy();
	      }
	      super.onDestroy();
	    }
    
}
