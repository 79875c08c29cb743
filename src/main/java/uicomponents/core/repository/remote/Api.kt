/*
 * Declares the app's Retrofit endpoints as RxJava types. Every method takes its full address
 * through a Url parameter, so each call sets its own host and path instead of relying on one base
 * URL. REST calls return model objects directly. GraphQL calls return a GraphContainer that
 * callers unwrap through its data field. Each returned Single, Observable or Completable is cold:
 * nothing is sent until it is subscribed, and each new subscription sends the request again.
 */
package uicomponents.core.repository.remote

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.body.GraphContainer
import io.github.wax911.library.model.request.QueryContainerBuilder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import uicomponents.model.ContentFeed
import uicomponents.model.ContentQueryResponse
import uicomponents.model.KeywordSearchPayload
import uicomponents.model.LatestNewsPayload
import uicomponents.model.LiveArticleQuery
import uicomponents.model.Payload
import uicomponents.model.TagByPublicIdQuery
import uicomponents.model.apifront.PageByNavigationPathQuery
import uicomponents.model.article.Article
import uicomponents.model.auth.LoginResponse
import uicomponents.model.auth.RegistrationProgressPayload
import uicomponents.model.auth.RegistrationStatusPayload
import uicomponents.model.auth.ResetPasswordPayload
import uicomponents.model.auth.SocialLoginPayload
import uicomponents.model.auth.SocialLoginStatusPayload
import uicomponents.model.nuid.AdcResponse
import uicomponents.model.paywall.EntitlementsByPlansPayload
import uicomponents.model.paywall.LinkAccountPayload
import uicomponents.model.paywall.MemberDetailsPayload
import uicomponents.model.paywall.MemberSubscriptionDetailsPayload
import uicomponents.model.paywall.PaywallRulePayload
import uicomponents.model.paywall.ReceiptPayload
import uicomponents.model.paywall.ReceiptResultPayload
import uicomponents.model.paywall.SubscriptionPackagesPayload

/**
 * The content and member API. GraphQL calls take their endpoint as [Url]: the GET ones send
 * `query` as a map of the query asset path and the variables JSON (GraphQLConverter turns it into
 * `query=<text>&variables=<json>`), the POST ones send a [QueryContainerBuilder] whose query text
 * is the asset that [GraphQuery] names.
 */
interface Api {

    // ---- Content (REST)

    @GET
    fun getHeadlines(@Url url: String): Single<ContentFeed>

    /**
     * The whole response body is read straight into an Article; no GraphContainer wrapper is
     * involved.
     */
    @GET
    fun getArticle(@Url url: String): Single<Article>

    // ---- Content (GraphQL, GET)

    @GET
    fun getAppConfig(@Url url: String, @Query("query") query: Map<String, String>): Single<GraphContainer<Payload>>

    /**
     * The map must hold the keys the converter expects, as in LatestPostsRepository: "query" set
     * to an asset path such as "graphql/latestPosts.gql", and "variables" set to a JSON string.
     */
    @GET
    fun getPageByNavigationPath(
        @Url url: String,
        @Query("query") query: Map<String, String>
    ): Single<GraphContainer<PageByNavigationPathQuery>>

    /**
     * Same map contract as the other GET GraphQL calls; only the payload type that the data field
     * is read into differs.
     */
    @GET
    fun getTagByPublicId(@Url url: String, @Query("query") query: Map<String, String>): Single<GraphContainer<TagByPublicIdQuery>>

    /**
     * Used by LatestPostsRepository.getRemote, which reads
     * data.assetByPublicId.asset.latestPostsConnection from the result.
     */
    @GET
    fun getLatestPosts(@Url url: String, @Query("query") query: Map<String, String>): Single<GraphContainer<LiveArticleQuery>>

    /**
     * Sends a GET with the query and variables in the URL, unlike the POST calls below that send a
     * body.
     */
    @GET
    fun findLatest(@Url url: String, @Query("query") query: Map<String, String>): Single<GraphContainer<LatestNewsPayload>>

    // ---- Content (GraphQL, POST)

