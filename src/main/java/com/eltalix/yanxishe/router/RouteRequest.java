/*
 * Carries one navigation request as plain fields with package access, which other classes in this
 * package can read directly. A request is made either by a constructor, which sets only the
 * context, path and extras, or by the nested builder. The builder's many alias methods all funnel
 * into context, path and extras, or into the setters for the request code, login flag and
 * animation. A subclass that overrides those funnel methods therefore catches every alias.
 */
package com.eltalix.yanxishe.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * One page to open through {@link Router#navigate}: the context it opens from, the route (an
 * ARouter path or a yanxishe:// link, see {@link RouteConstants}), its extras, and whether it
 * asks for a signed-in user, a request code or an enter animation. The builder takes each field
 * under the names the older screens call it by.
 */
public class RouteRequest {

    Context context;
    String path;
    Bundle extras;
    /**
     * -1 is the value kept when withRequestCode is never called; needLogin defaults to false and
     * enterAnim to 0.
     */
    int requestCode = -1;
    boolean needLogin;
    int enterAnim;

    public RouteRequest(Context context, String path) {
        this(context, path, null);
    }

    public RouteRequest(Context context, String path, Bundle extras) {
        this.context = context;
        this.path = path;
        this.extras = extras;
    }

    public RouteRequest(Context context, Uri link) {
        // The link's string form becomes the path, and a null link throws NullPointerException
        // from toString.
        this(context, link.toString(), null);
    }

    /** A copy of another request, for the same request under another class. */
    protected RouteRequest(RouteRequest other) {
        // Copies each field, but extras stays the same Bundle object, so a change to one request's
        // bundle shows in the other.
        this(other.context, other.path, other.extras);
        requestCode = other.requestCode;
        needLogin = other.needLogin;
        enterAnim = other.enterAnim;
    }

    public static class RouteRequestBuilder {

        /**
         * The builder holds one request, made at construction with a null context and path. The
         * no-argument constructor leaves both null until context and path are called.
         */
        private final RouteRequest request = new RouteRequest(null, (String) null);

        public RouteRequestBuilder() {
        }

        public RouteRequestBuilder(Context context, String path) {
            request.context = context;
            request.path = path;
        }

        public RouteRequestBuilder context(Context context) {
            request.context = context;
            return this;
        }

        public RouteRequestBuilder withContext(Context context) {
            return context(context);
        }

        public RouteRequestBuilder with(Context context) {
            return context(context);
        }

        public RouteRequestBuilder setContext(Context context) {
            return context(context);
        }

        public RouteRequestBuilder from(Context context) {
            return context(context);
        }

        public RouteRequestBuilder path(String path) {
            request.path = path;
            return this;
        }

        public RouteRequestBuilder route(String path) {
            return path(path);
        }

        public RouteRequestBuilder target(String path) {
            return path(path);
        }

        public RouteRequestBuilder to(String path) {
            return path(path);
        }

        public RouteRequestBuilder withPath(String path) {
            return path(path);
        }

        public RouteRequestBuilder setPath(String path) {
            return path(path);
        }

        public RouteRequestBuilder setRoute(String path) {
            return path(path);
        }

        public RouteRequestBuilder extras(Bundle extras) {
            request.extras = extras;
            return this;
        }

        public RouteRequestBuilder bundle(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder params(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder withBundle(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder withExtras(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder setBundle(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder setExtras(Bundle extras) {
            return extras(extras);
        }

        public RouteRequestBuilder withRequestCode(int requestCode) {
            request.requestCode = requestCode;
            return this;
        }

        public RouteRequestBuilder needLogin(boolean needLogin) {
            request.needLogin = needLogin;
            return this;
        }

        public RouteRequestBuilder enterAnim(int enterAnim) {
            request.enterAnim = enterAnim;
            return this;
        }

        public RouteRequest build() {
            // Returns the builder's own request rather than a copy, so two build calls give the
            // same object and setter calls made after build still change it.
            return request;
        }
    }

    /** The builder under its shorter name. */
    public static class Builder extends RouteRequestBuilder {

        /**
         * This name has no no-argument constructor, so it always needs a context and path up
         * front. Its setters are inherited and return RouteRequestBuilder.
         */
        public Builder(Context context, String path) {
            super(context, path);
        }
    }
}
