/*
 * Shows a static loading layout while grades are fetched. PerformanceActivity adds it at start,
 * then removes or replaces it once loading ends. It keeps no state.
 */
package com.belsario.business.performance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.ResourceIds;

public class LoadingFragment extends Fragment {

    public static LoadingFragment newInstance(){
        return new LoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.Layout.fmg_n_loadinganddefault,container,false);
    }
}
