/*
 * Supplies the page's current beamUris array whenever the NFC adapter asks for URIs to push over
 * Android Beam.
 */
package com.ralralia.photo.page;

import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

class NfcBeamListener implements NfcAdapter.CreateBeamUrisCallback 
{	
	final PhotoPage owner;
	
	NfcBeamListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	public Uri[] createBeamUris(NfcEvent event)
	{
		return owner.beamUris;
	}
}
