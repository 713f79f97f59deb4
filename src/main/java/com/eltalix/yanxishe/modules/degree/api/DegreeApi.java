package com.eltalix.yanxishe.modules.degree.api;

/**
 * The degree pages' Retrofit service as the older screens create it; they call none of its
 * requests (the degree's requests are {@link CreditApiService}'s).
 */
public interface DegreeApi {
}
