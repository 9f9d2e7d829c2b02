/*
 * Offline map screen built on the Skobbler map SDK, with marker search and group visibility
 * toggles. onCreate fills the SDK init settings (resource paths, day style, English advisor,
 * preinstalled maps path, detail level), sets a map update listener and initializes the SDK with
 * the config API key before inflating the layout. setMap then links the map surface, the current
 * position provider and the route listener through one OfflineMapListenerCollection.
 * setAutocomplete builds the search strings and the per-group visibility flags from the current
 * screen's marker groups. It runs after setMap because its item click handler uses mapView.
 * Picking a suggestion moves a single highlight annotation to that marker, and menuBtnClick opens
 * a multi-choice dialog whose result is passed to the surface listener.
 */
package com.garvevel.dalmare.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.garvevel.dalmare.AppUtils;
import com.garvevel.dalmare.CustomDialog;
import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.MxMapMarker;
import com.garvevel.dalmare.MxMapMarkerGroup;
import com.garvevel.dalmare.R;
import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.SKMaps;
import com.skobbler.ngx.SKMapsInitSettings;
import com.skobbler.ngx.map.SKAnimationSettings;
import com.skobbler.ngx.map.SKAnnotation;
import com.skobbler.ngx.map.SKAnnotationView;
import com.skobbler.ngx.map.SKMapSettings;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.map.SKMapViewHolder;
import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.map.SKScreenPoint;
import com.skobbler.ngx.navigation.SKAdvisorSettings;
import com.skobbler.ngx.positioner.SKCurrentPositionProvider;
import com.skobbler.ngx.versioning.SKVersioningManager;

import java.util.ArrayList;

/**
 * Offline map screen with marker search and showing or hiding of marker groups.
 */
public class MxOfflineMap2 extends Activity {
	
	private MxApplication appState;
	public MxClickHandler clickHandler;
	
	/** The map surface holder. */
	private SKMapViewHolder mvHolder;
	
	/** The map surface. */
	private SKMapSurfaceView mapView;
	
	/** The selected annotation. */
	private SKAnnotation selectedAnnotetion;
	
	/** The current position provider. */
	private SKCurrentPositionProvider currentPositionProvider;
	
	/** Custom route listener. */
	private CustomRouteListener routeListener;
	
	/** Custom listener for map events	 */
	private CustomMapSurfaceListener surfaceListener;
	
	/** Custom current position listener. */
	private CustomCurrentPositionListener currentPositionListener;
	
	/** Holder for the current position, map and route listeners */
	private OfflineMapListenerCollection listenerCollection;
	
    /**
     * Search box whose suggestions come from actvList.
     */
    public AutoCompleteTextView actv;
    
    /**
     * Holds "marker title - group title" strings; the item click handler matches the chosen text
     * against strings built the same way.
     */
    public final ArrayList<String> actvList = new ArrayList<String>();
    
   

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appState = (MxApplication) getApplication();
		//init nav and map	   	
		SKMapsInitSettings initMapSettings = new SKMapsInitSettings();
		// set paths to map resources and the map style		
		initMapSettings.setMapResourcesPaths(appState.getMapResourcesDirPath(),
				new SKMapViewStyle(appState.getMapResourcesDirPath()
						+ "daystyle/", "daystyle.json"));
		
	
		// set the advisor settings
		SKAdvisorSettings advisorSettings = initMapSettings.getAdvisorSettings();
	
		// set advisor language and voice
		advisorSettings.setLanguage("en");
		advisorSettings.setAdvisorVoice("en");
		initMapSettings.setAdvisorSettings(advisorSettings);
		initMapSettings.setPreinstalledMapsPath(appState.getMapResourcesDirPath()
				+ "PreinstalledMaps");
		
		// set a connectivity mode
		initMapSettings.setConnectivityMode(2);
		// set the offline map detail level for better visibility
		initMapSettings.setMapDetailLevel("light/");

	
		// set the map update listener
		final SKVersioningManager versioningManager = SKVersioningManager
				.getInstance();
		versioningManager.setMapUpdateListener(new CustomMapUpdateListener());

		// initialize the map SDK with the api key from config
	
		SKMaps.getInstance().initializeSKMaps(this, initMapSettings,
				 appState.getConfigValue("OfflineMapApiKey"));
		
	    	
	    		// set the map update listener
	    	   versioningManager.setMapUpdateListener(new CustomMapUpdateListener());

	    		// initialize the map SDK with the api key from config
	    	
	    		SKMaps.getInstance().initializeSKMaps(this, initMapSettings,
	    				 appState.getConfigValue("OfflineMapApiKey"));

