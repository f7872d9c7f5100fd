package com.as.client.asui.common;

/**
 * Collection-boy names by id (the "BOY" master names of AppContext).
 */
public class BoyDirectory {

    public static String getBoyName(long boyId, String dflt) {
        return ItemNameResolver.getBoyName(boyId, dflt);
    }
}
