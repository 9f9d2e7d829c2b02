// Stand-in for the Skobbler map SDK class SKAdvisorSettings, written for this app.
package com.skobbler.ngx.navigation;

/**
 * Language and voice of the navigation advisor; this stand-in keeps them.
 */
public class SKAdvisorSettings {
	private String language;
	private String advisorVoice;

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setAdvisorVoice(String advisorVoice) {
		this.advisorVoice = advisorVoice;
	}

	public String getLanguage() {
		return language;
	}

	public String getAdvisorVoice() {
		return advisorVoice;
	}
}
