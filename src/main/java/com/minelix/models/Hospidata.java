package com.minelix.models;

/** Element type of hospiList's "out" list; no code reads it. */
public class Hospidata {
}
