package com.belsario.archives.business.archives.c;

import com.belsario.archives.business.archives.a.InformationModule;

import java.util.ArrayList;

/**
 * 档案目录回调
 */
public interface InformationCallback {
	void onInformationLoaded(ArrayList<InformationModule> categories);

	void onFailure3(String message);
}
