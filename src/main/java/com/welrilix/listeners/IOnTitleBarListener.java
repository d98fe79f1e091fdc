/*
 * Receives TitleBar clicks: onBack for its first button and onMenu for its second.
 */
package com.welrilix.listeners;

public interface IOnTitleBarListener {
	void onBack();

	void onMenu();
}
