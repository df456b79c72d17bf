/*
 * Declares the Retrofit endpoints the app calls, with one method for each server script, whose
 * relative path is resolved against the base URL of the Retrofit instance that creates it. Most
 * methods POST form-encoded fields; the GET methods send query parameters or nothing. The calls
 * cover city and provider listings, username/password logins, registration of hospitals,
 * ambulances, medical stores, diagnostic centres, departments and beds, and mobile-number OTP
 * steps. Replies are converted into hospiList, success, Status, count or AllList, depending on the
 * endpoint.
 */
package com.minelix.models.retrofit;

import com.minelix.models.AllList;
import com.minelix.models.Status;
import com.minelix.models.count;
import com.minelix.models.hospiList;
import com.minelix.models.success;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds this implementation at run time. A returned Call sends nothing until
 * execute or enqueue is called, and it can run only once, so a retry needs clone().
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("getCityAmbulance.php")
    Call<hospiList> getAmbuList(@Field("city") String city,
                                @Field("atype") String type);
    /**
     * The type id comes before the city here, which is the reverse of getAmbuList; swapping the
     * arguments sends each value under the other key.
     */
    @FormUrlEncoded
    @POST("cityHospital.php")
    Call<hospiList> getHospiList(@Field("type_id") String typeId,@Field("city") String city);

    /**
     * The type id is added to the URL as ?type_id=..., and the parameter is left off entirely when
     * it is null.
     */
    @GET("City.php")
    Call<hospiList> getCity(@Query("type_id") String typeId);

    /**
     * The credentials travel in the POST body rather than the URL, and the reply is parsed into
     * success.
     */
    @FormUrlEncoded
    @POST("HospitalLogin.php")
    Call<success> hospitalsignIn(@Field("username") String username,
                                 @Field("password") String password);
    @FormUrlEncoded
    @POST("AdminLogin.php")
    Call<success> signIn(@Field("username") String username,
                         @Field("password") String password);
    /**
     * The mixed-case keys such as OwnerEmail and HospiUserName1 are sent exactly as written. The
     * argument order runs owner email, owner contact, owner name, which does not match the order
     * of the form keys' meaning elsewhere, so callers must follow the declared order.
     */
    @FormUrlEncoded
    @POST("register_hospital.php")
    Call<success> registerHospi(@Field("name") String name,
                                @Field("hospi_email") String email,
                                @Field("hospi_contact") String contact,
                                @Field("pincode") String pincode,
                                @Field("city") String city,
                                @Field("addressline1") String address,
                                @Field("OwnerEmail") String oemail,
                                @Field("hospiOwnerCon") String oContact,
                                @Field("hospiOwnerName") String owner,
                                @Field("HospiUserName1") String userName,
                                @Field("Hospipassword1") String password
    );
    /**
     * Only six contact and address fields are sent, and none of them is a username or password,
     * unlike registerHospi and regiMedi.
     */
    @FormUrlEncoded
    @POST("register_ambulance.php")
    Call<success> regiAmbu(@Field("providerName") String provider,
                                @Field("Ambu_email") String email,
                                @Field("contact") String contact,
                                @Field("pincode") String pincode,
                                @Field("city") String city,
                                @Field("Ambu_Add") String add

    );

    /**
     * Posts the number together with a device id; OtpVerification posts the same mobileno key with
     * an otp value.
     */
    @FormUrlEncoded
    @POST("RegisterMobNo.php")
    Call<success> getOtp(@Field("mobileno") String mobileno,
                         @Field("deviceId") String deviceId);
    @FormUrlEncoded
    @POST("verifyOtp.php")
    Call<success> OtpVerification(@Field("mobileno") String mobileno,
                                  @Field("otp") String otp);
    @FormUrlEncoded
    @POST("SendOtp.php")
    Call<success> SendOtp(@Field("mobileno") String mobileno);
    @FormUrlEncoded
    @POST("VerifyMobileNo.php")
    Call<success> VerifyMobileNo(@Field("mobileno") String mobileno);
    /**
     * Uses the key mob_no, not the mobileno key that the OTP calls use.
     */
    @FormUrlEncoded
    @POST("count.php")
    Call<count> count(@Field("mob_no") String mobile);
    /**
     * The twelve string fields return Status rather than success, so callers handle a different
     * reply type than for the other registrations.
     */
    @FormUrlEncoded
    @POST("AddDignosticCenter.php")
    Call<Status> RegisterD(@Field("d_name") String dname,
                           @Field("contact") String contact,
                           @Field("email") String email,
                           @Field("website") String website,
                           @Field("address") String address,
                           @Field("city") String city,
                           @Field("state") String state,
                           @Field("pincode") String pincode,
                           @Field("username") String username,
                           @Field("password") String password,
                           @Field("owner_name") String owner,
                           @Field("owner_contact") String ocontact
    );
    @FormUrlEncoded
    @POST("DignoLogin.php")
    Call<success> DignoLogin(@Field("username") String username,
                           @Field("password") String password);
    /**
     * Nothing here derives discount from actual_price and offer_price; each value is sent exactly
     * as it is passed.
     */
    @FormUrlEncoded
    @POST("AddDignosticDept.php")
    Call<Status> AddDignosticDept(@Field("d_id") String dID,
                           @Field("dept_id") String deptid,
                           @Field("dept_name") String deptname,
                           @Field("actual_price") String actualprice,
                           @Field("offer_price") String offerprice,
                           @Field("discount") String discount
    );
    @GET("DignstiocDeptList.php")
    Call<AllList> DignstiocDeptList();
    /**
     * The doubles are turned into text with toString, so 19.5 is sent as "19.5". The key lattitude
     * is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("DignosticList.php")
    Call<AllList> DignosticList(@Field("dept_id") String deptid,
                                @Field("lattitude") double lat,
                                @Field("longitude") double llong);
    /**
     * Takes the same fields as DignosticList plus city, but posts to a different script.
     */
    @FormUrlEncoded
    @POST("CityDignosticList.php")
    Call<AllList> DignosticList1(@Field("dept_id") String deptid,
                                 @Field("lattitude") double lat,
                                 @Field("longitude") double llong,
                                 @Field("city") String city);
    /**
     * Both ids go into the query string, for example ?dept_id=3&d_id=7.
     */
    @GET("DignosticTestList.php")
    Call<AllList> DignosTestList(@Query("dept_id") String deptid,
                                 @Query("d_id") String did);
    @FormUrlEncoded
    @POST("MobNoVerification.php")
    Call<success> getOtp1(@Field("mobileno") String mobileno);

    @FormUrlEncoded
    @POST("register_device.php")
    Call<success> getRegiDevice(@Field("deviceId") String deviceId);
    //getLogin
    @FormUrlEncoded
    @POST("MedicalLogin.php")
    Call<success> MedisignIn(@Field("username") String username,
                         @Field("password") String password);
    @FormUrlEncoded
    @POST("AmbuLogin.php")
    Call<success> AmbuLogin(@Field("username") String username,
                            @Field("password") String password);
    /**
     * All eight keys carry the med_ prefix, and the account's username and password are registered
     * in the same call.
     */
    @FormUrlEncoded
    @POST("medical_registration.php")
    Call<success> regiMedi(@Field("med_name") String providerName,
                           @Field("med_email") String email,
                           @Field("med_contact") String contact,
                           @Field("med_pincode") String pincode,
                           @Field("med_city") String city,
                           @Field("med_add") String madd,
                           @Field("med_username") String uname,
                           @Field("med_pass") String upass
    );
    //city name_list
    @GET("medical_city.php")
    Call<hospiList> getCity2();
    /**
     * The numbering does not follow the endpoint order: getCity1 reads ambulance cities, getCity2
     * reads medical cities, and getCity3 reads diagnostic cities for a department.
     */
    @GET("ambulance_city.php")
    Call<hospiList> getCity1();
    @GET("city_digno.php")
    Call<hospiList> getCity3(@Query("dept_id") String deptid);
    /**
     * Bed counts and prices are plain strings, so nothing here checks that avail_beds is no
     * greater than total_beds, or that the values are numeric.
     */
    @FormUrlEncoded
    @POST("app_bed_registration.php")
    Call<success> bedRegi(@Field("hospi_id") String hospiID,
                           @Field("dept_id") String deptId,
                           @Field("avail_beds") String ABeds,
                           @Field("total_beds") String TBeds,
                           @Field("deposit") String deposit,
                           @Field("price_bed") String priceBed,
                           @Field("price_bed_without_venti") String priceBedWithoutVenti
    );
}
