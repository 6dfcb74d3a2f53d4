package com.example.justdo;

public class BookInfo {
	public BookInfo(LineInfoParser parser) {
		this.owner = parser;
	}

	final LineInfoParser owner;
	String title;
	String url;

	public boolean isComplete() {
		// Complete only when both title and url are non-null and non-empty.
		return title != null && title.length() > 0 && url != null
				&& url.length() > 0;
	}
}
