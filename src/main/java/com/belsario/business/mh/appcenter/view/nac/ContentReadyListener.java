/*
 * Lets an item fragment tell its host that its grid content is shown.
 */
package com.belsario.business.mh.appcenter.view.nac;

public interface ContentReadyListener {

	void onContentReady();

}
