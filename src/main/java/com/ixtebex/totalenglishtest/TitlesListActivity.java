/*
 * Lists the titles for the menu given by the "MenuID" extra and opens a quiz for the one tapped.
 * The full list is loaded once in onCreate and kept in data. Each change to the search box builds
 * a new TitleAdapter over the matching titles, while taps read the Title from whichever adapter is
 * current. A tapped title starts QuizActivity with its ROWID as "TitleID" and "Random" set to 0,
 * and Back returns to ControllerActivity. A banner ad is attached at the end of onCreate and
 * follows the activity lifecycle.
 */
package com.ixtebex.totalenglishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TitlesListActivity extends Activity {
	/**
	 * All titles for the menu; the search filter reads it but never changes it.
	 */
	private ArrayList<Title> data;
	private boolean mFavorite;
	private ListView lstList;
	private EditText txtSearch;
	
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);      // HIDE window header
		setContentView(R.layout.activity_titleslist);

		lstList = findViewById(R.id.lstList);
		
		General.createDBHelper(this);
		data = General.dbHelper.getTitles(getIntent().getExtras().getString("MenuID"));
		// The first fill skips filtering because txtSearch is not assigned until further below.
		loadData(false);
		
	    lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	            // The item is read from the list's current adapter, so positions match the
	            // filtered rows on screen.
	            Title o = (Title)lstList.getItemAtPosition(position);
	            showTitleDetail(o);
	      }
	    });
	    
	    txtSearch = findViewById(R.id.txtSearch);
	    txtSearch.addTextChangedListener(new TextWatcher() {
	        // Every edit, including clear_click emptying the box, rebuilds the list from the
	        // current text.
	        public void afterTextChanged(Editable s) {
	            loadData(true);
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	    });
	    
	    loadAd();
	}

	private void loadData(boolean pFilterRequire) {
		if (pFilterRequire == false) {
			try {
				TitleAdapter adapter = new TitleAdapter(this, R.layout.row_category, data);
			    lstList.setAdapter(adapter);
			}
			catch (Exception ex) {
			}
		}
		else {
			lstList.setAdapter(new TitleAdapter(this, R.layout.row_category, filterData(txtSearch.getText().toString())));
		}
	}
	
	/**
	 * Case-insensitive substring match against each title; a blank or spaces-only condition
	 * returns data itself. Only the emptiness test trims, so " past" still needs its leading space
	 * to match.
	 */
	private ArrayList<Title> filterData(String pCondition) {
		ArrayList<Title> filtered;
		if (pCondition.trim().equals("")) {
			filtered = data;
		}
		else {
			filtered = new ArrayList<Title>();
			for (Title item:data) {
				if (item.Title.toLowerCase().contains(pCondition.toLowerCase())) {
				    filtered.add(item);
				}
			}
		}
		
		return filtered;
	}

	/* ********************************************************** Custom Adapter for Title Items *********************************************************** */
	private class TitleAdapter extends ArrayAdapter<Title> {

		/**
		 * The list this adapter shows, read by getView.
		 */
		private ArrayList<Title> items;

		public TitleAdapter(Context context, int textViewResourceId, ArrayList<Title> items) {
		      super(context, textViewResourceId, items);
		      this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when the list offers one and inflates row_category only
			// otherwise.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_category, null);
			}
			Title o = items.get(position);
			if (o != null) {
				TextView tt = v.findViewById(R.id.toptext);
				tt.setText(Html.fromHtml(processTitle(o.Title)));
			}
			return v;
		}
	}
	
	/**
	 * Drops one trailing "<br>" (4 characters) before the text is rendered as HTML, so "Unit
	 * 1<br>" shows as "Unit 1" without an extra blank line.
	 */
	private String processTitle(String pStr) {
		String result = pStr;
		if (pStr.endsWith("<br>"))
	        result = pStr.substring(0, pStr.length() - 4);
		return result;
	}
	
	private void showTitleDetail(Title pTitle) {
		Intent intent = new Intent(this, QuizActivity.class);
		intent.putExtra("TitleID", pTitle.ROWID );
		// A "Random" value of 0 tells QuizActivity to load this title's questions rather than a
		// random set.
		intent.putExtra("Random", 0 );
		startActivity(intent);
	}

	public void onBackPressed() {								// Called when the device's Back button is pressed
		returnMain_Click(null);
	}

	public void returnMain_Click(View v) {
        Intent intent = new Intent(this, ControllerActivity.class);
        // Finishes the screens above the menu, so they leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	}

	/**
	 * Emptying the box fires the TextWatcher, which restores the full list.
	 */
	public void clear_click(View v) {
		txtSearch.setText("");
	}
	
    /**
     * Adds a banner to adViewContainerMain; it is shown when an ad loads and set to GONE when
     * loading fails, which frees its space.
     */
    private void loadAd() {
        // Create an ad.
        LinearLayout adViewContainer = findViewById(R.id.adViewContainerMain);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.setVisibility(View.VISIBLE);
        adViewContainer.addView(adView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    
	/**
	 * Called when returning to the activity
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    if (adView != null)
	        adView.resume();
	}

	/**
	 * Called when leaving the activity
	 */
	@Override
	public void onPause() {
	    // Pause, and in onDestroy destroy, reach the ad before the activity's own handling runs.
	    if (adView != null)
	        adView.pause();
	    super.onPause();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
	    if (adView != null)
	        adView.destroy();
	    super.onDestroy();
	}
}
