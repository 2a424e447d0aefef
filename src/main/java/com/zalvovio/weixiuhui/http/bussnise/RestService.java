/*
 * Declares, through Retrofit annotations, the HTTP endpoints the worker client calls for orders,
 * accessories, site deposits, wallet, settlement, fault pricing, level points and appraisal
 * orders. Retrofit builds the implementation at runtime. Each method fills its relative URL
 * template from @Path arguments, adds @Query, @Field or @Part values, and returns an RxJava 1
 * Observable that sends the request once subscribed. Most endpoints put a token path value right
 * after a service prefix or sub-resource, so callers need that token first. A few, such as the
 * login, version-check and catalogue lookups, take none. Every result is wrapped in
 * retrofit2.Response, and many endpoints return a raw String body instead of a decoded bean.
 */
package com.zalvovio.weixiuhui.http.bussnise;

import com.zalvovio.weixiuhui.common.appversion.VersionBean;
import com.zalvovio.weixiuhui.http.bean.ApplyPayBean;
import com.zalvovio.weixiuhui.http.bean.DepositBean;
import com.zalvovio.weixiuhui.http.bean.ErroMeasure;
import com.zalvovio.weixiuhui.http.bean.IdentifyBean;
import com.zalvovio.weixiuhui.http.bean.InteractiveBean;
import com.zalvovio.weixiuhui.http.bean.LevelRewardInfoBean;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.NewStatisticsBean;
import com.zalvovio.weixiuhui.http.bean.OrderDetailBean;
import com.zalvovio.weixiuhui.http.bean.OrderEvent;
import com.zalvovio.weixiuhui.http.bean.OrderListBean;
import com.zalvovio.weixiuhui.http.bean.OrderPartBean;
import com.zalvovio.weixiuhui.http.bean.PartListBean;
import com.zalvovio.weixiuhui.http.bean.PullRepairSupport;
import com.zalvovio.weixiuhui.http.bean.ReasonTypeBean;
import com.zalvovio.weixiuhui.http.bean.ServiceStandardsBean;
import com.zalvovio.weixiuhui.http.bean.SettleDetailBean;
import com.zalvovio.weixiuhui.http.bean.SkillLevelBean;
import com.zalvovio.weixiuhui.http.bean.SpecificateBean;
import com.zalvovio.weixiuhui.http.bean.Symptoms;
import com.zalvovio.weixiuhui.http.bean.SymptomsCause;
import com.zalvovio.weixiuhui.http.bean.TicktBean;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bean.TradeDetailBean;
import com.zalvovio.weixiuhui.http.bean.WorkerInfoBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ReturnPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAccessoryChargeBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAcessoryDepositBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.WorkerStoragePartBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RestService {

    /**
     * 确认开工
     *
     * @param coordinate 坐标
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/maintainWorkerCheckin")
    Observable<Response<String>> maintainWorkerCheckin(@Path("token") String token
            , @Path("orderId") String orderId
            , @Field("coordinate") String coordinate);


    /**
     * 提交用户确认完成扫码申请
     */
    @FormUrlEncoded
    @POST("wxh-sts-rest/rest/worker/{token}/order/{order_id}/qrcode_ticket")
    Observable<Response<String>> queryOrderQrCode(@Path("token") String token
            , @Path("order_id") String orderId, @FieldMap Map<String, String> info);

    /**
     * 登录回调
     */
    @GET("wxh-sts-rest/rest/worker/login/appnew/{appsecret}")
    Observable<Response<TokenBean>> login(@Path("appsecret") String appsecret);

    /**
     * 获取订单信息
     */
    @GET("wxh-sts-rest/rest/worker/{token}/order/listWorkerOrders")
    Observable<Response<OrderListBean>> getOrderList(@Path("token") String token, @QueryMap Map<String, String> param);

    /**
     * 抢单
     */
    @FormUrlEncoded
    @POST("wxh-sts-rest/rest/worker/{token}/order/{order_id}/{type}")
    Observable<Response<String>> acceptOrderBussnise(@Path("token") String token, @Path("order_id") Long order_id,
                                                     @Path("type") String type, @Field("version") String versin);

    /**
     * 拒绝接单
     */
    @FormUrlEncoded
    @POST("wxh-sts-rest/rest/worker/{token}/order/{order_id}/reject/receive")
    Observable<Response<String>> rejectToReceive(@Path("token") String token, @Path("order_id") String orderId,
                                                 @Field("emptyparam") String EMPTYPARAM);

    /**
     * The token and orderId fill the path, and every entry of params becomes a form field. For
     * example, token "t1", orderId "88" and the map {"k":"v"} post k=v to
     * wxh-worker-rest/rest/t1/order/88/orderPayedConfirm. Retrofit rejects a null map, and a null
     * key or value inside it, so callers must strip nulls before passing the map.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/orderPayedConfirm")
    Observable<Response<String>> orderPayedConfirm(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);

    /**
     * The method name confirmFinish does not match the path segment it hits, orderFinishConfirm,
     * so match server-side logs by the path. It follows the same token/orderId path shape and
     * field-map contract as orderPayedConfirm. The map built by the caller is the only definition
     * of which keys are sent.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/orderFinishConfirm")
    Observable<Response<String>> confirmFinish(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);

    /**
     * This is another order-level form post with the same path shape and free-form field map as
     * orderPayedConfirm. It targets finishedAndConfirm, which is distinct from the
     * finishedAndConfirmOutGuaranteePeriod variants further down even though the names overlap.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/finishedAndConfirm")
    Observable<Response<String>> finishedAndConfirm(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);


    /**
     * This is the only endpoint here outside the wxh-* service prefixes. It is a plain GET of a
     * JSON file under app_download, with no token or parameters. Because the path is relative, it
     * resolves against the base URL of the Retrofit instance that created this interface. The file
     * is decoded straight into VersionBean, so any change to the file's field names must be
     * mirrored in that bean.
     */
    @GET("app_download/checkUpdate.json")
    Observable<Response<VersionBean>> checkAppVersion();

    /**
     * 根据分类获取配件列表
     */
    @GET("wxh-sts-rest/rest/master/category/{categoryid}/brand/{brandid}/accessory")
    Observable<Response<PartListBean>> getAccessoryListByCategoryId(@Path("categoryid") String categoryId, @Path("brandid") String brandId);

    /**
     * 根据产品获取配件列表
     */
    @GET("wxh-sts-rest/rest/master/product/{productId}/accessory")
    Observable<Response<PartListBean>> getAccessoryListByProductId(@Path("productId") String productId);

    /**
     * 根据分类获取所有品牌
     */
    @GET("wxh-sts-rest/rest/productinfo/category/{categoryId}/brandgroup")
    Observable<Response<List<CategoryBrandBean>>> getALlBrandByCategoryId(@Path("categoryId") String categoryId, @Query("showAll") String showAll);

    /**
     * 获取分类信息
     */
    @GET("wxh-sts-rest/rest/productinfo/category/{categoryId}/category")
    Observable<Response<List<CategoryBean>>> getCategoryListByCategoryId(@Path("categoryId") String categoryId);

    /**
     * Unlike getCategoryListByCategoryId, which puts a category id into the path, this call takes
     * no token and no argument and requests the fixed category/top resource. Both calls decode
     * into List<CategoryBean>, so the same bean has to fit both responses.
     */
    @GET("wxh-sts-rest/rest/productinfo/category/top")
    Observable<Response<List<CategoryBean>>> getCategoryList();

    /**
     * 获取订单tab未完成数量
     */
    @GET("wxh-sts-rest/rest/worker/{token}/order/countWorkerOrder")
    Observable<Response<String>> getOrderCount(@Path("token") String token);

    /**
     * 获取订单详情
     */
    @GET("wxh-sts-rest/rest/worker/{token}/order/{order_id}")
    Observable<Response<OrderDetailBean>> getOrderDetail(@Path("token") String token, @Path("order_id") String order_id);

    /**
     * 获取订单详情（含维修详情及完工配置信息）
     */
    @GET("wxh-sts-rest/rest/worker/{token}/order/{order_id}?withMaintainDetailInfo=true&completionConfigInfo=true")
    Observable<Response<MaintainOrderBean>> queryMaintainOrderDetailInfo(@Path("token") String token,
                                                                         @Path("order_id") String orderId);

    /**
     * 设置是否接收语音消息
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/myinfo/acceptVoiceMsg")
    Observable<Response<String>> acceptVoiceMsg(@Path("token") String token, @Field("maintainSiteId") String maintainSiteId, @Field("isAcceptVoiceMsg") String isAcceptVoiceMsg);


    /**
     * 根据工单ID获取配件申请信息
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/apply/order/{orderId}")
    Observable<Response<List<ApplyPartBean>>> accessoryByOrderId(@Path("token") String token, @Path("orderId") String orderId);

    /**
     * Function: 申请备货
     */
    @FormUrlEncoded
    @PUT("wxh-worker-rest/rest/accessory/{token}/apply/spare")
    Observable<Response<String>> applySpare(@Path("token") String token,
                                            @Field("categoryId") String categoryId,
                                            @Field("categoryName") String categoryName,
                                            @Field("lianbaoBrandId") String lianbaoBrandId,
                                            @Field("lianbaoBrandName") String lianbaoBrandName,
                                            @Field("productId") String productId,
                                            @Field("productModel") String productModel,
                                            @Field("applyRemark") String applyRemark,
                                            @Field("accessoryName") List<String> accessoryName,
                                            @Field("accessoryCode") List<String> accessoryCode,
                                            @Field("accessoryInnerCode") List<String> accessoryInnerCode,
                                            @Field("accessoryInPrice") List<Double> accessoryInPrice,
                                            @Field("accessoryOutPrice") List<Double> accessoryOutPrice,
                                            @Field("accessoryCount") List<Integer> accessoryCount);

    /**
     * Function: 获取申请配件列表
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/apply")
    Observable<Response<List<ApplyPartBean>>> getAccessoryListByStatusRangeType(@Path("token") String token,
                                                                                @Query("statusRangeType") String statusRangeType,
                                                                                @Query("startRowNumber") int startRowNumber,
                                                                                @Query("count") int count);

    /**
     * Function: 获取库存配件列表
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/workerStorage")
    Observable<Response<List<WorkerStoragePartBean>>> getWorkerStorageAccessoryList(@Path("token") String token,
                                                                                    @Query("startRowNumber") int startRowNumber,
                                                                                    @Query("count") int count);

    /**
     * Function: 获取可用配件列表
     */
    @GET("wxh-worker-rest/rest/{token}/order/{orderId}/maintain/usableAccessory")
    Observable<Response<List<OrderPartBean>>> getUsableAccessoryList(@Path("token") String token,
                                                                     @Path("orderId") String orderId);

    /**
     * Sends a GET to workerStorage/hasAccessory/{orderId} under the token's accessory path. The
     * result comes back as an undecoded String body, so the caller has to interpret whatever the
     * server returns, including an empty body.
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/workerStorage/hasAccessory/{orderId}")
    Observable<Response<String>> hasAccessory(@Path("token") String token, @Path("orderId") String orderId);


    /**
     * Function: 退配件到库存
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/accessory/{token}/workerStorage/refundAndBack")
    Observable<Response<String>> refundAndBackWorkerStoragePart(@Path("token") String token,
                                                                @Field("refundAccessoryStorageId") String refundAccessoryStorageId,
                                                                @Field("refundAccessoryStorageCount") String refundAccessoryStorageCount,
                                                                @Field("expressCompany") String expressCompany,
                                                                @Field("expressNumber") String expressNumber);

    /**
     * Function: 退配件给平台
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/accessory/{token}/returnPart/back")
    Observable<Response<String>> toReturnOldAccessory(@Path("token") String token,
                                                      @Field("expressCompany") String expressCompany,
                                                      @Field("expressNumber") String expressNumber,
                                                      @Field("returnPartIds") List<Integer> returnPartIds);

    /**
     * Function: 撤销一个配件申请
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/accessory/{token}/apply/{warehouseApplyId}/cancel")
    Observable<Response<String>> cancelApply(@Path("token") String token,
                                             @Path("warehouseApplyId") String warehouseApplyId,
                                             @Field("cancelRemark") String cancelRemark);

    /**
     * Function: 申请换货V2
     */
    @Multipart
    @PUT("wxh-worker-rest/rest/accessory/{token}/apply/v2/{orderId}")
    Observable<Response<String>> applyAccessory(@Path("token") String token,
                                                @Path("orderId") String orderId,
                                                @Part("accessoryName") List<String> accessoryName,
                                                @Part("accessoryCode") List<String> accessoryCode,
                                                @Part("accessoryInnerCode") List<String> accessoryInnerCode,
                                                @Part("accessoryInPrice") List<Double> accessoryInPrice,
                                                @Part("accessoryOutPrice") List<Double> accessoryOutPrice,
                                                @Part("accessoryCount") List<Integer> accessoryCount,
                                                @PartMap Map<String, RequestBody> params);

    /**
     * Function: 返仓
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/accessory/{token}/apply/{accessoryApplyId}/delivery")
    Observable<Response<String>> delivery(@Path("token") String token,
                                          @Path("accessoryApplyId") String accessoryApplyId,
                                          @Field("emptyparam") String empty);

    /****
     * Function: 现场费充值申请
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/applypay/addDepositApply")
    Observable<Response<String>> addDepositApply(@Path("token") String token,
                                                 @Field("siteId") String siteId,
                                                 @Field("rechargeDate") String rechargeDate,
                                                 @Field("rechargeChannelStr") String rechargeChannelStr,
                                                 @Field("applyAmount") String applyAmount);

    /****
     * Function: 查询现场费余额
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/sitedeposit/querySiteDepositById")
    Observable<Response<DepositBean>> querySiteDepositById(@Path("token") String token,
                                                           @Query("siteId") String siteId);

    /****
     * Function: 查询报销金余额
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/sitedeposit/querySiteDepositHistoryById")
    Observable<Response<List<SiteAcessoryDepositBean>>> querySiteDepositHistoryById(@Path("token") String token,
                                                                                    @Query("siteId") String siteId,
                                                                                    @Query("startDate") String startDate,
                                                                                    @Query("endDate") String endDate);

    /***
     * Function: 查询现场费充值记录
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/sitedeposit/queryDepositApplyRecordById")
    Observable<Response<List<SiteAccessoryChargeBean>>> queryDepositApplyRecordById(@Path("token") String token,
                                                                                    @Query("siteId") String siteId,
                                                                                    @Query("startDate") String startDate,
                                                                                    @Query("endDate") String endDate);

    /**
     * Function: 已退Old配件列表
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/returnPart")
    Observable<Response<List<ReturnPartBean>>> getReturnPartBeanList(@Path("token") String token,
                                                                      @Query("statusRange") String statusRange,
                                                                      @Query("startRowNumber") int startRowNumber,
                                                                      @Query("count") int count,
                                                                      @Query("inGuaranteePeriod") String inGuaranteePeriod);

    /**
     * Function: 已退New配件列表
     */
    @GET("wxh-worker-rest/rest/accessory/{token}/returnNew")
    Observable<Response<List<ReturnPartBean>>> getHasBackedNewAccessoryList(@Path("token") String token,
                                                                            @Query("statusRange") String statusRange,
                                                                            @Query("startRowNumber") int startRowNumber,
                                                                            @Query("count") int count);

    /**
     * Function: 申请配件图片上传
     */
    @Multipart
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/guarantee/image")
    Observable<Response<String>> uploadImg(@Path("token") String token,
                                           @Path("orderId") String orderId,
                                           @PartMap Map<String, RequestBody> params);

    /**
     * Function: 获取配件申请参考图片信息现场
     */
    @GET("wxh-worker-rest/rest/specification/{token}/{categoryId}")
    Observable<Response<List<SpecificateBean>>> querySpecification(@Path("token") String token,
                                                                   @Path("categoryId") String categoryId,
                                                                   @Query("serviceType") String serviceType,
                                                                   @Query("partnerCompanyId") String partnerCompanyId);

    /**
     * Function: 账户余额
     */
    @GET("wxh-worker-rest/rest/wallet/{token}/queryUserWallet")
    Observable<Response<String>> queryUserWallet(@Path("token") String token);

    @POST("wxh-worker-rest/rest/wallet/{token}/getWithdrawalSet")
    Observable<Response<String>> getWithdrawalSet(@Path("token") String token);

    /**
     * The withdrawal amount travels as a String form field, so number formatting such as decimal
     * places is the caller's responsibility. For example, amount "100.00" is posted as
     * withdrawalApplicationAmount=100.00 alongside payType and payWay. A null payType or payWay is
     * dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/wallet/{token}/withdrawalApplication")
    Observable<Response<String>> toWithdrawal(@Path("token") String token,
                                              @Field("withdrawalApplicationAmount") String withdrawalApplicationAmount,
                                              @Field("payType") String payType,
                                              @Field("payWay") String payWay);



    /**
     * Function: 工人微信号充值
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/virtualwallet/pingpay/{token}/accessoryPay")
    Observable<Response<String>> wechatRecharge(@Path("token") String token,
                                                @Field("totalFee") String totalFee,
                                                @Field("proName") String proName,
                                                @Field("channel") String channel);

    /**
     * Function: 保证金支付
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/virtualwallet/pingpay/{token}/marginPay")
    Observable<Response<String>> marginPay(@Path("token") String token,
                                           @Field("totalFee") String totalFee,
                                           @Field("proName") String proName,
                                           @Field("channel") String channel);

    /**
     * 查询所有错误现象
     */
    @GET("wxh-worker-rest/rest/order/{token}/price/{categoryId}/symptoms")
    Observable<Response<List<Symptoms>>> queryErrorSymptoms(@Path("token") String token, @Path("categoryId") String categoryId);

    /**
     * This V2 symptom lookup is keyed by order instead of by category. A Long orderId such as 1024
     * is converted with toString into the path .../newsymptoms/V2/1024. A null Long makes Retrofit
     * throw, because path values must not be null. It decodes into the same List<Symptoms> as
     * queryErrorSymptoms and querynewErrorSymptoms.
     */
    @GET("wxh-worker-rest/rest/order/{token}/price/newsymptoms/V2/{orderId}")
    Observable<Response<List<Symptoms>>> querynewErrorSymptomsV2(@Path("token") String token, @Path("orderId") Long orderId);

    /**
     * This is the category-keyed variant of the new symptom list, with serviceType placed in the
     * query string. For example, categoryId "5" with serviceType "2" requests
     * .../price/5/newsymptoms?serviceType=2. A null serviceType removes the query parameter
     * entirely instead of sending an empty value.
     */
    @GET("wxh-worker-rest/rest/order/{token}/price/{categoryId}/newsymptoms")
    Observable<Response<List<Symptoms>>> querynewErrorSymptoms(@Path("token") String token, @Path("categoryId") String categoryId, @Query("serviceType") String serviceType);

    /**
     * 查询所有错误原因
     */

    @GET("/wxh-worker-rest/rest/order/{token}/price/cause/V2/{orderId}/{symptomsId}")
    Observable<Response<List<SymptomsCause>>> queryErroReason(@Path("token") String token, @Path("symptomsId") String symptomsId, @Path("orderId") Long orderId);

    /**
     * 查寻错误违规的措施
     */
    @GET("/wxh-worker-rest/rest/order/{token}/price/measure/V2/{orderId}/{causeId}")
    Observable<Response<List<ErroMeasure>>> queryMeasureByCauseId(@Path("token") String token, @Path("causeId") String causeId, @Path("orderId") Long orderId);

    /**
     * 根据工种,型号,措施获取措施对用的金额
     */
    @GET("wxh-worker-rest/rest/order/{token}/price/{specificationId}/charge/{measureId}/measure/{orderId}")
    Observable<Response<String>> queryMeasurePrice(@Path("token") String token, @Path("measureId") String measureId, @Path("orderId") String orderId, @Path("specificationId") String specificationId);

    /**
     * 查询支付明细
     */

    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/settle/{token}/payable/v2/queryPayableRecord")
    Observable<Response<String>> queryPayDetailv2(@Path("token") String token, @Field("payableRecordStatus") String status,
                                                  @Field("starDate") String starDate, @Field("endDate") String endDate);

    /**
     * Unlike queryPayDetailv2, this posts only payableRecordStatus to the unversioned payable
     * path, with no starDate or endDate range. It returns the raw String body. A null status
     * leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/settle/{token}/payable/queryPayableRecord")
    Observable<Response<String>> queryPayDetail(@Path("token") String token, @Field("payableRecordStatus") String status);


    /**
     * The token path segment is the only input. Unlike the two payable-record queries above, the
     * body is decoded into NewStatisticsBean rather than returned as a String.
     */
    @GET("wxh-worker-rest/rest/settle/{token}/v2/total")
    Observable<Response<NewStatisticsBean>> settleAndPayInfo(@Path("token") String token);


    /**
     * 新的修复包修支持
     */
    @GET("wxh-worker-rest/rest/order/{token}/price/pullmaintain/category")
    Observable<Response<List<PullRepairSupport>>> queryPullRepari(@Path("token") String token);


    /**
     * Function: 维修工支付实体费用
     */
    @Multipart
    @POST("wxh-worker-rest/rest/{token}/applypay/{payableRecordId}/workerApplyPay")
    Observable<Response<String>> workerApplyPay(@Path("token") String token
            , @Path("payableRecordId") String payableRecordId
            , @PartMap Map<String, RequestBody> params);

    /**
     * 维修工申请服务费(1.降价维护服务商2.先货后款)
     */
    @GET("wxh-worker-rest/rest/{token}/applypay/batch/workerApplyPay")
    Observable<Response<ApplyPayBean>> workerApplyPayV2(@Path("token") String token);

    /**
     * Function: 维修工申诉的回复
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/complaint/workerResponeContent")
    Observable<Response<String>> workerReplyContent(@Path("token") String token
            , @Field("complaintId") String complaintId
            , @Field("responeContent") String responeContent
            , @Field("orderId") String orderId);

    /**
     * Function: 获取订单事件
     */
    @GET("wxh-sts-rest/rest/events/{token}/list")
    Observable<Response<List<OrderEvent>>> getOrderEvents(@Path("token") String token);

    /**
     * Function: 更新订单事件状态
     */
    @GET("wxh-sts-rest/rest/events/{token}/update/{complaintId}")
    Observable<Response<String>> updateOrderEventReadFlag(@Path("token") String token
            , @Path("complaintId") String complaintId);


    /**
     * Function: 账户信息接口--工单列表显示
     */
    @GET("wxh-sts-rest/rest/events/new/{worker_id}")
    Observable<Response<String>> queryUnReadMessage(@Path("worker_id") String workerId);


    /********
     * Function: 获取订单信息
     */

    @GET("wxh-sts-rest/rest/worker/{token}/order/{order_id}/interactive/only")
    Observable<Response<InteractiveBean>> queryOrderInteractive(@Path("token") String token, @Path("order_id") String orderId);

    @FormUrlEncoded
    @POST("wxh-sts-rest/rest/worker/appsecret")
    Observable<Response<String>> getSecret(@FieldMap Map<String, String> map);

    /**
     * Follows the same appsecret-in-path shape as login, with three differences: it uses the
     * wxh-support-rest service, the app/ segment instead of appnew/, and a String body instead of
     * TokenBean. The Java parameter is named token although it fills {appsecret}. Retrofit binds
     * by the annotation value, so the parameter name has no effect. The value is URL-encoded as a
     * path segment.
     */
    @GET("wxh-support-rest/rest/worker/login/app/{appsecret}")
    Observable<Response<String>> loginApp(@Path("appsecret") String token);


    /**
     * Both filters are optional query parameters. For example, categoryId "3" with a null
     * skillServiceTypeText requests levelRewardInfo?categoryId=3, and passing both as null
     * requests the bare URL. The result is decoded into LevelRewardInfoBean.
     */
    @GET("wxh-worker-rest/rest/{token}/levelpoints/levelRewardInfo")
    Observable<Response<LevelRewardInfoBean>> levelRewardInfo(@Path("token") String token,
                                                              @Query("categoryId") String categoryId,
                                                              @Query("skillServiceTypeText") String skillServiceTypeText);

    /**
     * Takes only the token and decodes a List<SkillLevelBean>. There are no paging parameters, so
     * the server alone decides how many entries come back.
     */
    @GET("wxh-worker-rest/rest/{token}/levelpoints/categoryLevelInfo")
    Observable<Response<List<SkillLevelBean>>> categoryLevelInfo(@Path("token") String token);

    /**
     * The Java name drops the New suffix of the path segment loadServiceAreaOrderNew. showNumber
     * is a primitive int, so it is always sent: passing 0 still produces showNumber=0, and the
     * caller cannot omit it. The result is a raw String body.
     */
    @GET("wxh-sts-rest/rest/worker/{token}/order/loadServiceAreaOrderNew")
    Observable<Response<String>> loadServiceAreaOrder(@Path("token") String token,
                                                      @Query("showNumber") int showNumber);

    /**
     * 工人查询可领取的优惠券列表
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/coupon/{token}/selectCouponList")
    Observable<Response<List<TicktBean>>> selectCouponList(@Path("token") String token,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("pageNumber") String pageNumber);

    /**
     * Paged the same way as selectCouponList, with pageSize and pageNumber sent as Strings in the
     * form body, for example "20" and "1". Nothing here checks that they are numeric, and a null
     * one is dropped from the body. The response is decoded into List<TradeDetailBean>.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/wallet/{token}/selectUserWalletTurnoverList")
    Observable<Response<List<TradeDetailBean>>> queryUserWalletTurnover(@Path("token") String token,
                                                                        @Field("pageSize") String pageSize,
                                                                        @Field("pageNumber") String pageNumber);

    /**
     * 查询工人信息
     */
    @GET("wxh-worker-rest/rest/{token}/myinfo/queryWorkerInfo")
    Observable<Response<WorkerInfoBean>> queryWorkerInfo(@Path("token") String token);

    /**
     * Posts a single grabFlag form field whose value comes from the parameter named State. The
     * value is sent exactly as given, so the caller must pass the string form the server accepts.
     * A null State results in an empty form body.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/myinfo/eidtGrabFlagByWorkerId")
    Observable<Response<String>> eidtGrabFlagByWorkerId(@Path("token") String token, @Field("grabFlag") String State);

    /**
     * A GET on the wxh-appraise-rest service, which shares its prefix with getIdentifyOrders. It
     * takes only the token and returns the result as an undecoded String.
     */
    @GET("wxh-appraise-rest/rest/appraise/{token}/order/queryResultTypeList")
    Observable<Response<String>> queryResultTypeList(@Path("token") String token);

    /**
     * 查询鉴定工单列表
     */
    @GET("wxh-appraise-rest/rest/appraise/{token}/order/list")
    Observable<Response<List<IdentifyBean>>> getIdentifyOrders(@Path("token") String token,
                                                               @QueryMap Map<String, String> params);

    /**
     * 录单
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/order/{orderId}/finishedAndConfirmOutGuaranteePeriod")
    Observable<Response<String>> finishedAndConfirmOutGuaranteePeriod(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);

    /**
     * 锁屏录单
     */
    @FormUrlEncoded
    @POST("/wxh-worker-rest/rest/{token}/order/{orderId}/v1/finishedAndConfirmOutGuaranteePeriod")
    Observable<Response<String>> finishedAndConfirmOutGuaranteePeriodV1(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);


    /**
     * The method name confirmFinishService does not match its path segment, maintainFinished. It
     * uses the same token/orderId path and field-map contract as orderPayedConfirm. Its path has
     * no leading slash, unlike the finishedAndConfirmOutGuaranteePeriod calls above. It is
     * therefore appended to the base URL's path, whereas a leading slash replaces that path at the
     * host root.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/order/{orderId}/maintainFinished")
    Observable<Response<String>> confirmFinishService(@Path("token") String token, @Path("orderId") String orderId, @FieldMap Map<String, String> params);


    /**
     * The three values travel as form fields in the POST body, not in the URL. A null field is
     * left out rather than sent empty, so the server receives only the fields that were non-null.
     */
    @FormUrlEncoded
    @POST("wxh-worker-rest/rest/{token}/myinfo/eidtBankCardByWorkerId")
    Observable<Response<String>> eidtBankCardByWorkerId(@Path("token") String token
            , @Field("maintainWorkerBank") String maintainWorkerBank
            , @Field("maintainWorkerBankCard") String maintainWorkerBankCard
            , @Field("maintainWorkerIdentification") String maintainWorkerIdentification);

    // 检查结算信息
    @GET("wxh-worker-rest/rest/settle/{token}/checkSettleInfo")
    Observable<Response<String>> checkSettleInfo(@Path("token") String token);

    /*
     * Function: 查询延期原因
     */
    @GET("wxh-worker-rest/rest/order/traceAndAppointment/queryDelayReason/{token}")
    Observable<Response<List<ReasonTypeBean>>> queryDelayReason(@Path("token") String token);


    /*******
     * Function:
     * 维修工查询正常统计接单、完工、支付信息
     */
    @GET("wxh-worker-rest/rest/settle/{token}/statement")
    Observable<Response<SettleDetailBean>> querySettle(@Path("token") String token
            , @Query("statementStatus") String statementStatus
            , @Query("starDate") String starDate
            , @Query("endDate") String endDate
            , @Query("payableRecordNumber") String payableRecordNumber);

    /**
     * Takes the same four optional query parameters as querySettle, but on the v2 statement path.
     * For example, statementStatus "1" with the other three null requests
     * .../v2/statement?statementStatus=1. The query key is spelled starDate in both versions, and
     * that spelling is what the server receives.
     */
    @GET("wxh-worker-rest/rest/settle/{token}/v2/statement")
    Observable<Response<SettleDetailBean>> querySettleV2(@Path("token") String token
            , @Query("statementStatus") String statementStatus
            , @Query("starDate") String starDate
            , @Query("endDate") String endDate
            , @Query("payableRecordNumber") String payableRecordNumber);

    /********
     * Function:
     * 获取服务标准
     * /wxh-worker-rest/rest/order/settle/{token}/serviceStandards/{orderId}
     */
    @GET("/wxh-worker-rest/rest/order/settle/{token}/serviceStandards/{orderId}")
    Observable<Response<ServiceStandardsBean>> queryServiceStandards(@Path("token") String token
            , @Path("orderId") Long orderId);

    /********
     * Function: 获取维修工所拥有的可维修、可见、双限分类，通过分类ID找到相关的服务要求
     * wxh-worker-rest/rest/service/{token}/measure/queryMeasureItems
     */
    @GET("wxh-worker-rest/rest/service/{token}/measure/queryMeasureItems")
    Observable<Response<String>> queryServiceMeasure(@Path("token") String token
            , @Query("orderId") String orderId
            , @Query("categoryId") String categoryId
            , @Query("specificationId") String specificationId
            , @Query("orderServiceTypeText") String orderServiceTypeText
            , @Query("measureName") String measureName);
}
