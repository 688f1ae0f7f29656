/*
 * Receives the outcome of a scenery list request: either a parsed page or an error message.
 */
package com.belsario.business.mh.schoolscenery.listener;

import com.belsario.business.mh.schoolscenery.model.SceneryPage;

public interface SceneryListListener {

	void onListLoaded(SceneryPage page) throws Exception;
	
	void onError(String message);
}
