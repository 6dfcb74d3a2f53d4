package com.example.justdo;

/**
 * The panels of MainActivity, in the order it adds them: pages are indexed by ordinal.
 */
public enum ViewType {
    RealLineSearch,
    RealLineStation,
    RealLine,
    MainView,
}
