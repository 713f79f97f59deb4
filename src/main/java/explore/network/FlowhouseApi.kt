/*
 * Retrofit service for flowhouse persons: booking one, fetching a person's page URL, the reserved
 * list, a paged list of all persons and the reserved courses, each as a suspend call returning an
 * HttpResult wrapper.
 */
package explore.network

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseCourseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowhousePersonPageUrlNetData
import com.eltalix.yanxishe.exploreflowpage.entity.MoreFlowhouseNetData
import com.eltalix.yanxishe.exploreflowpage.entity.post.DiscussRoomReservation
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FlowhouseApi {

    /**
     * Because these annotations hold absolute URLs, Retrofit ignores any configured base URL for
     * these calls.
     */
    @POST("https://capi.company.example/flowhouse_person_bespeak")
    suspend fun bookFlowhousePerson(@Body key: DiscussRoomReservation): HttpResult<EmptNetData>

    @GET("https://capi.company.example/get_flowhouse_person_page_url")
    suspend fun getFlowhousePersonPageUrl(@Query("room_id") roomId: String): HttpResult<FlowhousePersonPageUrlNetData>

    @GET("https://capi.company.example/reservation_flowhouse_person")
    suspend fun getReservationFlowhouse(): HttpResult<FlowHouseListNetData>

    /**
     * page_no is sent exactly as given, so the caller decides where paging starts.
     */
    @GET("https://capi.company.example/all_flowhouse_person")
    suspend fun getAllFlowhousePersons(@Query("page_no") pageNo: Int): HttpResult<MoreFlowhouseNetData>

    @GET("http://rap2api.taobao.org/app/mock/311551/reservation_flowhouse_courses")
    suspend fun getReservationFlowhouseCourses(): HttpResult<FlowHouseCourseListNetData>


}
