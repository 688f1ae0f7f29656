/*
 * Gets the outcome of a journal list request: the parsed rows, or an error text.
 */
package com.belsario.business.journal.service;

import java.util.ArrayList;

import com.belsario.business.journal.model.JournalRecord;

public interface JournalListCallback {
	void onLoaded( ArrayList<JournalRecord> items );	
	void onError( String message );
}
