/*
 * Keeps the router request type reachable under this package. Each constructor passes its
 * arguments unchanged to the router class. The nested builder overrides the context, path and
 * extras setters so that they return this builder, which keeps a chain in this type. Its build
 * copies the parent builder's result into this class, so screens that import this package get a
 * request of the type they declared.
 */
package com.eltalix.yanxishe.route;

import android.content.Context;
import android.os.Bundle;

/**
 * The route request under the package some older screens import it from: a
 * {@link com.eltalix.yanxishe.router.RouteRequest} whose builder builds this class.
 */
public class RouteRequest extends com.eltalix.yanxishe.router.RouteRequest {

    public RouteRequest(Context context, String path) {
        super(context, path);
    }

    public RouteRequest(Context context, String path, Bundle extras) {
        super(context, path, extras);
    }

    /**
     * Used only by the builder below. The copy takes the context, path, extras, request code,
     * login flag and animation, and shares the same extras Bundle object.
     */
    RouteRequest(com.eltalix.yanxishe.router.RouteRequest other) {
        super(other);
    }

    public static class RouteRequestBuilder extends com.eltalix.yanxishe.router.RouteRequest.RouteRequestBuilder {

        public RouteRequestBuilder() {
        }

        public RouteRequestBuilder(Context context, String path) {
            super(context, path);
        }

        @Override
        public RouteRequestBuilder context(Context context) {
            super.context(context);
            return this;
        }

        @Override
        public RouteRequestBuilder with(Context context) {
            // The with, route, bundle and withBundle overrides only narrow the return type. The
            // parent's other aliases, such as from or target, still return the parent builder, yet
            // calling build on that builder still runs the override below.
            return context(context);
        }

        @Override
        public RouteRequestBuilder path(String path) {
            super.path(path);
            return this;
        }

        @Override
        public RouteRequestBuilder route(String path) {
            return path(path);
        }

        @Override
        public RouteRequestBuilder extras(Bundle extras) {
            super.extras(extras);
            return this;
        }

        @Override
        public RouteRequestBuilder bundle(Bundle extras) {
            return extras(extras);
        }

        @Override
        public RouteRequestBuilder withBundle(Bundle extras) {
            return extras(extras);
        }

        @Override
        public RouteRequest build() {
            // super.build() returns the parent builder's single request, so wrapping it makes a
            // new object, and setter calls made after build do not change this result.
            return new RouteRequest(super.build());
        }
    }
}
