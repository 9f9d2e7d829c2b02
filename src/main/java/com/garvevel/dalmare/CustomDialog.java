/*
 * Builds a dialog from one custom layout. The setters store a title, text, up to three buttons,
 * and either a plain list or a multiple-choice list. showDialog then creates a fresh Dialog and
 * fills or hides each part of the layout from those stored values, so parts left unset are hidden
 * rather than shown empty. In multiple-choice mode each tap flips an entry in the checked array,
 * so callers read the user's choices from multilistItemsChecked.
 */
package com.garvevel.dalmare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class CustomDialog {
	
	/**
	 * Plain list entries; when these are set they take priority over multilistItems in showDialog.
	 */
	public CharSequence[] listItems;
	public CharSequence[] multilistItems;
	
	protected Dialog dialog;		
	private String title;
	private String text;
	private String b1Label;	
	private String b2Label;
	private String b3Label;
	
	private Context context;
	
	public AdapterView.OnItemClickListener listClickListener;
	
	private View.OnClickListener b1ClickListener;
	private View.OnClickListener b2ClickListener;
	private View.OnClickListener b3ClickListener;
	
	private final String TAG = "CustomDialog";
	
	private boolean cancelable = true;
	
	/**
	 * One flag per multiple-choice item, indexed by list position; showDialog seeds the list from
	 * it and each tap flips one entry.
	 */
	public boolean[] multilistItemsChecked;
	
	
	/**
	 * Create dialog
	 * 
	 * @param c - activity context; 
	 */
	public CustomDialog(Context c) {
		context = c;		
	}
	
	/**
	 * Dismis dialog from screen
	 */
	public void dismiss() {
		// Acts on the dialog made by the latest showDialog, so this must be called after that.
		dialog.dismiss();
	}
	
	/**
	 * Set title for dialog 
	 * @param t
	 */
	public void setDialogTitle(String t) {
		title = t;
	}
	
	/**
	 * Set text for dialog
	 * @param t
	 */
	public void setDialogText(String t) {
		text = t;
	}
	
	/**
	 * Set first button title and listener
	 * @param t
	 */
	public void setDialogB1(String t, View.OnClickListener l) {
		b1Label = t;
		b1ClickListener = l;
	}
	
	/**
	 * Set second button title and listener
	 * @param t
	 */
	public void setDialogB2(String t, View.OnClickListener l) {
		b2Label = t;
		b2ClickListener = l;
	}
	
	/**
	 * Set third button title and listener
	 * @param t
	 */
	public void setDialogB3Label(String t, View.OnClickListener l) {
		b3Label = t;
		b3ClickListener = l;
	}
	
	/**
	 * Add array of multiple choice items in dialog 
	 */
	public void setMultiChoice(CharSequence[] list) {
		multilistItems = list;
		// All items start unchecked, since a new boolean array is all false.
		multilistItemsChecked = new boolean[list.length];
	}
	
	public void setMultiChoice(CharSequence[] list, boolean[] checked) {
		multilistItems = list;
		// The caller's array itself is kept, so taps write straight into it; it needs one entry
		// per item, because clicks index it by position.
		multilistItemsChecked = checked;
	}
	
	public void setMultiChoiceSelectedAll() {
		// Needs an earlier setMultiChoice call, since it fills the array that call stores.
		for ( int i = 0; i<multilistItemsChecked.length;i++ ) {
			multilistItemsChecked[i] = true;
		}
	}

	/**
	 * Add array of list items in dialog 
	 */
	public void setList(CharSequence[] list, AdapterView.OnItemClickListener l) {
		listItems = list;
		listClickListener = l;
	}	
		
	
	/**
	 * First button click hook
	 */
	public void onClickB1(View v) {
		
	}
	
	/**
	 * Second button click hook
	 */
	public void onClickB2(View v) {
	
	}
	
	/**
	 * Third button click hook
	 */
	public void onClickB3(View v) {
	
	}
		
	/**
	 * setCancelable
	 * 
	 * @param c
	 */
	public void setCancelable(boolean c) {
		cancelable = c;
	}	
	
	
	public void showDialog() {		
			
		// A new Dialog is made on every call, so setters used after showing only take effect on
		// the next showDialog.
		dialog = new Dialog(context);
		
		// Dialogs are cancelable by default, so only the false case needs a call.
		if (!cancelable) {
			dialog.setCancelable(false);
		}
		
		// The no-title feature must be requested before setContentView or Android rejects it; the
		// layout draws its own title instead.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_dialog);
		if (title == null) {
			dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		}
		else {
			TextView t = (TextView) dialog.findViewById(R.id.dialog_title);
			t.setText(title);
		}
		if (text == null) {
			// The whole scroll area is hidden, not just the text view, so no empty space is left.
			dialog.findViewById(R.id.dialog_scroll_content).setVisibility(View.GONE);
		}
		else {
			TextView t = (TextView) dialog.findViewById(R.id.dialog_text);
			t.setText(text);
		}
		
		if ( listItems!=null ) {
			// Items are copied to strings for the ArrayAdapter, so {"A","B"} becomes ["A","B"] in
			// the same order.
			String[] mEntriesString = new String[listItems.length];
			int index = 0;
			for (CharSequence c : listItems) {
				mEntriesString[index++] = c.toString();
			}
			
			ListView listview = (ListView) dialog.findViewById(R.id.dialog_list);
			// By using setAdpater method in listview we an add string array in list.
			listview.setTextFilterEnabled(true);
			
			listview.setAdapter(new ArrayAdapter<String>(context, R.layout.custom_dialog_list_item, mEntriesString));
			
			listview.setOnItemClickListener(listClickListener);
			
		}
		else if ( multilistItems!=null ) {
			String[] mEntriesString = new String[multilistItems.length];
			int index = 0;
			for (CharSequence c : multilistItems) {
				mEntriesString[index++] = c.toString();
			}
			
			ListView listview = (ListView) dialog.findViewById(R.id.dialog_list);
			// By using setAdpater method in listview we an add string array in list.
			listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listview.setTextFilterEnabled(true);
			
			// Uses a checkable row layout; with CHOICE_MODE_MULTIPLE set the list tracks checks
			// itself, and the loop below copies the stored flags onto it.
			listview.setAdapter(new ArrayAdapter<String>(context, R.layout.custom_dialog_list_item_multiple_choice, mEntriesString));
			
			for (int i = 0; i<multilistItemsChecked.length;i++ ) {
				listview.setItemChecked(i, multilistItemsChecked[i]);
			}
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
				@Override
				public void onItemClick(AdapterView<?> parent, View itemClicked, int pos, long id) {
					CheckedTextView ctv = (CheckedTextView)itemClicked;
					Log.i(TAG, "Clicked: "+ctv.getText());
					Log.i(TAG, "Clicked position: "+pos);
					// Flips the flag for the tapped row: tapping row 2 twice takes it from false
					// to true and back to false.
					multilistItemsChecked[pos] = !multilistItemsChecked[pos];
					
					Log.i(TAG, "Is checked: "+multilistItemsChecked[pos]);
				}

				
			});
			
			
		}
		else {
			dialog.findViewById(R.id.dialog_list).setVisibility(View.GONE);
		}
		
		
		// A null label hides the button; each button frame holds its text in a child with the
		// shared id label.
		if (b1Label == null) {
			dialog.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
		}
		else {	
			FrameLayout b = (FrameLayout) dialog.findViewById(R.id.dialog_btn1);
			TextView l = (TextView) b.findViewById(R.id.label);
			l.setText(b1Label);	
			b.setOnClickListener(b1ClickListener);
		}
		
		if (b2Label == null) {
			dialog.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
		}
		else {	
			FrameLayout b = (FrameLayout) dialog.findViewById(R.id.dialog_btn2);
			TextView l = (TextView) b.findViewById(R.id.label);
			l.setText(b2Label);	
			b.setOnClickListener(b2ClickListener);			
		}
		
		if (b3Label == null) {
			dialog.findViewById(R.id.dialog_btn3).setVisibility(View.GONE);
		}
		else {	
			FrameLayout b = (FrameLayout) dialog.findViewById(R.id.dialog_btn3);
			TextView l = (TextView) b.findViewById(R.id.label);
			l.setText(b3Label);	
			b.setOnClickListener(b3ClickListener);	
		}
		
		// show can throw BadTokenException when the context's window is no longer valid; that and
		// any other exception are printed, and the dialog is then simply not shown.
		try	{
			dialog.show();
		} 
		catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
