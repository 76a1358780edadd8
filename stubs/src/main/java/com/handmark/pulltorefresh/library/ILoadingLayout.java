/* Stand-in for ILoadingLayout of the pull-to-refresh library com.handmark.pulltorefresh (no registry serves it as a jar): the refresh header's texts. */
package com.handmark.pulltorefresh.library;

/**
 * The library's ILoadingLayout also sets the pull, release and refreshing labels, the loading
 * drawable and the typeface; this stub has only this method.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
