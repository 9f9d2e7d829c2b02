/*
 * Binds the screen data's icon menu, top ads, tab bar and photo gallery to an activity's views,
 * and turns their clicks into navigation. Each setter keeps its items map and tags each filled
 * view with a kind and a position. onClick reads that tag back to find the item, asks
 * MxApplication.handleClick for a code, and passes the code to executeAction or opens the left
 * button's drop menu. Untagged clicks are treated as gallery arrows, which act only once
 * setPhotoGallery has stored items. Constructing a handler also shows any unread push message.
 */
package com.garvevel.dalmare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevel.dalmare.screens.MxPhotoGallery;
import com.garvevel.dalmare.screens.MxWebBrowser;
import com.garvevel.dalmare.screens.parts.OptionMenuHandler;
import com.garvevel.dalmare.screens.parts.OptionMenuHandlerLA;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fills a screen's icons, ads and footer buttons from the screen data and acts on their clicks.
 * Every click goes through MxApplication.handleClick, and executeAction acts on the code it returns.
 * Views are looked up by name, each tagged with its kind and position as the list rows are.
 */
public class MxClickHandler implements View.OnClickListener {
	private MxApplication appState;
	private Activity activity;
	
	/**
	 * Menus are keyed by position 0, 1, 2 and so on. Each value is a HashMap<String, String>
	 * holding at least action and value, which onClick reads.
	 */
	private HashMap<Integer, Object> iconMenu = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> listMenu = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> topAds = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> tabBar = new HashMap<Integer, Object>();
	/**
	 * Stays null unless setPhotoGallery runs, and onClick uses that to decide whether untagged
	 * views are gallery arrows.
	 */
	private HashMap<Integer, Object> gallery = null;
	private int galleryIndex = 0;
	
	public MxClickHandler(MxApplication app, Activity act)	{
		this.appState = app;
		this.activity = act;
		this.showUnreadPush();
	}
	
	/**
	 * Shows the first unread push message once and marks it read
	 */
	private void showUnreadPush()	{
		if (this.appState.unreadedPushMessagesCount() > 0)	{
			String message = this.appState.getFirstUnreadPushMessage();
			// The message is marked read before it is parsed, so a message whose JSON fails to
			// parse is still consumed and never shown.
			this.appState.setFirstUnreadPushMessageToRead();
			try	{
				new PwMessage(this.activity, new JSONObject(message)).show();
			} catch (Exception e)	{}
		}
	}
	
	/**
	 * Find a view by its resource name
	 */
	private View viewByName(String name)	{
		int resId = this.activity.getResources().getIdentifier(name, "id", this.activity.getPackageName());
		return this.activity.findViewById(resId);
	}
	
	@SuppressWarnings("unchecked")
	private HashMap<String, String> item(HashMap<Integer, Object> menu, int position)	{
		return (HashMap<String, String>) menu.get(position);
	}
	
