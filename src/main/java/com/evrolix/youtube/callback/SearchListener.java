/*
 * Callback that receives either a search error or the list of results.
 */
package com.evrolix.youtube.callback;

import java.util.ArrayList;

public interface SearchListener {
		
	void onError(SearchError error);
	
	void onResults(final ArrayList results);

}
