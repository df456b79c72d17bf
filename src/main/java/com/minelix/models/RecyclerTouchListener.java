package com.minelix.models;

/** Holds the ClickListener type the diagnostic adapters keep; nothing calls it. */
public class RecyclerTouchListener {

    public interface ClickListener {
    }
}
