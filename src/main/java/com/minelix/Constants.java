/*
 * Holds app-wide state in public static fields that screens and tasks read and write directly,
 * with no locking or lifecycle of their own. The values live only while the process lives and
 * start empty on every launch.
 */
package com.minelix;

import com.minelix.models.Hospiprices;
import com.minelix.models.ambulance;
import com.minelix.models.beddata;

import java.util.ArrayList;
import java.util.List;

/** Values the screens and tasks share while the app runs. */
public class Constants {

    /** Which text TermsCondDisclaimerActivity shows: 1 the terms, 2 the disclaimer. */
    public static int count;

    /**
     * These strings start as null, and each keeps whatever value was assigned last.
     */
    public static String userId;
    public static String partnerFlag;
    public static String id;
    public static String typeid;
    public static String latitude;
    public static String longitude;
    public static String med_id;
    public static String med_latitude;
    public static String med_longitude;
    public static String AmbuName1;

    public static boolean internetFlag;

    /**
     * The two ambulance lists and bedList start empty; hospitals, prices and medicals stay null
     * until something assigns them.
     */
    public static ArrayList<ambulance> ambulances = new ArrayList<>();
    public static List<ambulance> ambulanceList = new ArrayList<>();
    public static ArrayList<Hospital> hospitals;
    public static ArrayList<Hospiprices> prices;
    public static ArrayList<com.minelix.models.Medical> medicals;
    public static List<beddata> bedList = new ArrayList<>();
}
