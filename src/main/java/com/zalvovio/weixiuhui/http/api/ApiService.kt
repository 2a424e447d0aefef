/*
 * Declares the worker app's HTTP endpoints as a Retrofit interface; a Retrofit instance builds the
 * implementation, and each method becomes a request that RxJava runs when the returned Observable
 * is subscribed, once per subscription. Every method except getQRcode and loginApp puts the
 * caller's token into the URL path, so callers must already hold one. Most calls decode the body
 * into PublicBean, and with the RxJava adapter a non-2xx status then arrives as an error.
 * accessoryByOrderId and loginApp instead emit a retrofit Response for any status, so their
 * callers must check the code themselves. Paths that start with a slash resolve from the host root
 * of the base URL. The few without a slash resolve relative to the base URL's path.
 */
package com.zalvovio.weixiuhui.http.api

import com.zalvovio.weixiuhui.http.bean.PublicBean
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean

import io.reactivex.Observable

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

//默认请求
interface ApiService {

    /**
     * 获取轮播图图片，首页底部公告栏内容
     */
    @GET("/wxh-worker-rest/rest/{token}/carousel/getCarouselPictures")
    fun getCarouselPictures(@Path("token") token: String): Observable<PublicBean>

    /**
     * 根据工单id获取所绑定的报修工单
     */
    @GET("/wxh-worker-rest/rest/accessory/{token}/apply/order/{orderId}")
    fun accessoryByOrderId(
        @Path("token") token: String,
        @Path("orderId") orderId: String,
    ): Observable<Response<List<ApplyPartBean>>>


    /**
     * 查询仓库列表
     */
    @GET("/wxh-worker-rest/rest/accessory/{token}/workerStorage/listWorkerStorage")
    fun getListWorkerStorage(
        @Path("token") token: String,
        @Query("startRowNumber") startRowNumber: Long,
        @Query("count") count: String
    ): Observable<PublicBean>


    /**
     * 查询订单申听的途中费用
     */
    @GET("/wxh-worker-rest/rest/order/specialfee/{token}/getDrivingDistance/{orderId}")
    fun getDrivingDistance(
        @Path("token") token: String,
        @Path("orderId") orderId: Long
    ): Observable<PublicBean>


    /**
     * Reads the site address under the same coverage/{token} prefix that updateSiteAddress posts
     * to; the path carries only the token, with no query or body.
     */
    @GET("/wxh-worker-rest/rest/coverage/{token}/getSiteAddress")
    fun getSiteAddress(@Path("token") token: String): Observable<PublicBean>

    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/nitice/addReceive")
    fun addReceive(
        @Path("token") token: String,
        @Field("id") id: Int,
        @Field("businessId") businessId: String,
        @Field("noticeType") noticeType: String,
    ): Observable<PublicBean>

