package com.example.justdo;

/**
 * Two-step task contract: DialogResultThread calls execute, and DialogMessageHandler passes that
 * boolean on to onResult.
 */
public interface DialogCallback{
	public boolean execute();
	public void onResult(boolean isOk);
}
