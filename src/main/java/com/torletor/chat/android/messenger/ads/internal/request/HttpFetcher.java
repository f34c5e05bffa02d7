package com.torletor.chat.android.messenger.ads.internal.request;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {
    private byte[] requestBody = null;
    private String url;
    private Context context = null;

    public HttpFetcher(Context context, String url, byte[] requestBody) {
        this.context = context;
        this.url = url;
        this.requestBody = requestBody;
    }

    public static synchronized HttpClient createHttpClient(Context context) {
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(httpParams, false);// 不用监测是否收到你expect状态

        // 连接管理器连接请求的超时
        ConnManagerParams.setTimeout(httpParams, 45000);
        // 设置共用连接池参数
        ConnManagerParams.setMaxTotalConnections(httpParams, 2);
        // 设置连接超时 和 请求数据超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 45 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 45 * 1000);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        return new DefaultHttpClient(conMgr, httpParams);
    }

    public String fetchBody() {
        String resultBody = null;
        HttpRequestBase httpReq = new HttpGet(url);
        try {
            HttpClient httpClient = createHttpClient(context);
            HttpResponse httpRes = httpClient.execute(httpReq);

            if (httpRes.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpRes.getEntity();
                if (entity != null) {
                    resultBody = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
                }
            }

            // 当不再需要HttpClient实例时，关闭连接管理器以确保释放所有占用的系统资源
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            httpReq.abort();
        }
        return resultBody;
    }
}