    /**
     * Paged read. Retrofit appends both numbers as query text, so pageNumber 1 with pageSize 20
     * becomes ?pageNumber=1&pageSize=20 after the token path. No paging base is enforced on the
     * client side.
     */
    @GET("/wxh-worker-rest/rest/{token}/nitice/getReceivesAndReminds")
    fun getReceivesAndReminds(
        @Path("token") token: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PublicBean>

    /**
     * Same paging shape as getReceivesAndReminds. Only the final path segment differs, so both
     * methods must be kept in step if the paging parameter names change.
     */
    @GET("/wxh-worker-rest/rest/{token}/nitice/getReceives")
    fun getReceives(
        @Path("token") token: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PublicBean>

    /**
     * Third paged read under the nitice prefix. The pageNumber and pageSize names must match the
     * sibling methods' spelling exactly, because the server reads them by name.
     */
    @GET("/wxh-worker-rest/rest/{token}/nitice/getTimeoutRecord")
    fun getTimeoutRecord(
        @Path("token") token: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PublicBean>

    /**
     * Takes nothing but the token. The server decides what PublicBean carries here, so callers
     * must read its fields without relying on paging.
     */
    @GET("/wxh-worker-rest/rest/{token}/nitice/getHomeInfo")
    fun getHomeInfo(@Path("token") token: String): Observable<PublicBean>

    /**
     * 通知详情
     * @param id 通知id
     */
    @GET("/wxh-worker-rest/rest/{token}/nitice/getNoticeInfo")
    fun getNoticeInfo(
        @Path("token") token: String,
        @Query("id") id: Int,
    ): Observable<PublicBean>

    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/nitice/allRead")
    fun niticeAllRead(
        @Path("token") token: String,
        @Field("imformationType") imformationType: String?,
        @Field("noticeType") noticeType: String,
    ): Observable<PublicBean>

    /**
     * Each map entry becomes one form field, in the map's iteration order. Retrofit throws at call
     * time if a key or value is null, which the non-null String types already rule out from
     * Kotlin. The path is only the order id under the token, so the map alone tells the server
     * what is being submitted.
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/order/{orderId}")
    fun finishedAndConfirmOutGuaranteePeriod(
        @Path("token") token: String,
        @Path("orderId") orderId: String,
        @FieldMap map: MutableMap<String, String>,
    ): Observable<PublicBean>

    /**
     * The Long orderId is turned into its decimal text for the path, so 1024 yields
     * .../order/1024/workerReject. Both reason and remark are required fields and are sent even
     * when they are blank.
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/order/{orderId}/workerReject")
    fun workerReject(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
        @Field("rejectReason") rejectReason: String,
        @Field("remark") remark: String,
    ): Observable<PublicBean>

    /**
     * 工作人员签到打卡
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/maintainWorkerCheckin")
    fun maintainWorkerCheckin(
        @Path("token") token: String,
        @Path("orderId") orderId: String,
        @Field("coordinate") coordinate: String,
    ): Observable<PublicBean>

    /**
     * 客户服务评价列表（星级评价）
     */
    @GET("wxh-worker-rest/rest/evaluation/{token}/orderList")
    fun evaluationOrderList(@Path("token") token: String): Observable<PublicBean>

    /**
     * 查询用户认证情况
     */
    @GET("/wxh-worker-rest/rest/{token}/authentication/certificateStatus")
    fun certificateStatus(@Path("token") token: String): Observable<PublicBean>

    /**
     * 工单维修完成
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/order/{orderId}/maintain")
    fun orderMaintain(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
        @FieldMap partList: java.util.HashMap<String, String>,
        @FieldMap submitInfoMap: java.util.HashMap<String, String>,
    ): Observable<PublicBean>

    /**
     * 提交退回维修点申请
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/parts/{token}/return/old")
    fun partsReturnOld(
        @Path("token") token: String,
        @Field("itemIds") parts: String,
        @Field("expressCom") expressCom: String,
        @Field("expressNumber") expressNumber: String,
    ): Observable<PublicBean>

    /**
     * 提交退回原厂件
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/parts/{token}/return/new")
    fun partsReturnNew(
        @Path("token") token: String,
        @Field("parts") parts: String,
        @Field("expressCom") expressCom: String,
        @Field("expressNumber") expressNumber: String,
    ): Observable<PublicBean>

    /**
     * This six-argument overload shares its Kotlin name with the five-argument one below, and the
     * number of arguments decides which route is called. type, finish and items are nullable, and
     * Retrofit leaves out any query whose value is null.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/return")
    fun partsReturn(
        @Path("token") token: String,
        @Query("type") type: String?,
        @Query("finish") finish: String?,
        @Query("items") items: String?,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<PublicBean>

    /**
     * This five-argument overload targets the /return/items route and filters by a nullable Int
     * status instead of finish and items. A null status or type is omitted from the query string
     * rather than sent as empty.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/return/items")
    fun partsReturn(
        @Path("token") token: String,
        @Query("type") type: String?,
        @Query("status") status: Int?,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<PublicBean>

    /**
     * The warehouse id is written into the path as decimal text. Both path segments are required,
     * and Retrofit rejects a null path value.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/warehouses/{warehouseId}")
    fun partsWarehouses(
        @Path("token") token: String,
        @Path("warehouseId") warehouseId: Long,
    ): Observable<PublicBean>

    /**
     * 请求配件列表
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/parts")
    fun partsParts(
        @Path("token") token: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumbr") pageNumbr: Int,
        @Query("workOrderId") workOrderId: Long?,
        @Query("brandId") brandId: Long?,
        @Query("categoryId") categoryId: Long?,
        @Query("productId") productId: String?,
        @Query("keyword") keyword: String?,
    ): Observable<PublicBean>

    @Multipart
    @JvmSuppressWildcards
    @POST("/wxh-worker-rest/rest/parts/{token}/orders")
    fun partsOrders(
        @Path("token") token: String,
        @Part("workOrderId") workOrderId: RequestBody?,
        @Part("applyType") applyType: RequestBody,
        @Part("remark") remark: RequestBody?,
        @Part("parts") parts: RequestBody?,
        @Part("barcode") barcode: RequestBody?,
        @Part("measures") measures: RequestBody?,
        @Part("name") name: RequestBody?,
        @Part("phoneNumber") phoneNumber: RequestBody?,
        @Part("province") province: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("district") district: RequestBody?,
        @Part("street") street: RequestBody?,
        @Part("address") address: RequestBody?,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     * workOrderId is a String here, and Retrofit percent-encodes it as a single path segment. A
     * slash in the value is encoded as %2F rather than opening a new path level.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/items/workOrder/{workOrderId}")
    fun partsItemsWorkOrder(
        @Path("token") token: String,
        @Path("workOrderId") workOrderId: String,
    ): Observable<PublicBean>

    /**
     * status is always sent. A null workOrderId drops that query, which leaves the list unfiltered
     * by work order. Paging uses the pageNumber and pageSize names, unlike partsParts and the GET
     * partsOrders.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/items")
    fun partsItems(
        @Path("token") token: String,
        @Query("status") status: String,
        @Query("workOrderId") workOrderId: String?,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<PublicBean>

    /**
     * Takes only the token. It sits beside partsItems and partsItemsStats under the same /items
     * prefix.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/items/reserve")
    fun partsItemsReserve(
        @Path("token") token: String,
    ): Observable<PublicBean>

    /**
     * Token-only read under the /items prefix. No filter or paging arguments are sent.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/items/stats")
    fun partsItemsStats(@Path("token") token: String): Observable<PublicBean>

    /**
     * This paged GET overload of partsOrders is chosen by its six arguments. The page index goes
     * out under the name pageNumbr, as in partsParts. Null status or workOrderId values are left
     * out of the query.
     */
    @GET("/wxh-worker-rest/rest/parts/{token}/orders")
    fun partsOrders(
        @Path("token") token: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumbr") pageNumbr: Int,
        @Query("status") status: Long?,
        @Query("workOrderId") workOrderId: Long?,
    ): Observable<PublicBean>

    /**
     * The PUT declares no body, so Retrofit sends an empty request body. The action is carried
     * entirely by the /receive suffix and the order id in the path.
     */
    @PUT("/wxh-worker-rest/rest/parts/{token}/orders/{partOrderId}/receive")
    fun partsOrdersReceive(
        @Path("token") token: String,
        @Path("partOrderId") partOrderId: Long,
    ): Observable<PublicBean>

    /**
     * Same shape as partsOrdersReceive with a /cancel suffix. The two differ only in that last
     * path segment, and both send an empty PUT body.
     */
    @PUT("/wxh-worker-rest/rest/parts/{token}/orders/{partOrderId}/cancel")
    fun partsOrdersCancel(
        @Path("token") token: String,
        @Path("partOrderId") partOrderId: Long,
    ): Observable<PublicBean>

    /**
     * 客户投诉列表
     * *@param type type=0 为全部；type=1 为客户投诉；type=2 为企业投诉
     * *@param orderId 搜索关键字
     */
    @GET("/wxh-worker-rest/rest/{token}/complaint/complaintList")
    fun complaintList(
        @Path("token") token: String,
        @Query("pageNo") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: String?,
        @Query("orderId") orderId: String?,
    ): Observable<PublicBean>

    /**
     * 标记所有投诉和已读
     */
    @GET("/wxh-worker-rest/rest/{token}/complaint/allRead")
    fun complaintAllRead(@Path("token") token: String): Observable<PublicBean>


    /**
     * 客户投诉详情
     * @param informationNumber 订单编号
     */
    @GET("/wxh-worker-rest/rest/{token}/complaint/complaintDetail")
    fun complaintDetail(
        @Path("token") token: String,
        @Query("informationNumber") informationNumber: String,
    ): Observable<PublicBean>

    /**
     * 提交复议
     * @param map 复议图片
     */
    @Multipart
    @JvmSuppressWildcards
    @POST("/wxh-worker-rest/rest/{token}/complaint/add/complaint")
    fun addComplaint(
        @Path("token") token: String,
        @Part("informationId") informationId: RequestBody,
        @Part("informationNumber") informationNumber: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("complainType") complainType: RequestBody,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     * 提交复议
     * @param file 复议图片只传一张，多张用addComplaint
     */
    @Multipart
    @POST("/wxh-worker-rest/rest/{token}/complaint/add/complaint")
    fun addComplaintImg(
        @Path("token") token: String,
        @Part("informationId") informationId: RequestBody,
        @Part("informationNumber") informationNumber: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("complainType") complainType: RequestBody,
        @Part file: MultipartBody.Part,
    ): Observable<PublicBean>

    /**
     * 获取扫码后订单相关信息
     */
    @GET("wxh-worker-rest/rest/store/getQRcode/{orderId}")
    fun getQRcode(@Path("orderId") orderId: String): Observable<PublicBean>

    /**
     * 项目订单列表
     */
    @GET("/wxh-worker-rest/rest/project/order/queryByWorker/{token}")
    fun projectQueryByWorker(
        @Path("token") token: String,
        @Query("finishFlag") finishFlag: String,
    ): Observable<PublicBean>

    /**
     * 根据id查询订单详情
     */
    @GET("/wxh-worker-rest/rest/project/order/queryById/{token}")
    fun projectQueryById(
        @Path("token") token: String,
        @Query("projectOrderId") projectOrderId: String,
    ): Observable<PublicBean>

    /**
     * 查询项目维修进程
     */
    @GET("/wxh-worker-rest/rest/project/order/trace/{token}")
    fun projectTraceQueryByProjectNo(
        @Path("token") token: String, @Query("projectNo") projectNo: String,
        @Query("projectOrderNo") projectOrderNo: String?,
    ): Observable<PublicBean>

    /**
     * 提交项目上门签到
     * @param projectOrderId 项目订单Id
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/project/order/checkin/{token}")
    fun projectOrderCheckin(
        @Path("token") token: String,
        @Field("projectOrderId") projectOrderId: Long,
    ): Observable<PublicBean>

    /**
     * 项目预约
     * @param projectOrderId 项目订单id
     * @param reserveTime 预约时间
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/project/order/reserve/{token}")
    fun projectOrderReserve(
        @Path("token") token: String,
        @Field("projectOrderId") projectOrderId: Long,
        @Field("reserveTime") reserveTime: String,
    ): Observable<PublicBean>

    /**
     * 项目图片列表
     * @param searchText 项目分组名称
     */
    @GET("/wxh-worker-rest/rest/project/order/appraise/group/{token}")
    fun orderAppraiseGroup(
        @Path("token") token: String,
        @Query("projectOrderId") projectOrderId: Long,
        @Query("searchText") searchText: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<PublicBean>

    /**
     * 获取项目最终状态合集
     */
    @GET("/wxh-worker-rest/rest/project/order/appraise/resultList/{token}")
    fun orderAppraiseResultList(@Path("token") token: String): Observable<PublicBean>

    /**
     * 项目点亮
     * @param standard 是否达标
     * @param sn 项目sn码
     * @param projectOrderId 项目订单id
     * @param remark 备注
     * @param map 相关附件
     * @param resultId 最终状态id
     * @param resultName 最终状态名称
     */
    @Multipart
    @JvmSuppressWildcards
    @POST("/wxh-worker-rest/rest/project/order/appraise/finish/{token}")
    fun orderAppraiseFinish(
        @Path("token") token: String,
        @Part("projectOrderId") projectOrderId: RequestBody,
        @Part("standard") standard: RequestBody?,
        @Part("remark") remark: RequestBody?,
        @Part("sn") sn: RequestBody?,
        @Part("resultId") resultId: RequestBody?,
        @Part("resultName") resultName: RequestBody?,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     * 评估报告，等待照片合集
     * @param standard 是否达标
     * @param sn sn码
     * @param projectOrderId 项目订单id
     * @param remark 备注
     * @param resultId 最终状态id
     * @param resultName 最终状态名称
     * @param map 附件
     */
    @Multipart
    @JvmSuppressWildcards
    @POST("/wxh-worker-rest/rest/project/order/appraise/tempFinish/{token}")
    fun orderAppraiseTempFinish(
        @Path("token") token: String,
        @Part("projectOrderId") projectOrderId: RequestBody,
        @Part("standard") standard: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("sn") sn: RequestBody,
        @Part("resultId") resultId: RequestBody,
        @Part("resultName") resultName: RequestBody,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     * 项目结项
     * @param projectNo 项目编号（不包含总部单号）
     * @param projectOrderId 项目订单id
     * @param projectOrderNo 项目订单编号
     * @param remark 备注
     * @param categoryList 选中三级分类id，只传最小
     * @param verCodeLong 图片其他参数
     */
    @Multipart
    @JvmSuppressWildcards
    @PUT("/wxh-worker-rest/rest/project/order/finish/{token}")
    fun projectFinish(
        @Path("token") token: String,
        @Part("projectNo") projectNo: RequestBody,
        @Part("projectOrderId") projectOrderId: RequestBody,
        @Part("projectOrderNo") projectOrderNo: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("categoryList") categoryList: RequestBody,
        @Part("verCodeLong") verCodeLong: RequestBody,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     * 项目暂结
     * @param projectOrderId 项目订单id
     * @param projectOrderNo 订单编号
     * @param remark 备注
     * @param verCodeLong 其他参数
     * @param categoryList 选中三级分类
     * @param projectNo 项目单号（不包含总部单号）
     * @param map 相关附件
     */
    @Multipart
    @JvmSuppressWildcards
    @PUT("/wxh-worker-rest/rest/project/order/tempFinish/{token}")
    fun projectTempFinish(
        @Path("token") token: String,
        @Part("projectNo") projectNo: RequestBody,
        @Part("projectOrderId") projectOrderId: RequestBody,
        @Part("projectOrderNo") projectOrderNo: RequestBody,
        @Part("remark") remark: RequestBody,
        @Part("categoryList") categoryList: RequestBody,
        @Part("verCodeLong") verCodeLong: RequestBody,
        @PartMap map: MutableMap<String, RequestBody>?,
    ): Observable<PublicBean>

    /**
     *
     * 项目分析门店预约
     * @param projectOrderId 项目订单id
     * @param standard 是否达标
     *
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/project/order/appraise/add/{token}")
    fun orderAppraiseAdd(
        @Path("token") token: String,
        @Field("projectOrderId") projectOrderId: Long,
        @Field("standard") standard: String,
    ): Observable<PublicBean>


    /**
     * 订单申诉，查询所有 服务类型
     */
    @GET("/wxh-worker-rest/rest/order/feedback/listServiceType/{token}")
    fun listServiceType(@Path("token") token: String): Observable<PublicBean>


    /**
     * 订单申诉，查询所有 回访- 策略性类型
     */
    @GET("/wxh-worker-rest/rest/order/feedback/listReasonType/{token}")
    fun listReasonType(@Path("token") token: String): Observable<PublicBean>


    /**
     * 订单申诉，回退列表
     */
    @GET("/wxh-worker-rest/rest/order/returnReason/list/{token}")
    fun listReturnMaintainSite(@Path("token") token: String): Observable<PublicBean>


    /**
     *  2.订单申诉，根据 服务类型ID 查询申诉理由/回访-策略性原因
     * @param serviceType 服务类型
     * @param reasonType 策略才传的
     */
    @GET("/wxh-worker-rest/rest/order/feedback/listReason/{token}")
    fun listReason(
        @Path("token") token: String,
        @Query("serviceType") serviceType: Int,
        @Query("reasonType") reasonType: String,
    ): Observable<PublicBean>

    /**
     * 订单流转情况
     * @param orderId 订单id
     */
    @GET("/wxh-worker-rest/rest/order/record/{token}/listOrderRecord/{orderId}")
    fun listOrderRecord(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
    ): Observable<PublicBean>

    /**
     * Shares the order/specialfee/{token} prefix with getDrivingDistance, specialfeeInit and
     * specialfeeSaveOrUpdate. The Long order id becomes the last path segment as decimal text.
     */
    @GET("/wxh-worker-rest/rest/order/specialfee/{token}/configlist/{orderId}")
    fun specialfeeConfiglist(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
    ): Observable<PublicBean>

    /**
     * The v2 segment sits before the order id. This matches the saveOrUpdate/v2 route used to
     * store the fees afterward.
     */
    @GET("/wxh-worker-rest/rest/order/specialfee/{token}/init/v2/{orderId}")
    fun specialfeeInit(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
    ): Observable<PublicBean>

    /**
     * 新增或修改特殊费用
     */
    @Multipart
    @POST("/wxh-worker-rest/rest/order/specialfee/{token}/saveOrUpdate/v2")
    fun specialfeeSaveOrUpdate(
        @Path("token") token: String,
        @Part("jsonFee") id: RequestBody,
        @Part images: MutableList<MultipartBody.Part>,
    ): Observable<PublicBean>

    /**
     * 查询订单当前价格详细
     */
    @GET("/wxh-worker-rest/rest/order/{token}/price/outcharge/{orderId}")
    fun priceOutcharge(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
    ): Observable<PublicBean>


    /**
     * totalFee is sent as Kotlin's Double text. 88.5 becomes totalFee=88.5, 100 becomes 100.0, and
     * from ten million upward the text switches to exponent form, so 12345678.0 becomes
     * 1.2345678E7. All three fields are required.
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/virtualwallet/pingpay/{token}/outservicePay/{orderId}")
    fun outservicePay(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
        @Field("totalFee") totalFee: Double,
        @Field("proName") proName: String,
        @Field("channel") channel: String,
    ): Observable<PublicBean>


    /**
     * inGuaranteePeriod is always sent as a query string, never as a boolean. Whatever text the
     * caller passes reaches the server unchanged apart from URL encoding.
     */
    @GET("/wxh-worker-rest/rest/config/{token}/completion/{orderId}")
    fun getCompletionList(
        @Path("token") token: String,
        @Path("orderId") orderId: Long,
        @Query("inGuaranteePeriod") inGuaranteePeriod: String,
    ): Observable<PublicBean>


    /**
     * 更新网点地址
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/coverage/{token}/updateSiteAddress")
    fun updateSiteAddress(
        @Path("token") token: String,
        @Field("updateFlag") updateFlag: String?,
        @Field("provinceName") provinceName: String?,
        @Field("cityName") cityName: String?,
        @Field("districtName") districtName: String?,
        @Field("streetName") streetName: String?,
        @Field("address") address: String?,
    ): Observable<PublicBean>


    /**
     * 查询工单数量
     */
    @GET("wxh-worker-rest/rest/order/revision/queryOrdersCount/{token}")
    fun queryOrdersCount(@Path("token") token: String): Observable<PublicBean>

    /**
     * APP登录
     */
    @GET("wxh-support-rest/rest/worker/login/app/{appsecret}")
    fun loginApp(@Path("appsecret") appsecret: String): Observable<Response<String>>


    /**
     * All four values are path segments, so page 1, size 10 and keyword "tv" yield
     * .../queryWorkerOrder/{token}/1/10/tv. The keyword is percent-encoded, so spaces become %20
     * and a slash becomes %2F. Retrofit throws for a segment that is exactly "." or "..".
     */
    @GET("/wxh-worker-rest/rest/order/revision/queryWorkerOrder/{token}/{pageNum}/{pageSize}/{keyword}")
    fun queryWorkerOrder(
        @Path("token") token: String,
        @Path("pageNum") pageNum: Int,
        @Path("pageSize") pageSize: Int,
        @Path("keyword") keyword: String,
    ): Observable<PublicBean>

    /**
     * 查询日程数目
     * @param queryDate 查询日期('yyyy-MM-dd')
     */
    @GET("wxh-worker-rest/rest/order/revision/queryTodoOrders/{token}")
    fun queryTodoOrders(
        @Path("token") token: String, @Query("queryDate") queryDate: String,
    ): Observable<PublicBean>

    /**
     * 根据服务类目id查询其他项目
     * @param categoryId 三级类目id
     */
    @GET("wxh-worker-rest/rest/service/{token}/measure/queryOtherItems")
    fun queryOtherItems(
        @Path("token") token: String,
        @Query("categoryId") categoryId: String,
    ): Observable<PublicBean>

    /**
     * 保证金流水
     */
    @GET("/wxh-worker-rest/rest/wallet/{token}/getRetentionList")
    fun getRetentionList(
        @Path("token") token: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<PublicBean>

    /**
     * Takes only the token and uses the accessory/{token}/apply prefix shared with
     * accessoryByOrderId. Unlike that call, it decodes into PublicBean rather than a Response
     * wrapper.
     */
    @GET("/wxh-worker-rest/rest/accessory/{token}/apply/queryAccessoryAmount")
    fun queryAccessoryAmount(@Path("token") token: String): Observable<PublicBean>

}
