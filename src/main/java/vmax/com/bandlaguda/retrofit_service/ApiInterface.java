/*
 * Declares the backend endpoints as Retrofit calls. Each method returns an unexecuted Call that
 * the caller runs with execute or enqueue, and its path is resolved against ApiConfig.baseUrl by
 * the Retrofit instance that RetrofitClient builds. Most endpoints are form-encoded POSTs keyed by
 * the municipality field ulbid; one is a GET with no parameters, one is a GET with a query, and
 * one is a multipart upload. Gson turns each JSON reply into the declared model or list. Several
 * lookups need an id from an earlier step, such as streets per ward, subcategories per category,
 * and OTP verification after the login request.
 */
package vmax.com.bandlaguda.retrofit_service;

import app.model.CategoryInfo;
import app.model.OfficialContact;
import app.model.DeptBrief;
import app.model.DepartmentCategories;
import app.model.DepartmentSummary;
import app.model.DesignationList;
import app.model.DistrictOfficials;
import app.model.DistrictResponse;
import app.model.Department;
import app.model.ComplaintSubcategory;
import app.model.EditionInfo;
import app.model.EmployeeDetails;
import app.model.EmployeeInfo;
import app.model.EventInfo;
import app.model.GrievanceStatus;
import app.model.GrievanceSummary;
import app.model.Grievance;
import app.model.ImageDescription;
import app.model.ImageItem;
import app.model.LeaderInfo;
import app.model.LoginResponse;
import app.model.MediaListResponse;
import app.model.MessageResponse;
import app.model.OtpResponse;
import app.model.PersonProfile;
import app.model.RequestDetails;
import app.model.ServiceInfo;
import app.model.ServiceList;
import app.model.SocialLinks;
import app.model.StatusCodeDesc;
import app.model.StatusInfo;
import app.model.StatusResponse;
import app.model.LogoutResponse;
import app.model.StatusSummary;
import app.model.StreetInfo;
import app.model.SubCategory;
import app.model.SubCategoryDetail;
import app.model.SubOption;
import app.model.UlbListResponse;
import app.model.UlbResponse;
import app.model.UserSession;
import app.model.WardInfo;
import app.model.Website;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("disticlist.php")
    Call<DistrictResponse> getDisticList();

    @FormUrlEncoded
    @POST("ulblist.php")
    Call<UlbListResponse> getMunicipalityList(@Field("distid") String districtid);

    /**
     * This is a GET, so ulbid goes into the query string rather than a body.
     */
    @GET("ulb_det.php")
    Call<UlbResponse> getULBName(@Query("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("comm_contact.php")
    Call<List<OfficialContact>> getCommissionerDetails(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("sociallink.php")
    Call<List<SocialLinks>> getSocialContactDetails(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("weblink.php")
    Call<List<Website>> getWebSiteList(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("contactlink.php")
    Call<List<PersonProfile>> getOfficeContact(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("notifications.php")
    Call<List<EventInfo>> getNotificationList(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("e-news.php")
    Call<List<EditionInfo>> getENewsList(@Field("ulbid") String ulbId);

    /**
     * Keyed by an edition number instead of ulbid, so the caller needs that number from elsewhere.
     */
    @FormUrlEncoded
    @POST("enews_data.php")
    Call<List<ImageItem>> getENewsDetails(@Field("edition_no") String editionNo);

    @FormUrlEncoded
    @POST("public_rep_info.php")
    Call<DesignationList> getPublicRepresentativeDetails(@Field("ulbid") String ulbId,@Field("mobile") String mobileNumber);

    @FormUrlEncoded
    @POST("public_representatives.php")
    Call<DistrictOfficials> getPublicRepresentativeList( @Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("get_wards_chairmat.php")
    Call<List<WardInfo>> getMunicipalityWard(@Field("ulbid") String ulbId);

    /**
     * Takes a ward_id alongside ulbid, so a ward id must be known before this runs.
     */
    @FormUrlEncoded
    @POST("get_council_details.php")
    Call<List<LeaderInfo>> getMunicipalityWardDetails(@Field("ulbid") String ulbId, @Field("ward_id") String wardId);

    /**
     * All six values travel as strings, including login_status and id, so their meaning and format
     * are set by the caller.
     */
    @FormUrlEncoded
    @POST("register_user.php")
    Call<LoginResponse> getRegisterUser(@Field("ulbid") String ulbId, @Field("user_id") String userId, @Field("user_name") String userName, @Field("user_email") String emailId, @Field("login_status")String loginStatus, @Field("id") String id);

    @FormUrlEncoded
    @POST("login_otp.php")
    Call<UserSession> getLoginUser(@Field("ulbid") String ulbId, @Field("user_id") String userId);

    /**
     * Sends both a phone otp and an emailotp field, along with the same ulbid and user_id kind of
     * values that getLoginUser takes.
     */
    @FormUrlEncoded
    @POST("verify_otp.php")
    Call<OtpResponse> getVerifyUser(@Field("ulbid") String ulbId, @Field("user_id") String userId, @Field("otp") String otp, @Field("emailotp") String emailOtp);

    @FormUrlEncoded
    @POST("user_logout.php")
    Call<LogoutResponse> getLogoutUser(@Field("ulbid") String ulbId, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("get_wards.php")
    Call<List<WardInfo>> getComplaintCategoryWardList(@Field("ulbid") String ulbId);

    /**
     * Streets are fetched per ward, so a ward_id must be obtained before this call.
     */
    @FormUrlEncoded
    @POST("get_streets.php")
    Call<List<StreetInfo>> getComplaintCategoryStreetList(@Field("ulbid") String ulbId, @Field("ward_id") String wardId);

    @FormUrlEncoded
    @POST("category.php")
    Call<List<CategoryInfo>>  getComplaintsCategoryList(@Field("ulbid") String ulbId);

    /**
     * Returns the subcategories for one cat_id within the given ulbid.
     */
    @FormUrlEncoded
    @POST("sub_category.php")
    Call<List<SubCategoryDetail>> getComplaintsCategoryDetailsList(@Field("ulbid") String ulbId, @Field("cat_id") String catID);

    /**
     * Multipart upload. Each RequestBody part carries its own content type, which the caller picks
     * when building it. The file part has no name in its annotation, so the MultipartBody.Part
     * passed in must already hold its form field name and file name.
     */
    @Multipart
    @POST("insert_grv.php")
    Call<StatusResponse> uploadComplaintData(
            @Part("ulbid") RequestBody ulbid,
            @Part("cat3_id") RequestBody cat3Id,
            @Part("person_name") RequestBody personName,
            @Part("hno") RequestBody hno,
            @Part("address") RequestBody address,
            @Part("ward_id") RequestBody wardId,
            @Part("street_id") RequestBody streetId,
            @Part("mobile") RequestBody mobile,
            @Part("comp_desc") RequestBody compDesc,
            @Part("imei") RequestBody imei,
            @Part("lat") RequestBody lat,
            @Part("lng") RequestBody lng,
            @Part("cat3_id") RequestBody cat3ID,
            @Part MultipartBody.Part files
    );

    @FormUrlEncoded
    @POST("get_dept_service_updated.php")
    Call<List<Department>> getCitizenDetails(@Field("ulbid") String ulbId);


    @FormUrlEncoded
    @POST("service_list.php")
    Call<List<ComplaintSubcategory>> getCitizenService(@Field("ulbid")String ulbId,@Field("dept_id")String departmentId);


    /**
     * Narrows the request by three ids at once: municipality, department and service.
     */
    @FormUrlEncoded
    @POST("service_info2.php")
    Call<ServiceInfo> getCitizenServiceDetails(@Field("ulbid")String ulbId,@Field("dept_id")String departmentId,@Field("cs_id")String serviceId);



    /**
     * Looks up tanker requests by the device imei alone, with no ulbid.
     */
    @FormUrlEncoded
    @POST("get_my_tanker_req.php")
    Call<List<RequestDetails>> getBookingTankerStatusResponse(@Field("imei") String imei);

    @FormUrlEncoded
    @POST("comp_list.php")
    Call<List<SubCategory>> getServiceComplaintList(@Field("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("know-service-person.php")
    Call<ServiceList> getKnowServiceWardDetails(@Field("ulbid") String ulbId, @Field("ward_id") String wardId, @Field("street_id") String streetId);

    /**
     * Date and time go as plain strings, so their format is whatever the caller builds. Here ulbid
     * comes after the request fields, unlike in most methods.
     */
    @FormUrlEncoded
    @POST("insert_tanker_req.php")
    Call<StatusSummary> getTankerResponseData(@Field("req_name") String reqName,
                                              @Field("req_mobile") String reqMobile,
                                              @Field("req_address") String reqAddress,
                                              @Field("ward_id") String wardId,
                                              @Field("street_id") String streetId,
                                              @Field("req_date") String reqDate,
                                              @Field("req_time") String reqTime,
                                              @Field("ulbid") String ulbId,
                                              @Field("imei") String imeiNumber);

    @FormUrlEncoded
    @POST("tanker_status.php")
    Call<StatusCodeDesc> getTankerStatus(@Field("ulbid") String ulbId);


    /**
     * Fields are bound by position, so arguments must follow this order: ulbid, name, mobile,
     * email, address, idea_desc, imei.
     */
    @FormUrlEncoded
    @POST("insert_smart_idea.php")
    Call<StatusInfo> getSmartIdeaResponse(
            @Field("ulbid") String ulbId,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("address") String address,
            @Field("idea_desc") String ideaDesc,
            @Field("imei") String imei
    );

    @FormUrlEncoded
    @POST("forms.php")
    Call<DepartmentCategories> getApplicationFormList(@Field("ulbid") String ulbId);

    /**
     * Takes imei first and ulbid second, the reverse of most methods, so swapped String arguments
     * would still compile.
     */
    @FormUrlEncoded
    @POST("get_my_grievances_mobile.php")
    Call<List<Grievance>> getComplaintResponse(@Field("imei") String imei,
                                               @Field("ulbid") String ulbId);


    /**
     * Like getKnowServiceWardDetails, but with cs_id added between ward_id and street_id.
     */
    @FormUrlEncoded
    @POST("know-service-person2.php")
    Call<ServiceList> getComplaintServiceDetails(@Field("ulbid") String ulbId, @Field("ward_id") String wardId, @Field("cs_id") String serviceId, @Field("street_id") String streetId);


    /**
     * Pending feedback is listed per device imei and municipality.
     */
    @FormUrlEncoded
    @POST("feedback_pending_grievances_mobile.php")
    Call<List<GrievanceSummary>> geFeedbackPending(@Field("imei")String imeiNo,@Field("ulbid")String ulbId);

    @FormUrlEncoded
    @POST("feedback_sub_options.php")
    Call<List<SubOption>> geRatingBarPojo(@Field("feedback_id")String feedback_id);


    /**
     * Finds applications by reference number and mobile number within one ulbid.
     */
    @FormUrlEncoded
    @POST("get_my_services.php")
    Call<List<GrievanceStatus>> getApplicationStatus(@Field("ulbid") String ulbId,@Field("ref_no") String refNo,@Field("mobile") String mobNo);


    /**
     * Rating number and sub-option id are sent as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("ratings_mobile.php")
    Call<MessageResponse> getFeedbackSubmit(@Field("ulbid") String ulbId, @Field("imei_no") String imeiNo, @Field("generic_id") String genericId, @Field("rating_no") String ratingNo, @Field("sub_option_id")String subOptionId, @Field("comment_desc")String commentDesc);


    @FormUrlEncoded
    @POST("media_coverage.php")
    Call<MediaListResponse> getMediaConverageList(@Field("ulbid")String ulbId);

    /**
     * The second step of media coverage: items are fetched by content_no rather than by ulbid.
     */
    @FormUrlEncoded
    @POST("media_coverage_data.php")
    Call<List<ImageDescription>> getMediaConverageData(@Field("content_no")String contentId);

    @FormUrlEncoded
    @POST("get_imp_contacts.php")
    Call<List<EmployeeDetails>> getImportantDetails(@Field("ulbid") String ulbId, @Field("dept_id")String deptId);

    /**
     * Returns the department list for important contacts; getImportantDetails then takes ulbid
     * followed by dept_id.
     */
    @FormUrlEncoded
    @POST("get_imp_dept.php")
    Call<List<DeptBrief>> getImportContactList(@Field("ulbid")String ulbId);


    @FormUrlEncoded
    @POST("get_dept.php")
    Call<List<DepartmentSummary>> getStaffDirectoryList(@Field("ulbid")String ulbId);

    /**
     * Unlike getImportantDetails, dept_id comes before ulbid here. Retrofit binds arguments by
     * position, so callers must keep this order.
     */
    @FormUrlEncoded
    @POST("get_emp.php")
    Call<List<EmployeeInfo>> getStaffDirectoryDetails(@Field("dept_id") String deptId,@Field("ulbid") String ulbId);


}
