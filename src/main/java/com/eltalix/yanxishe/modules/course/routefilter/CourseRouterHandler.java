/*
 * Registers HDRouter callbacks for the course routes: live, replay, apply, offline video, audio
 * and course detail. Each callback inspects the incoming RouterGo, declares or checks its
 * parameters, and either lets it continue or closes it with a message. The detail route closes
 * itself, requests the course meta through CourseRequestApi, and HttpUiCallBack then opens a live,
 * replay or apply route built from the stored RouterGo. The handler is a single instance, and one
 * shared HttpUiCallBack keeps the RouterGo of the latest detail route, so the response is answered
 * against whichever route set it last.
 */
package com.eltalix.yanxishe.modules.course.routefilter;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.router.RouterHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseRouterHandler extends RouterHandler implements IPlayRouter {
    //http
    private HttpUiCallBack mHttpUiCallBack = new HttpUiCallBack();
    /**
     * Created in the constructor from the shared HttpRestManager; only the course detail route
     * uses it.
     */
    private CourseRequestApi mApi;

    private CourseRouterHandler() {
        mApi = HttpRestManager.getInstance().create(CourseRequestApi.class);
    }

    /**
     * Holder class: the instance is built when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class SingletonFactory {
        private static CourseRouterHandler ourInstance = new CourseRouterHandler();
    }

    public static CourseRouterHandler getInstance() {
        return CourseRouterHandler.SingletonFactory.ourInstance;
    }

    @Override
    public void routerCourseLive() {
        // course_id is required; without it the route is closed with a missing-parameter message
        // instead of being forwarded.
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(final RouterGo paramRouterGo) {
                boolean isNotNull = paramRouterGo.isParamNoNull("course_id");

                if (isNotNull) {
                    paramRouterGo.paramOnlyInBundle();
                } else {
                    paramRouterGo.close("参数缺失[course_id]");
                }
                return paramRouterGo;
            }
        };
        register(Protocol.COURSE_LIVE, routerCallBack);
    }

    @Override
    public void routerCourseReplay() {
        // Same rule as the live route: a missing course_id closes the route.
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(final RouterGo paramRouterGo) {
                boolean isNotNull = paramRouterGo.isParamNoNull("course_id");

                if (isNotNull) {
                    paramRouterGo.paramOnlyInBundle();
                } else {
                    paramRouterGo.close("参数缺失[course_id]");
                }
                return paramRouterGo;
            }
        };
        register(Protocol.COURSE_REPLAY, routerCallBack);
    }

    @Override
    public void routerCourseOffline() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                // No parameter is required here; position is declared as int so RouterGo can
                // convert it when filling the bundle.
                Map<String, Class<?>> paramTypeMap = new HashMap<>();
                paramTypeMap.put("position", int.class);
                paramRouterGo.paramOnlyInBundle(paramTypeMap);
                // The anonymous TypeToken subclass keeps the generic type ArrayList<PlayData> at
                // runtime, which Gson needs to rebuild the list element types.
                TypeToken<ArrayList<PlayData>> founderListType = new TypeToken<ArrayList<PlayData>>() {
                };
                Map<String, TypeToken<? extends java.io.Serializable>> paramTypeTokenMap = new HashMap<>();
                paramTypeTokenMap.put("playDataList", founderListType);
                paramRouterGo.paramModlesSetOnlyInBundle(paramTypeTokenMap);
                return paramRouterGo;
            }
        };
        register(Protocol.COURSE_OFFLINEVIDEO, routerCallBack);
    }

    @Override
    public void routerCourseApply() {
        // Same course_id check as live and replay.
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(final RouterGo paramRouterGo) {
                boolean isNotNull = paramRouterGo.isParamNoNull("course_id");

                if (isNotNull) {
                    paramRouterGo.paramOnlyInBundle();
                } else {
                    paramRouterGo.close("参数缺失[course_id]");
                }
                return paramRouterGo;
            }
        };
        register(Protocol.COURSE_APPLY, routerCallBack);
    }

    @Override
    public void routerCourseAudio() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                // Declares the types RouterGo should use when converting each parameter into the
                // bundle.
                Map<String, Class<?>> paramTypeMap = new HashMap<>();
                paramTypeMap.put("type", int.class);
                paramTypeMap.put("allow", boolean.class);
                paramTypeMap.put("position", int.class);
                paramTypeMap.put("course", CourseDetail.class);
                paramTypeMap.put("playData", PlayData.class);
                paramRouterGo.paramOnlyInBundle(paramTypeMap);
                TypeToken<ArrayList<PlayData>> founderListType = new TypeToken<ArrayList<PlayData>>() {
                };
                Map<String, TypeToken<? extends java.io.Serializable>> paramTypeTokenMap = new HashMap<>();
                paramTypeTokenMap.put("playDataList", founderListType);
                paramRouterGo.paramModlesSetOnlyInBundle(paramTypeTokenMap);

                //当是最近播放Uri的时候
                if (paramRouterGo.getUri().equals(Protocol.COURSE_AUDIO_RECOVER)) {
                    Bundle bundle = paramRouterGo.getBundle();
                    if (bundle != null) {
                        bundle.putInt("type", 1);
                    }
                }
                return paramRouterGo;
            }
        };
        // One callback serves both URIs; the branch on getUri is what tells them apart.
        register(Protocol.COURSE_AUDIO, routerCallBack);
        register(Protocol.COURSE_AUDIO_RECOVER, routerCallBack);
    }

    @Override
    public void routerCourseDetail() {
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(final RouterGo paramRouterGo) {

                Uri uri = paramRouterGo.getUri();

                // Only a URI with an empty path is resolved here; a URI with a path is returned
                // unchanged.
                if (TextUtils.isEmpty(uri.getPath())) {
                    //直接跳课程
                    boolean isNotNull = paramRouterGo.isParamNoNull("course_id");
                    if (isNotNull) {
                        // The incoming route is closed before the request, because the real
                        // destination is only known after the course meta arrives and is then
                        // opened as a new route.
                        paramRouterGo.close("参数正在进行初始化");

                        paramRouterGo.paramOnlyInBundle();
                        mHttpUiCallBack.setRouterGo(paramRouterGo);
                        // The route's context must be a FragmentActivity, or this cast throws; the
                        // request is bound to that activity's lifecycle.
                        mHttpUiCallBack.bindLifeCycle((FragmentActivity) paramRouterGo.getContext());
                        // course_id is read from the bundle, so this must follow paramOnlyInBundle
                        // on the line above.
                        HttpRxCom.doApi(mApi.getCourseMeta(paramRouterGo.getBundle().getString("course_id")), mHttpUiCallBack);
                    } else {
                        paramRouterGo.close("参数缺失[course_id]");
                    }
                }
                return paramRouterGo;
            }
        };
        register(Protocol.COURSE, routerCallBack);
    }

    /**
     * Turns the course meta response into a follow-up route. The new bundle carries only
     * course_id, and close(false) is set so the new route is not closed.
     */
    private class HttpUiCallBack extends CallBackBinder<CourseBase> {

        RouterGo routerGo;

        HttpUiCallBack() {
        }

        public void setRouterGo(RouterGo routerGo) {
            this.routerGo = routerGo;
        }

        @Override
        public void onSuccess(int requestCode, CourseBase mCourseBase) {
            if (mCourseBase != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", mCourseBase.getCourse_id());
                // Skip types map as 1 to live, 2 to replay and 3 to apply; any other value leaves
                // newRouterGo null, and nothing is opened.
                int result = CourseSkipHelper.getSkipTypeByCourseMeta(mCourseBase);
                RouterGo newRouterGo = null;
                switch (result) {
                    case 1:
                        //跳转直播
                        newRouterGo = routerGo.newBuilder().uri(Protocol.COURSE_LIVE).bundle(mBundle).close(false).build();
                        break;
                    case 2:
                        //回放
                        newRouterGo = routerGo.newBuilder().uri(Protocol.COURSE_REPLAY).bundle(mBundle).close(false).build();
                        break;
                    case 3:
                        //报名
                        newRouterGo = routerGo.newBuilder().uri(Protocol.COURSE_APPLY).bundle(mBundle).close(false).build();
                        break;
                    default:
                        break;
                }
                if (newRouterGo != null) {
                    HDRouter.getIntance().openUrl(newRouterGo);
                }
            }
        }

        /**
         * A failed request opens no route, and the route closed earlier stays closed.
         */
        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }
}
