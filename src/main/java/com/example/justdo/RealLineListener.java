/*
 * Empty interface; RealLineState stores one instance of it through setListener.
 */
package com.example.justdo;

public interface RealLineListener {
}
