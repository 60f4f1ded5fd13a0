package com.welnelio.travelsky.shareModule.view.viewflow;

/**
 * A TitleProvider provides titles for views
 */
public interface TitleProvider {

    /**
     * Returns the title of the view at position
     * 
     * @param position
     * @return
     */
    public String getTitle(int position);

}
