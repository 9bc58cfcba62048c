/*
 * Declares the hide and show pair that tree menu views implement.
 */
package com.lornera.beautifulvillage.view.custom;

public interface TreeMenuViewBaseAction {
	public void hide();
	public void show();
}
