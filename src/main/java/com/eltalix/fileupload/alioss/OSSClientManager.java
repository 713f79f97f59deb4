/*
 * Holds one OSS client and the STS configuration behind it, persisting that configuration as JSON
 * in shared preferences under the key OSSClientManager. withClient is the entry point: it builds
 * the client from the saved configuration, reuses an existing client, or fetches configuration
 * remotely and reports back asynchronously. Bucket and endpoint are re-read from preferences on
 * every call, so a saveConfig change takes effect at once.
 */
package com.eltalix.fileupload.alioss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import io.reactivex.Flowable;

public class OSSClientManager {
	private OSS ossClient = null;
	
	private static OSSClientManager instance;
	private OSSClientManager() { }
	public static OSSClientManager getInstance(){
		if(OSSClientManager.instance == null){
			OSSClientManager.instance = new OSSClientManager();
		}
		return OSSClientManager.instance;
	}
	
	public static void fetchConfig(final OSSConfigListener configListener){
		IOSSConfigInfoApi api = HttpRestManager.getInstance().createService(IOSSConfigInfoApi.class);
        Flowable<HttpResult<OSSConfigData>> flowable = api.fetchStsToken();
        HttpRxCom.subscribeWithCallback(flowable, new IHttpCallBack<OSSConfigData>(){
			@Override
			public void onSuccess(int rspActionId, OSSConfigData u) { 
				OSSClientManager.saveConfig(u);
				if (configListener != null) {
					// The client is created only for usable configuration; otherwise the listener
					// still gets the current client, which may be null.
					if(u.isOSSInitializeAvaliable())
            			OSSClientManager.getInstance().initClient(u);
					configListener.onOssReady(OSSClientManager.getInstance().ossClient);
				}
			}
			@Override
			public void onFail(int rspActionId, Throwable e) { 
				if (configListener != null) {
					// On failure the listener receives whatever client already exists, possibly
					// null.
					configListener.onOssReady(OSSClientManager.getInstance().ossClient);
				}
			}
		});
	}
	
	private void initClient(OSSConfigData data) {
		EltaLixTokenProvider provider = new EltaLixTokenProvider("https://api.company.example/oss/get_sts_token");
		
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		
		String endPoint = data.getExternal_end_point();
		if (!TextUtils.isEmpty(endPoint) && !endPoint.startsWith("http")) {
			//添加协议符号头
			endPoint =  "https://" + data.getExternal_end_point();
		}
		
		ossClient = new OSSClient(ApplicationContextHolder.getInstance().getApplication(), endPoint, provider, conf);
	}
	
	public static void saveConfig(OSSConfigData data){
		// Null or unusable data is never stored, so an earlier saved configuration stays in place.
		if(data == null || !data.isOSSInitializeAvaliable())
			return;
		
		String str = null;
		try{
			str = HDSingleInstance.getGson().toJson(data);
		}
		catch(Exception ex){
			KLog.error("fileupload","JSON转换失败反向", ex);
		}
		
		if(!TextUtils.isEmpty(str)) {
			SPUtils.putStringToContext("OSSClientManager", str , ApplicationContextHolder.getInstance().getApplication());
		}
	}
	
	private static OSSConfigData loadConfig() {
		String str = SPUtils.getStringFromContext("OSSClientManager", ApplicationContextHolder.getInstance().getApplication());
		
		OSSConfigData data = null;
		try{
			// A parse failure is logged and yields null, which callers treat as having no
			// configuration.
			data = HDSingleInstance.getGson().fromJson(str, OSSConfigData.class);
		}
		catch(Exception ex){
			KLog.error("fileupload","JSON转换失败正向", ex);
		}
		return data;
	}
	
	/**
	 * 拼接对象的访问地址
	 * @param objName 对象名
	 * @return 访问地址
	 */
	public String buildUrl(String objName) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://");
		sb.append(getBucketName());
		sb.append(".");
		sb.append(getEndPoint());
		sb.append("/");
		sb.append(objName);
		return sb.toString();
	}
	
	public String getBucketName() {
		OSSConfigData data = loadConfig();
		String ret = "";
		if(data != null){
			ret = data.getBucket_name();
		}
		return ret;
	}
	
	public String getEndPoint() {
		OSSConfigData data = loadConfig();
		String ret = "";
		if(data != null){
			ret = data.getExternal_end_point();
		}
		return ret;
	}
	
	public void withClient(OSSConfigListener configListener){
		// Saved configuration wins; the listener is called synchronously in the first two branches
		// and must be non-null there, and only the last branch goes to the network.
		OSSConfigData data = loadConfig();
		if (data != null) {
			if (ossClient == null) {
				initClient(data);
			}
			configListener.onOssReady(ossClient);
		}
		else {
			if (ossClient != null) {
				configListener.onOssReady(ossClient);
			}
			else{
				fetchConfig(configListener);
			}
		}
	}
}
