/*
 * Plain holder for one stop's line id, name, direction and pinyin text.
 */
package com.example.justdo;

public class Station {
	public String lineId;
	public String name;
	public String direction;
	public String pinyin;
}
