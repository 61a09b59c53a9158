/*
 * One main-menu row. menuID picks the action in ControllerActivity, and showDesc marks a bold
 * header row that has a description and an icon.
 */
package com.ixtebex.totalenglishtest;

public class MyMenuItem {
public String menuID;
public String text;
public String desc;//description
public int iconResourceID;
public boolean showDesc;

public MyMenuItem(String pMenuID, String pText, String pDesc, int pIconResourceID, boolean pShowDesc){
	this.menuID =	pMenuID;
	this.text = pText;
	this.desc = pDesc;
	this.iconResourceID = pIconResourceID;
	this.showDesc = pShowDesc;
}

}
