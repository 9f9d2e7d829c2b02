// Stand-in for the Skobbler map SDK class SKAdvisorSettings, written for this app.
package com.skobbler.ngx.navigation;

/**
 * Language and voice of the navigation advisor; this stand-in keeps neither.
 */
public class SKAdvisorSettings {

	public void setLanguage(String language) {
	}

	public void setAdvisorVoice(String advisorVoice) {
	}
}
