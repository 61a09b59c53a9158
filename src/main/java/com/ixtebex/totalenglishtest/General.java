/*
 * Holds the shared DBHelper and the ad unit IDs, plus two helpers: one shuffles an int array while
 * keeping one slot fixed, and one shows a message dialog whose single button dismisses it.
 */
package com.ixtebex.totalenglishtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.util.Random;

public class General {
	public static DBHelper dbHelper;
	public static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	/**
	 * Shuffles every slot except pExceptIndex. A swap can still move that slot's value, so the
	 * loop below puts it back. For example, [10,20,30,40] with index 0 may end as [40,20,30,10];
	 * 10 is then found at position 3 and swapped back to position 0. An empty array throws.
	 */
	public static void shuffleArray(int[] pArray, int pExceptIndex){//shuffle the array except the item at index pExceptIndex
		Random rnd = new Random();
		int exceptValue = pArray[pExceptIndex];
		for(int i=pArray.length - 1;i>0;i--){
			if(i!=pExceptIndex){
				int index = rnd.nextInt(i + 1);
			    // Simple swap
			    int temp=pArray[index];
			    pArray[index]=pArray[i];
			    pArray[i]=temp;
			}
		}
		for(int i=0;i<pArray.length;i++){
			//find the value exceptValue and put it into the position pExceptIndex
			if(pArray[i]==exceptValue){
				pArray[i] = pArray[pExceptIndex];
				pArray[pExceptIndex] = exceptValue;
				break;
			}
		}
	}
	
	public static void showDialog(Context context,String pMessage){
		
		new AlertDialog.Builder(context)
		.setTitle("")
		.setMessage(pMessage)
		.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		         dialog.dismiss();
		    }
		   }
		)
		.show();
		   
	}
	
	public static void createDBHelper(Context pContext){
		String DestinationFile = pContext.getFilesDir().getPath()+File.separator+"data.db";
		dbHelper = new DBHelper(pContext,DestinationFile,null,DBHelper.DB_VERSION);
	}
}
