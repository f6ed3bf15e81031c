// Stand-in for the outside adapter library's base adapter that ResultsAdapter extends.
package com.adapter.base;

import android.widget.BaseAdapter;

public abstract class DataAdapter extends BaseAdapter {
}