    @POST
    @GraphQuery("categoryIndex")
    fun getCategoryHeadlines(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<ContentQueryResponse>>

    /**
     * The builder's variables must match what the searchByKeyword asset declares, since the
     * converter pairs that query text with this body.
     */
    @POST
    @GraphQuery("searchByKeyword")
    fun searchByKeyword(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<KeywordSearchPayload>>

    // ---- Member

    @FormUrlEncoded
    @POST
    fun login(
        @Url url: String,
        @Field("response_type") clientId: String,
        @Field("redirect_uri") redirectURI: String,
        @Field("username") userId: String,
        @Field("password") password: String
    ): Single<LoginResponse>

    /**
     * A Completable drops the response body, so the caller learns only whether the request
     * succeeded or failed.
     */
    @GET
    fun getAuthToken(@Url tokenUri: String): Completable

    /**
     * Returns the raw ResponseBody unparsed, and sends the redirect target as the redirect_uri
     * query parameter.
     */
    @GET
    fun logout(@Url logoutPath: String, @Query("redirect_uri") redirectURI: String): Single<ResponseBody>

    /**
     * Returns member profile data as a GraphQL POST. The operation is picked by the annotation,
     * not by the URL.
     */
    @POST
    @GraphQuery("userProfile")
    fun getMemberDetails(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<MemberDetailsPayload>>

    /**
     * Declared as an Observable, but one request still yields at most one response; re-subscribing
     * repeats the registration request.
     */
    @POST
    @GraphQuery("register")
    fun register(@Url apiURL: String, @Body query: QueryContainerBuilder): Observable<GraphContainer<RegistrationProgressPayload>>

    /**
     * Same one-response Observable shape as register, read as a RegistrationStatusPayload.
     */
    @POST
    @GraphQuery("registerProgress")
    fun registerProgressRequest(
        @Url apiURL: String,
        @Body query: QueryContainerBuilder
    ): Observable<GraphContainer<RegistrationStatusPayload>>

    @POST
    @GraphQuery("createSocial")
    fun createSocial(@Url apiURL: String, @Body query: QueryContainerBuilder): Single<GraphContainer<SocialLoginPayload>>

    /**
     * Mirrors registerProgressRequest for social sign-in, again as a one-response Observable.
     */
    @POST
    @GraphQuery("createSocialProgress")
    fun createSocialProgress(
        @Url apiURL: String,
        @Body query: QueryContainerBuilder
    ): Observable<GraphContainer<SocialLoginStatusPayload>>

    @POST
    @GraphQuery("resetPassword")
    fun resetPassword(@Url apiURL: String, @Body query: QueryContainerBuilder): Single<GraphContainer<ResetPasswordPayload>>

    /**
     * The purchase details travel in the builder's variables; the result is read as a
     * LinkAccountPayload.
     */
    @POST
    @GraphQuery("linkGooglePlayPurchase")
    fun linkGooglePlayPurchase(@Url apiURL: String, @Body query: QueryContainerBuilder): Single<GraphContainer<LinkAccountPayload>>

    /**
     * A plain REST GET whose three values are sent as query parameters; the currentId argument
     * goes out under the name "nuid".
     */
    @GET
    fun getNuid(
        @Url url: String,
        @Query("clientId") clientId: String,
        @Query("memberId") memberId: String,
        @Query("nuid") currentId: String
    ): Single<AdcResponse>

    // ---- Paywall, entitlements, subscriptions

    @POST
    @GraphQuery("paywall")
    fun getPaywallRule(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<PaywallRulePayload>>

    @POST
    @GraphQuery("entitlementsByPlans")
    fun entitlementsByPlans(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<EntitlementsByPlansPayload>>

    @POST
    @GraphQuery("memberSubscriptionDetails")
    fun memberSubscriptionDetails(
        @Url url: String,
        @Body query: QueryContainerBuilder
    ): Single<GraphContainer<MemberSubscriptionDetailsPayload>>

    @POST
    @GraphQuery("subscriptionPackages")
    fun getSubscriptionPackages(
        @Url url: String,
        @Body query: QueryContainerBuilder
    ): Single<GraphContainer<SubscriptionPackagesPayload>>

    /**
     * Submits a receipt; validateReceiptResult below is a separate request with its own query
     * asset and payload type.
     */
    @POST
    @GraphQuery("validateReceipt")
    fun validateReceipt(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<ReceiptPayload>>

    @POST
    @GraphQuery("validateReceiptResult")
    fun validateReceiptResult(@Url url: String, @Body query: QueryContainerBuilder): Single<GraphContainer<ReceiptResultPayload>>
}
