package com.welnelio.travelsky.shareModule.view.viewflow;

/**
 * A ViewFlowIndicator reacts on changes in a ViewFlow and visualizes the state
 * somehow
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current ViewFlow. This method is called by the ViewFlow when the
     * Indicator and the ViewFlow are connected.
     * 
     * @param view
     */
    public void setViewFlow(ViewFlow view);

    /**
     * Called when the current ViewFlow has scrolled
     * 
     * @param h
     * @param v
     * @param oldh
     * @param oldv
     */
    public void onScrolled(int h, int v, int oldh, int oldv);

}