	/**
	 * Set an image from the data folder, or hide the view when there is none
	 */
	private void setImage(View view, String path)	{
		ImageView image = (ImageView) view;
		if (path != null && this.appState.isFileExists(this.appState.localPathTo(path)))	{
			image.setImageDrawable(Drawable.createFromPath(this.appState.localPathTo(path)));
		}	else	{
			image.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills icon1..icon9 from the icon menu; spare icons are hidden
	 */
	public void setIconMenu(HashMap<Integer, Object> items)	{
		this.iconMenu = items;
		// Position i fills the view named icon(i+1), so positions 0 to 8 map to icon1 to icon9 and
		// items past position 8 are never shown.
		for (int i = 0; i < 9; i++)	{
			View icon = this.viewByName("icon" + (i + 1));
			if (icon == null)
				continue;
			HashMap<String, String> data = this.item(items, i);
			if (data == null)	{
				// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining icons
				// stay in their grid places.
				icon.setVisibility(View.INVISIBLE);
				continue;
			}
			this.setImage(icon.findViewById(R.id.icon), data.get("icon"));
			((TextView) icon.findViewById(R.id.label)).setText(data.get("label"));
			// onClick reads this tag back: the kind picks the items map and the position, here i,
			// picks the entry in it.
			icon.setTag(new String[] {"IconMenu", "" + i});
			icon.setOnClickListener(this);
		}
	}
	
	/**
	 * Rows are made by HashMapListViewAdapter, which sets this handler on each of them
	 */
	public void setListMenu(HashMap<Integer, Object> items)	{
		this.listMenu = items;
	}
	
	/**
	 * Fills ad1..ad3 from the top 3 ads
	 */
	public void setTopAds(HashMap<Integer, Object> items)	{
		this.topAds = items;
		for (int i = 0; i < 3; i++)	{
			View ad = this.viewByName("ad" + (i + 1));
			HashMap<String, String> data = this.item(items, i);
			if (data == null)	{
				// Missing ads are GONE, so the ad list closes up around them.
				ad.setVisibility(View.GONE);
				continue;
			}
			this.setImage(ad.findViewById(R.id.icon), data.get("icon"));
			((TextView) ad.findViewById(R.id.adTitle)).setText(data.get("title"));
			((TextView) ad.findViewById(R.id.adText)).setText(data.get("text"));
			ad.setTag(new String[] {"TopAd", "" + i});
			ad.setOnClickListener(this);
		}
	}
	
	/**
	 * Fills footer_icon1..3 with the left, middle and right button. A button label that names a
	 * media file is shown as its icon. Empty buttons are hidden; the footer shows when any button has
	 * content and is hidden when none has.
	 */
	public void setTabBar(HashMap<String, String> lButton, HashMap<String, String> mButton, HashMap<String, String> rButton)	{
		View footer = this.activity.findViewById(R.id.footer);
		this.tabBar.put(0, lButton);
		this.tabBar.put(1, mButton);
		this.tabBar.put(2, rButton);
		boolean empty = true;
		for (int i = 0; i < 3; i++)	{
			View button = this.viewByName("footer_icon" + (i + 1));
			HashMap<String, String> data = this.item(this.tabBar, i);
			// A button counts as empty only when both label and action are empty strings, so a
			// label alone or an action alone still shows it.
			if (data.get("label").equals("") && data.get("action").equals(""))	{
				button.setVisibility(View.INVISIBLE);
				continue;
			}
			empty = false;
			TextView label = (TextView) button.findViewById(R.id.label);
			// The label doubles as an image path. When localPathTo(label) exists, the icon shows
			// that image and the text is hidden; otherwise the label is shown as text.
			if (this.appState.isFileExists(this.appState.localPathTo(data.get("label"))))	{
				this.setImage(button.findViewById(R.id.icon), data.get("label"));
				label.setVisibility(View.GONE);
			}	else	{
				button.findViewById(R.id.icon).setVisibility(View.GONE);
				label.setText(data.get("label"));
			}
			button.setTag(new String[] {"TabBar", "" + i});
			button.setOnClickListener(this);
		}
		// empty stays true only if all three buttons were skipped above.
		footer.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (!empty && this.appState.tabBarBackground() != null)	{
			footer.setBackgroundDrawable(Drawable.createFromPath(this.appState.localPathTo(this.appState.tabBarBackground())));
		}
	}
	
	/**
	 * Keeps the gallery items and shows the first; the footer arrows step through them
	 */
	public void setPhotoGallery(HashMap<Integer, Object> items)	{
		this.gallery = items;
		this.showGalleryItem(0);
	}
	
	private void showGalleryItem(int index)	{
		// Out-of-range steps are ignored, so pressing an arrow past either end leaves the current
		// picture in place.
		if (index < 0 || index >= this.gallery.size())
			return;
		this.galleryIndex = index;
		((MxPhotoGallery) this.activity).loadImage(this.item(this.gallery, index).get("icon"));
		View previous = this.viewByName("footer_icon1");
		View next = this.viewByName("footer_icon3");
		if (previous != null && next != null)	{
			// With three items, index 0 hides previous and shows next, index 1 shows both, and
			// index 2 shows previous and hides next.
			previous.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
			next.setVisibility(index < this.gallery.size() - 1 ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v)	{
		String[] tag = (String[]) v.getTag();
		if (tag == null)	{
			// The gallery's footer arrows carry no tag
			if (this.gallery != null)	{
				// Any untagged view other than footer_icon1 steps forward, so footer_icon3 acts as
				// next.
				int step = (v == this.viewByName("footer_icon1")) ? -1 : 1;
				this.showGalleryItem(this.galleryIndex + step);
			}
			return;
		}
		int position = Integer.parseInt(tag[1]);
		// Tag kinds other than ListItem, IconMenu and TopAd fall through to the tab bar map.
		// ListItem tags come from the list adapter's rows.
		HashMap<String, String> data = this.item(tag[0].equals("ListItem") ? this.listMenu : tag[0].equals("IconMenu") ? this.iconMenu
				: tag[0].equals("TopAd") ? this.topAds : this.tabBar, position);
		int todo = this.appState.handleClick(data.get("action"), data.get("value"));
		// A drop_menu action opens the menu only when handleClick returned 0. Any other code goes
		// to executeAction like a normal click.
		if (data.get("action").equals("drop_menu") && todo == 0)	{
			this.openDropMenu(v);
		}	else	{
			this.executeAction(todo, v);
		}
	}
	
	/**
	 * Opens the left button's drop menu as the screen's context menu
	 */
	private void openDropMenu(View v)	{
		// The menu items come from the current screen's left button menu, whatever the clicked
		// button's own data holds.
		HashMap<Integer, Object> items = this.appState.currentScreen.lButtonMenu();
		if (this.activity instanceof OptionMenuHandler)
			((OptionMenuHandler) this.activity).setDropMenuData(items);
		else if (this.activity instanceof OptionMenuHandlerLA)
			((OptionMenuHandlerLA) this.activity).setDropMenuData(items);
		else
			return;
		// The view must be registered before openContextMenu, or no context menu would be built
		// for it.
		this.activity.registerForContextMenu(v);
		this.activity.openContextMenu(v);
	}
	
	/**
	 * Acts on a code from MxApplication.handleClick: 1 opens the current screen, 2 the external
	 * link, 3 dials it, -1 tells that there is no network, -100 starts the update
	 */
	public void executeAction(int code, View view)	{
		// Codes without a case, such as 0, do nothing here.
		switch (code)	{
			case 1:
				this.activity.startActivity(new Intent(this.activity, this.appState.lounchScreenClass()));
				// The current activity is finished so that screens replace each other instead of
				// stacking up. Going back is handled through setBackScreen in backKeyPress.
				this.activity.finish();
				break;
			case 2:
				this.activity.startActivity(new Intent(this.activity, MxWebBrowser.class));
				break;
			case 3:
				// externalLink is used as the phone number, so 123456 dials tel:123456.
				this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.appState.externalLink)));
				break;
			case -1:
				this.appState.toastIt(this.activity, this.appState.getConfigValue("NoInternetConnectionMessage"));
				break;
			case -100:
				// The update extra is read by Start, and the current activity is left running.
				Intent update = new Intent(this.activity, Start.class);
				update.putExtra("update", true);
				this.activity.startActivity(update);
				break;
		}
	}
	
	/**
	 * Back to the previous screen; with none the app goes to the background
	 */
	public void backKeyPress()	{
		if (this.appState.setBackScreen())	{
			this.activity.startActivity(new Intent(this.activity, this.appState.lounchScreenClass()));
			this.activity.finish();
		}	else	{
			// With no previous screen, the task moves to the background and the activity is not
			// finished.
			this.activity.moveTaskToBack(true);
		}
	}
	
	public void menuKeyPress()	{
		this.activity.openOptionsMenu();
	}
}
