/*
 * Uploads each file in the list, one after another, as a multipart POST to the image server's
 * /upload path. It stores the data string from the server's JSON reply in a result array at the
 * same index as the file. The array starts filled with ERROR, so any file whose upload or parsing
 * fails keeps that marker. Once every file has been tried, the whole array is sent to the Handler
 * once as MESSAGE.
 */
package com.eltalix.yanxishe.thread;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.content.UploadContent;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadTask extends Thread {
    public static final String ERROR = "error";
    /**
     * The what code of the single message that carries the result array.
     */
    public static final int MESSAGE = 50037;
    private List<File> list;
    private Handler mHandler;
    private Context mContext;
    /**
     * Indexed like the list and sized from it in the constructor, so result[i] always belongs to
     * list.get(i).
     */
    private String[] result;

    public UploadTask(List<File> list, Handler mHandler, Context mContext) {
        this.list = list;
        this.mHandler = mHandler;
        this.mContext = mContext;
        result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = ERROR;
        }
    }

    @Override
    public void run() {
        super.run();
        // Uploads run one at a time on this thread, each waiting for its reply before the next
        // starts.
        for (int i = 0; i < list.size(); i++) {
            try {
                // An IOException on a file leaves its slot as ERROR and the loop goes on to the next.
                PostResult mPostResult = post(list.get(i), i);
                // post returns null for any status other than 200 or a reply without a body,
                // leaving that slot as ERROR.
                if (mPostResult != null) {
                    LogUtils.myLog("ret" + mPostResult.getResult());

                    UploadContent mContent = GsonUtils.getInstance().handleResult(mPostResult.getResult(), UploadContent.class);

                    // A reply that parses but has an empty or missing data value also leaves ERROR
                    // in place.
                    if (mContent != null && mContent.getData() != null && !TextUtils.isEmpty(mContent.getData())) {
                        result[mPostResult.getPosition()] = mContent.getData();
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sent even when every upload failed; the receiver then gets an array made up only of
        // ERROR.
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE, result));
    }

    /**
     * A new client is made for each file, and its connection manager is shut down on both return
     * paths after the body has been read.
     */
    private PostResult post(File file, int position) throws ClientProtocolException, IOException {
        org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
        org.apache.http.client.methods.HttpPost httpPost = new HttpPost(RequestUrl.getImage() + "/upload");
        FileBody fileBody = new FileBody(file);
        MultipartEntity entity = new MultipartEntity();
        // The server receives the file under the form field name "file".
        entity.addPart("file", fileBody);
        httpPost.setEntity(entity);
        org.apache.http.HttpResponse response = httpclient.execute(httpPost);

        if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            org.apache.http.HttpEntity httpEntity = response.getEntity();
            if (httpEntity != null) {
                PostResult result = new PostResult();
                // The body is read fully into a string before shutdown, so the returned result no
                // longer depends on the connection.
                result.setResult(EntityUtils.toString(httpEntity));
                result.setPosition(position);
                httpclient.getConnectionManager().shutdown();
                return result;
            }
        }
        httpclient.getConnectionManager().shutdown();
        return null;
    }

    /**
     * Pairs a reply body with the index of the file it came from, which run() uses to choose the
     * result slot.
     */
    private static class PostResult {

        private int position;
        private String result;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "postResult [position=" + position + ", " + "result="
                    + result + "]";
        }
    }
}
