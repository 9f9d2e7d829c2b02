/*
 * Shows a full-width dialog built from a JSON object: the title string is rendered as HTML in the
 * message view, and an optional header fills the dialog title, which is hidden when absent or
 * empty.
 */
package com.garvevel.dalmare;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PwMessage {
	/**
	 * Kept in a field so the close button's listener, which runs after show(), can dismiss it.
	 */
	private AlertDialog theDialog;
	private AlertDialog.Builder builder;

	private Activity activity;
	private JSONObject mainObject;
	
	public PwMessage(Activity passedActivity, JSONObject currentJob){
		activity = passedActivity;
		mainObject = currentJob;
	}
	
	public void show(){
		String tmpTitle = ""; // optional
		LinearLayout dialogLayout;
		
		try {
			
			try {
				// A missing header is ignored, leaving tmpTitle empty so the title view is hidden.
				tmpTitle = mainObject.getString("header");
			} catch (JSONException e){}
			builder = new AlertDialog.Builder(activity);
			dialogLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.pw_msg_custom_dialog, null);
			
			// Set elements
			TextView tmpTv = (TextView)dialogLayout.findViewById(R.id.dialogMessage);
			// title is required; without it the JSONException skips the rest, and only a stack
			// trace is printed, with no dialog shown.
			tmpTv.setText(Html.fromHtml(mainObject.getString("title")));
			
			if (tmpTitle.equals(""))
				dialogLayout.findViewById(R.id.dialogTitle).setVisibility(View.GONE);
			else
				((TextView)dialogLayout.findViewById(R.id.dialogTitle)).setText(Html.fromHtml(tmpTitle));
			
			dialogLayout.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("PwMessage", "Dialog btn clicked");
					theDialog.dismiss();
				}
			});
			builder.setView(dialogLayout);
			
			theDialog = builder.create();
			theDialog.show();
			
			// Full width, content height
			theDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((ViewGroup)dialogLayout.getParent()).setPadding(0, 0, 0, 0);
		} catch (JSONException e){
			e.printStackTrace();
		}
	}
}
