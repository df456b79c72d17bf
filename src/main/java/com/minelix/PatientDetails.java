package com.minelix;

/** Only a parameter type of the Locate* tasks' unused constructors. */
public class PatientDetails {
}
