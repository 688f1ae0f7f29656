/*
 * Callback for reacting when one Performance entry is chosen.
 */
package com.belsario.business.performance.view.adapter;

import com.belsario.business.performance.data.Performance;

public interface PerformanceSelectListener
{
    public void onPerformanceSelected(Performance performance);
}
