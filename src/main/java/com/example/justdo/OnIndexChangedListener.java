package com.example.justdo;

public interface OnIndexChangedListener {

    /**
     * Inform current picked index is changing
     *
     * @param index Currently picked index.
     */
    void onIndexChanged(int index);
}
