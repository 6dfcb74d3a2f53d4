/*
 * An empty interface with no methods, so implementing it adds no behavior.
 */
package com.example.justdo;

interface Marker {
}
