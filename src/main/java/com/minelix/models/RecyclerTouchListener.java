package com.minelix.models;

import android.view.View;

/** Holds the ClickListener type through which the diagnostic adapters report a tapped row. */
public class RecyclerTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);
    }
}
