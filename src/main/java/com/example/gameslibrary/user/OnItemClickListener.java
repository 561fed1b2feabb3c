package com.example.gameslibrary.user;

/**
 * Called by the list adapters when a row (or a button in it) is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
