/*
 * Answers map version events with empty bodies, so detected versions, timeouts and version sets
 * all lead to no action here.
 */
package com.garvevel.dalmare;

import com.skobbler.ngx.versioning.SKMapUpdateListener;

public class CustomMapUpdateListener implements SKMapUpdateListener{

	public void onMapVersionSet(){
		
		
	}
	
	@Override
	public void onNewVersionDetected(int newVersion){
		
		
	}
	
	
	@Override
	public void onNoNewVersionDetected(){
		
		

	}
	
	@Override
	public void onVersionFileDownloadTimeout(){
		
		

	}
	
	@Override
	public void onMapVersionSet(int version){
		
		

	}
}
