package com.example.justdo;

/**
 * 线路所属的区域
 */
public enum LineDirection {
    /**浦东线路*/
    PuDong,
    /**浦西线路*/
    PuXi,
}
