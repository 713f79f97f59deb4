/*
 * Credential provider the OSS SDK calls when it needs STS credentials: it fetches them
 * synchronously from the configured endpoint, validates the response, caches the returned
 * configuration through OSSClientManager.saveConfig and gives the SDK an OSSFederationToken. Any
 * failure surfaces as a ClientException.
 */
package com.eltalix.fileupload.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.entity.FederationTokenResp;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import retrofit2.Call;

public class EltaLixTokenProvider extends OSSFederationCredentialProvider {
	
	String endpointUrl = null;
	public EltaLixTokenProvider(String endpointUrl) {
		this.endpointUrl = endpointUrl;
	}

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            IOSSConfigInfoApi api = HttpRestManager.getInstance().createService(IOSSConfigInfoApi.class);
            Call<FederationTokenResp> call = api.getTokenCall(this.endpointUrl);
            // Synchronous request: the calling thread waits here for the HTTP response.
            retrofit2.Response<FederationTokenResp> response = call.execute();
            FederationTokenResp tokenResp = response.body();
           // The checks below run in sequence and the last matching one wins, so a non-zero
           // error_no with null data ends with the null-data message carrying that error code.
           ClientException cexe = null;
            if (tokenResp == null) {
            	cexe = new ClientException("ErrorCode: -99999"    + "| ErrorMessage: null==[FederationTokenResp]");
            }
            if (tokenResp != null && tokenResp.getError_no() != 0) {
            	cexe = new ClientException("ErrorCode: "+ tokenResp.getError_no()   + "| ErrorMessage:" + tokenResp.getError_msg());
            }
            
            if (tokenResp != null && tokenResp.getData() == null) {
            	cexe = new ClientException("ErrorCode: "+ tokenResp.getError_no()   + "| ErrorMessage: NULL==[FederationTokenResp].data");
            }
            
            if (cexe != null) {
            	KLog.error("fileupload","阿里云存储凭证获取失败", cexe);
                throw cexe;
            }

            OSSConfigData data = tokenResp.getData();
            OSSFederationToken token = new OSSFederationToken(data.getAccess_key_id(),data.getAccess_key_secret(),
            		data.getSecurity_token(), data.getExpiration());
            
            OSSClientManager.getInstance();
            // Persisted only when the data reports itself usable for initialization; otherwise the
            // token is still returned.
            OSSClientManager.saveConfig(data);
            
            return token;
        } catch (Exception exe) {
            throw new ClientException(exe);
        }
    }
}
