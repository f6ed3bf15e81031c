/*
 * The kinds of failure that a SearchError carries.
 */
package com.evrolix.youtube.callback;

public enum SearchErrorType {
	NoInternet, NoResults, RhinoError, UnknownError, SearchMethodFailiure, Connection_timed_out
}
