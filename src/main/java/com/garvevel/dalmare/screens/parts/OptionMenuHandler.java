/*
 * Fills a four-item options menu and a long-press context menu from maps passed in through the
 * setters, and routes each selection to the application's click handling. Every entry is a string
 * map whose "label" becomes the menu title and whose "action" and "value" go to
 * MxApplication.handleClick. The resulting integer code goes to the MxClickHandler's
 * executeAction. The setters must run before any selection, since those callbacks use the stored
 * maps and handler without null checks.
 */
package com.garvevel.dalmare.screens.parts;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;

import java.util.HashMap;

/**
 * Class that holds methods for handling menus items
 */
public abstract class OptionMenuHandler extends Activity {

	/**
	 * Keys 0 to 3 feed the four labelled options items; each value is cast to a map of strings.
	 */
	private HashMap<Integer, Object> _menuData = null;
	private HashMap<Integer, Object> _dropMenuData = null;
	private MxClickHandler _clickHandler = null;

	public void setMenuData(HashMap<Integer, Object> menuData) {
		_menuData = menuData;
	}


	public void setDropMenuData(HashMap<Integer, Object> menuData){
		_dropMenuData = menuData;
	}

	public void setClickHandler(MxClickHandler ch) {
		_clickHandler = ch;
	}


	
	@SuppressWarnings("unchecked")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu, menu);
		
		// stop at the first missing or incomplete entry
		for(int i = 0; i < 4; i++) {
			// A null map or entry, or an index past the inflated items, throws and is caught here,
			// so that item and later ones keep their titles from the menu resource.
			try {
				HashMap<String, String> itemData = (HashMap<String, String>) _menuData.get(i);
				MenuItem item = menu.getItem(i);
				item.setTitle(itemData.get("label"));
			} catch(Exception e) {
				break;
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		HashMap<String, String> itemData = null;
		
		// Items 1 to 4 select entries 0 to 3; item 5 skips the maps and sends the fixed code -100
		// straight to the click handler.
		switch (item.getItemId()) {
		case R.id.menuOptionItem1:
			itemData = (HashMap<String, String>) _menuData.get(0);
			break;
			
		case R.id.menuOptionItem2:
			itemData = (HashMap<String, String>) _menuData.get(1);
			break;
			
		case R.id.menuOptionItem3:
			itemData = (HashMap<String, String>) _menuData.get(2);
			break;
			
		case R.id.menuOptionItem4:
			itemData = (HashMap<String, String>) _menuData.get(3);
			break;
	
		case R.id.menuOptionItem5:
			_clickHandler.executeAction(-100, null);
			return true;
			
		default:
			break;
		}
		
		int todo = ((MxApplication) getApplication()).handleClick(itemData.get("action"), itemData.get("value"));
		_clickHandler.executeAction(todo, null);
			
		return true;
	}

	
	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	     
    	// Keys must run from 0 with no gaps; every entry gets item id 0 and its index as order, so
    	// only the order tells entries apart.
    	for(int i = 0; i < _dropMenuData.size(); i++){
    		menu.add(0, 0, i, ((HashMap<String, String>) _dropMenuData.get(i)).get("label"));
    	}
	 }
	 

	 @SuppressWarnings("unchecked")
	 @Override
	 public boolean onContextItemSelected(MenuItem item) {
		 
		 // the item order is the index into the drop menu data
		 int index = item.getOrder();  
		 HashMap<String,String> itemData = (HashMap<String,String>) _dropMenuData.get(index);
		 
		 int todo = ((MxApplication) getApplication()).handleClick(itemData.get("action"), itemData.get("value"));
		 _clickHandler.executeAction(todo, null);
		 
	     return super.onContextItemSelected(item);
	 }
	
	 
	 /**
	  * Plays the icon_click animation on the tapped view, then opens the options menu; the single
	  * View parameter fits a layout onClick handler.
	  */
	 public void btnOpenOptionMenu(View v) {
			
		 Animation a = AnimationUtils.loadAnimation(v.getContext(), R.anim.icon_click);
		 v.startAnimation(a);
			
		 openOptionsMenu();
	 }	
}
