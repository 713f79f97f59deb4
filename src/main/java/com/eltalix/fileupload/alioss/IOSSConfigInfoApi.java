/*
 * Retrofit declarations for the STS credential endpoint: a reactive call to a fixed URL used by
 * OSSClientManager, and a blocking Call whose full URL the caller supplies.
 */
package com.eltalix.fileupload.alioss;

import com.eltalix.connect.HttpResult;
import com.eltalix.fileupload.alioss.entity.FederationTokenResp;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IOSSConfigInfoApi {

	@GET("https://api.company.example/oss/get_sts_token")
    Flowable<HttpResult<OSSConfigData>> fetchStsToken();
	
	@GET
	Call<FederationTokenResp> getTokenCall(@Url String url);
}
