package com.example.justdo;

// SKELETON: issue 3 fills this in.
public class SkinIcons {
}
