/*
 * Supplies temporary OSS credentials to the OSS SDK by fetching a token response from a configured
 * URL each time the SDK asks for one. The response is checked field by field and turned into an
 * OSSFederationToken. Its config data is also handed to OssClientManager.cacheConfig, so later
 * bucket and endpoint lookups see the values that came with the newest token. Every failure,
 * including network and parsing errors, reaches the SDK as a ClientException.
 */
package app.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.fileupload.alioss.entity.FederationTokenResp;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import app.http.HttpRestManager;

/**
 * 自定义OSS的token获取类
 */

public class FederationTokenProvider extends OSSFederationCredentialProvider {

    /**
     * URL requested on every getFederationToken call; it is set only by the constructor.
     */
    String stsUrl = null;

    public FederationTokenProvider(String stsUrl) {
        this.stsUrl = stsUrl;
    }

    /**
     * 请求 stsUrl，从返回的配置中取得 key id, key secret, token，并缓存该配置
     *
     * @return 临时凭证
     * @throws ClientException 请求失败或返回数据无效
     */
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            StsTokenApi stsTokenApi = HttpRestManager.getInstance().createService(StsTokenApi.class);
            // execute() is a blocking Retrofit call, so this method must not run on the main
            // thread. body() is null for a non-2xx response, and the first check below turns that
            // into an error.
            FederationTokenResp tokenResp = stsTokenApi.fetchFederationToken(stsUrl).execute().body();
            ClientException error = null;

            // The three checks run in order and a later one overwrites an earlier error. For
            // example, error_no 5 with null data gives the ".data" message with code 5, not the
            // server's error_msg.
            if (null == tokenResp) {
                error = new ClientException("ErrorCode: -99999| ErrorMessage: null==[FederationTokenResp]");
            }

            if (null != tokenResp && tokenResp.getError_no() != 0) {
                error = new ClientException(
                        "ErrorCode: " + tokenResp.getError_no() + "| ErrorMessage:" + tokenResp.getError_msg());
            }

            if (null != tokenResp && null == tokenResp.getData()) {
                error = new ClientException(
                        "ErrorCode: " + tokenResp.getError_no() + "| ErrorMessage: NULL==[FederationTokenResp].data");
            }

            if (null != error) {
                EltaLixLog.reportThrowableTagged("fileupload", "阿里云存储凭证获取失败", error);
                throw error;
            }

            OSSConfigData ossConfigData = tokenResp.getData();
            OSSFederationToken federationToken = new OSSFederationToken(ossConfigData.getAccess_key_id(),
                    ossConfigData.getAccess_key_secret(), ossConfigData.getSecurity_token(), ossConfigData.getExpiration());

            // getInstance only makes sure the singleton exists. cacheConfig is static and ignores
            // configs whose isOSSInitializeAvaliable is false.
            OssClientManager.getInstance();
            OssClientManager.cacheConfig(ossConfigData);

            return federationToken;
        } catch (Exception e) {
            // This also catches the ClientException thrown above, so the SDK receives it wrapped
            // inside another ClientException.
            throw new ClientException(e);
        }
    }
}
