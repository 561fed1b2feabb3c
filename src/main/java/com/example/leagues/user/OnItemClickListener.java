package com.example.leagues.user;

/**
 * Called by the list adapters when a row is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
