/*
 * Registers the exercise module's page routes with the router: each non-empty router method builds
 * a callback for one Page.Exercise URI and passes it to register, and that callback runs when a
 * RouterGo for the URI is routed. Every callback has the same shape: it checks that the required
 * parameters are present, closes the route with a missing-parameter message when any is absent,
 * and otherwise keeps the parameters in the bundle and returns the same RouterGo. The class is a
 * singleton, and its four empty methods register nothing, so only title detail, answer publish,
 * answer detail and answer share get routes.
 */
package com.eltalix.yanxishe.modules.exercise.rounter;

import android.net.Uri;

import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Page;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.router.RouterHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍： 作业路由注册器
 */
public class ExerciseRouterHandle extends RouterHandler implements IExerciseRounter {

    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance, so every registration goes through one RouterHandler.
     */
    private static final ExerciseRouterHandle ourInstance = new ExerciseRouterHandle();

    public static ExerciseRouterHandle getInstance() {
        return ourInstance;
    }

    private ExerciseRouterHandle() {
    }

    @Override
    public void routerTitleDetail() {
        Uri uri = Page.Exercise.URI_TITLE_DETAIL;
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                // Only course_id is required here, and it is checked by name alone, unlike the
                // other routes, which pass a name-to-type map.
                boolean noNull = paramRouterGo.isParamNoNull("course_id");
                if (!noNull) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle();
                }

                return paramRouterGo;
            }
        };
        register(uri, routerCallBack);
    }

    @Override
    public void routerTitleList() {

    }

    @Override
    public void routerExercisePublish() {
        Uri uri = Page.Exercise.URI_ANSWER_PUBLISH;
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                // All three entries must be present with these types before the publish page
                // opens; exercise_questions is checked only as a List, not by its element type.
                Map<String, Class<?>> valueClazz = new HashMap<>();

                valueClazz.put("exercise_questions", List.class);
                valueClazz.put("exercise_id", Integer.class);
                valueClazz.put("exercise_title", String.class);

                boolean noNull = paramRouterGo.isParamNoNull(valueClazz);
                if (!noNull) {
                    paramRouterGo.close("参数缺失");
                } else {
                    // The same map that was checked is passed on, so the names kept in the bundle
                    // match the names that were required.
                    paramRouterGo.paramOnlyInBundle(valueClazz);
                }

                return paramRouterGo;
            }
        };
        register(uri, routerCallBack);
    }

    @Override
    public void routerAnswerDetail() {
        Uri uri = Page.Exercise.URI_ANSWER_DETAIL;
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                Map<String, Class<?>> valueClazzMap = new HashMap<>();

                valueClazzMap.put("exercise_id", Integer.class);

                boolean noNull = paramRouterGo.isParamNoNull(valueClazzMap);
                if (!noNull) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle(valueClazzMap);
                }

                return paramRouterGo;
            }
        };
        register(uri, routerCallBack);
    }

    @Override
    public void routerMyPublishList() {

    }

    @Override
    public void routerMyReviewList() {

    }

    @Override
    public void routerMyReviewHistoryList() {

    }

    @Override
    public void routerAnswerShare() {
        Uri uri = Page.Exercise.URI_SHARE_ANSWER;
        HDRouter.RouterCallBack routerCallBack = new HDRouter.RouterCallBack() {
            @Override
            public RouterGo route(RouterGo paramRouterGo) {
                Map<String, Class<?>> valueClazz = new HashMap<>();

                // The answer travels as a whole ExerciseAnswerMolded object rather than an id, so
                // the caller must already hold the full answer.
                valueClazz.put("exercise_answer", ExerciseAnswerMolded.class);

                boolean noNull = paramRouterGo.isParamNoNull(valueClazz);
                if (!noNull) {
                    paramRouterGo.close("参数缺失");
                } else {
                    paramRouterGo.paramOnlyInBundle(valueClazz);
                }

                return paramRouterGo;
            }
        };
        register(uri, routerCallBack);
    }
}
