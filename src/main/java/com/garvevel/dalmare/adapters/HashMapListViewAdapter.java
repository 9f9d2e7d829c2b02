/*
 * Turns a map keyed by list position into menu rows, where each value is a string map with
 * "label", "icon" and "template" entries. getView inflates a new row on every call, choosing the
 * thumbnail layout or the plain one. It then fills in the label, the text colour from app config,
 * and the icon and arrow images loaded from local paths via appState. It tags the row and attaches
 * the optional click handler, which the second constructor also gives the same map through
 * setListMenu.
 */
package com.garvevel.dalmare.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;

import java.util.HashMap;

public class HashMapListViewAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Keys must run from 0 to size minus 1, since getItem looks rows up by position; a gap makes
	 * that row's item null.
	 */
	private HashMap<Integer, Object> mData = null;
	private MxClickHandler clickHandler = null;
	private MxApplication appState = null;
	public HashMapListViewAdapter(
			Context _context, HashMap<Integer, Object> hashMap, MxApplication app
	) {
		context = _context;
		mData = hashMap;
		appState = app;
	}
	
	public HashMapListViewAdapter(
			Context _context, HashMap<Integer, Object> hashMap, MxClickHandler _clickHandler, MxApplication app
	) {
		context = _context;
		mData = hashMap;
		appState = app;
		clickHandler = _clickHandler;
		// This constructor needs a non-null handler; with the other one clickHandler stays null.
		clickHandler.setListMenu(mData);
	}
	

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A value without an "icon" or "template" entry makes the equals calls below throw
		// NullPointerException.
		HashMap<String, String> itemData = (HashMap<String, String>) getItem(position);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item;
		// The thumbnail layout needs both a non-empty icon and template "1"; an icon with any
		// other template uses the plain layout.
		if (!itemData.get("icon").equals("") && itemData.get("template").equals("1") ) {
			item = inflater.inflate(R.layout.screen_part_list_menu_item_thumb, parent, false);
		} else {
			item = inflater.inflate(R.layout.screen_part_list_menu_item, parent, false);
		}
		TextView label = (TextView) item.findViewById(R.id.label);
		ImageView icon = (ImageView) item.findViewById(R.id.icon);
		ImageView arrow = (ImageView) item.findViewById(R.id.arrow);
		// The tag marks the row as a list item and carries its position as text, e.g. {"ListItem",
		// "3"} for position 3.
		String[] data = {"ListItem", position+""};
		item.setTag(data);
		label.setText(itemData.get("label"));
	    // parseColor throws IllegalArgumentException if the config value is not a colour string it
	    // accepts, such as "#RRGGBB".
	    label.setTextColor(Color.parseColor(appState.getConfigValue("ListTextColor")));
		if (!itemData.get("icon").equals("")) {
			icon.setImageDrawable(Drawable.createFromPath(appState.localPathTo(itemData.get("icon"))));	
		} else {
			// With no icon, the label's margins are zeroed so it does not keep the spacing set in
			// the layout.
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) label.getLayoutParams(); 
			mlp.setMargins(0, 0, 0, 0); 
		}
		arrow.setImageDrawable(Drawable.createFromPath(appState.localPathTo(appState.defaultData("default_arrow"))));
		if (clickHandler != null) {
			item.setOnClickListener(clickHandler);
		}
		return item;
	}

}
