package com.as.client.asui.common;

/**
 * Name of a party's account by party id.
 */
public class TextDefaults {

    public static String partyNameOf(long partyId, String dflt) {
        return LedgerLookup.nameWhere(a -> partyId > 0 && a.getPartyId() == partyId, dflt);
    }
}
