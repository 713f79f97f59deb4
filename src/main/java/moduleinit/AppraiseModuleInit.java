package moduleinit;

import com.eltalix.yanxishe.service.rallalor.RallaLorService;

import router.Router;

/**
 * Set-up of the course appraise module, run by its RallaLorAppLike at the application's start: the
 * module's one service, the appraise provider that the course and history screens ask for, is
 * created through the router, which runs its init before the first caller needs it.
 */
public class AppraiseModuleInit {

    public static void init() {
        Router.getInstance().navigation(RallaLorService.class);
    }
}
