/*
 * RealLineListener that only keeps a reference to the RequestClickListener that created it.
 */
package com.example.justdo;

class RequestCallback implements RealLineListener {
    final RequestClickListener parent;

    RequestCallback(RequestClickListener who) {
        parent = who;
    }
}