		// set the layout of the current activity
		setContentView(R.layout.screen_offline_map_2);
		clickHandler = new MxClickHandler(appState, this);
		
		setMap();
		setAutocomplete();
	}
	
	
	/**
	 * items and itemsChecked are parallel arrays, indexed in the order markerGroups() returns the
	 * groups; menuBtnClick shows and updates them.
	 */
	CharSequence[] items;
	boolean[] itemsChecked;

	public void setAutocomplete(){
		
		
		
		  actv = ( AutoCompleteTextView )findViewById( R.id.autoCompleteTextView );

		  ArrayList<MxMapMarkerGroup> markerGroups = appState.currentScreen.markerGroups();
		  // Sized by the group count: for 3 groups there are 3 titles and 3 flags, all set to
		  // true, so every group starts as shown.
		  items = new String[markerGroups.size()];
		  itemsChecked = new boolean[items.length];
		int i=0;
		for(MxMapMarkerGroup mGroup : markerGroups){
		  
		  items[i] = mGroup.title;
		  itemsChecked[i] = true;
		  Log.i("Autocomplete", mGroup.title);
		  
		  for(MxMapMarker marker : mGroup.markers){	
			   // For example, marker "Harbour" in group "Sights" gives the entry "Harbour -
			   // Sights".
			   actvList.add(marker.title+" - "+mGroup.title);			  
		  }
		  
		  i++;
		 
		}
		  // Android treats a threshold below 1 as 1; the key and focus listeners below open the
		  // dropdown when the text is empty.
		  actv.setThreshold(0);        
		  
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.ac_dropdown, actvList);
		  actv.setAdapter( adapter );
		  
		
		  actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			        // The clicked dropdown row is a TextView whose text is the chosen "title -
			        // group" string.
			        TextView tv = (TextView) view;
					
					
					// Clearing focus and hiding the soft keyboard leaves the map visible after a
					// choice.
					actv.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(actv.getWindowToken(), 0);
					
					
					// Walks the groups again in order; the first marker whose combined string
					// equals the selection wins, and the exit flag stops the outer loop too.
					ArrayList<MxMapMarkerGroup> markerGroups = appState.currentScreen.markerGroups();
					boolean exit = false;
					 for(MxMapMarkerGroup mGroup : markerGroups){	
						 for(MxMapMarker marker : mGroup.markers){	
							 String tmp = marker.title+" - "+mGroup.title;
							 if(tmp.equals(tv.getText().toString())){
								Log.i("Selected marker", marker.title); 
								
								//highlight it
								if(selectedAnnotetion!=null){
									mapView.deleteAnnotation(selectedAnnotetion.getUniqueID());	
								}
								
								selectedAnnotetion = new SKAnnotation();
								// SKCoordinate takes longitude first and latitude second here.
								selectedAnnotetion.setLocation(new SKCoordinate(marker.longitude, marker.latitude));
								selectedAnnotetion.setAnnotationType(47);
								// The offset of 16,16 is half of the 32×32 view set below.
								selectedAnnotetion.setOffset(new SKScreenPoint(16, 16));
								SKAnnotationView annotationView = new SKAnnotationView();
						    	annotationView.setDrawableResourceId(R.drawable.target_64);
						    	annotationView.setWidth(32);
						    	annotationView.setHeight(32);						    	
								selectedAnnotetion.setAnnotationView(annotationView);
							
								mapView.addAnnotation(selectedAnnotetion, SKAnimationSettings.ANIMATION_NONE);			
								// Centering is animated over 500 ms, and the zoom is then set to
								// 13.
								mapView.centerMapOnPositionSmooth(new SKCoordinate(marker.longitude, marker.latitude), 500);
								mapView.setZoom(13);
								exit = true;
								break;
							 }
						 }
						 if(exit){
							 break;
						 }
					 }
				 
					// Clearing the text means the next focus change or key press shows the full
					// list again.
					actv.setText("");
					
			    }
			});
		  
		  actv.setOnKeyListener(new View.OnKeyListener() {
			    @Override
			    public boolean onKey(View view, int keyCode,
			            KeyEvent event) {
			    	AutoCompleteTextView theActv = (AutoCompleteTextView)view;
			    	
			        if (theActv.getText().toString().equals("")){			        	
			            theActv.showDropDown();			            
			        }
			        // Returning false leaves the key event to the text view's normal handling.
			        return false;
			    }
			});
		  
		  actv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Runs on every focus change, whether gained or lost, and opens the dropdown
				// whenever the text is empty.
				AutoCompleteTextView theActv = (AutoCompleteTextView)view;				
				if (theActv.getText().toString().equals("")){			        				
		            theActv.showDropDown();
				}
				
			}
		    });
	}
	
	public void setMap(){

		// Initialize the SKMapViewHolder, which will take care of MapView
		// creation
		mvHolder = (SKMapViewHolder) findViewById(R.id.map_surface_holder);

		// get a reference to the MapView, which was created
		mapView = mvHolder.getMapSurfaceView();

		// set the map surface listener for capturing map events
		surfaceListener = new CustomMapSurfaceListener( mapView, clickHandler, this );
		// The surface listener receives the click handler and this activity, as well as the map
		// view.
		mapView.setMapSurfaceListener(surfaceListener);

		// create the current position provider;
		// pass a reference to the activity to get the location service
		currentPositionListener = new CustomCurrentPositionListener(mapView, this);
		currentPositionProvider = new SKCurrentPositionProvider(this);
		currentPositionProvider
				.setCurrentPositionListener(currentPositionListener);
		
		// Called before any location update is requested.
		currentPositionListener.setDummieLoacation();		
		// The first flag is true only on devices with a GPS module; the other two flags are the
		// same in both calls.
		if (AppUtils.hasGpsModule(this)) {
			currentPositionProvider.requestLocationUpdates(true, true, true);
		} else {
			currentPositionProvider.requestLocationUpdates(false, true, true);
		}
		
		// set the route listener
		routeListener = new CustomRouteListener(mapView, this);

		// set listeners in the listeners collector
		listenerCollection = new OfflineMapListenerCollection();
		// The collection holds all three listeners, and each listener gets the collection back, so
		// they can reach one another.
		listenerCollection.setCustomCurrentPositionListener(currentPositionListener);
		listenerCollection.setMapSurfaceListener(surfaceListener);
		listenerCollection.setCustomRouteListener(routeListener);

		// set the listeners collector to listeners
		currentPositionListener.setOfflineMapListenerCollector(listenerCollection);
		surfaceListener.setOfflineMapListenerCollector(listenerCollection);
		routeListener.setOfflineMapListenerCollector(listenerCollection);

	

		// set settings for mapView
		mapView.getMapSettings().setFollowerMode(SKMapSettings.SKMapFollowerMode.NONE);
		mapView.getMapSettings().setMapRotationEnabled(true);
		mapView.getMapSettings().setMapZoomingEnabled(true);
		mapView.getMapSettings().setMapPanningEnabled(true);
		mapView.getMapSettings().setZoomWithAnchorEnabled(true);
		mapView.getMapSettings().setInertiaRotatingEnabled(true);
		mapView.getMapSettings().setInertiaZoomingEnabled(true);
		mapView.getMapSettings().setInertiaPanningEnabled(true);
		mapView.getMapSettings().setCompassPosition(new SKScreenPoint(10, 10));
		mapView.getMapSettings().setCompassShown(true);
		

		// set zoom level
		mapView.setZoom(15);

		// set the map update listener
		final SKVersioningManager versioningManager = SKVersioningManager
				.getInstance();
		versioningManager.setMapUpdateListener(new CustomMapUpdateListener());
		
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		
		// Location updates are requested again here because onPause stops them.
		if (AppUtils.hasGpsModule(this)) {
			currentPositionProvider.requestLocationUpdates(true, true, true);
		} else {
			currentPositionProvider.requestLocationUpdates(false, true, true);
		}
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view is paused and location updates stop while the activity is not in front.
		mapView.onPause();
		currentPositionProvider.stopLocationUpdates();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.clearAllOverlays();
		mapView.setZoom(15);
		routeListener.clearRoute();
		currentPositionProvider.stopLocationUpdates();
		// Releases the SDK initialized in onCreate; the map view must not be used after this.
		SKMaps.getInstance().destroySKMaps();
	}

	
	public void menuBtnClick(View v){
		// The dialog receives itemsChecked itself, so Cancel restores this copy and drops any
		// change made while the dialog was open.
		final boolean[] itemsCheckedBkp = itemsChecked.clone();
		final CustomDialog dialog = new CustomDialog(this);	
		dialog.setDialogTitle("Show or hide on map");
		dialog.setMultiChoice(items, itemsChecked );
		dialog.setDialogB1("OK", new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	// OK adopts the dialog's flags and applies them. Index i still refers to items[i],
    	    	// so group order must stay the same.
    	    	itemsChecked = dialog.multilistItemsChecked;
    	    	surfaceListener.showHideGroups(itemsChecked);
    	        dialog.dismiss();    	       
    	    }
    	});
		
		dialog.setDialogB2("Cancel", new View.OnClickListener() {
		    public void onClick(View v) {
		    	itemsChecked = itemsCheckedBkp;
		        dialog.dismiss();
		    }
		});
		dialog.showDialog();
	}

	
}
