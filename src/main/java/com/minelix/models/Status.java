package com.minelix.models;

/** Reply type of RegisterD and AddDignosticDept; no code reads it. */
public class Status {
}
